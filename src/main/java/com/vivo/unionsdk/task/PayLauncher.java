/*
 * Hands account and pay requests off to a separate client app or a server-side jump when the
 * installed component's version or the network state rules out the in-process flow. Each entry
 * method saves the request (mode, activity, pay info, callback, request code) in fields and reads
 * version numbers through DeviceUtils2. It then either returns true so the caller carries on,
 * sends a jump command, or calls launchClientPay to open the client activity. handleQueryResult
 * takes the outcome and reports failure, replays the saved request through LoginHelper, or marks
 * it pending for resumePendingPay. The isLaunching and isPaying flags refuse a second start until
 * they are cleared.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.DeviceHelper;
import com.vivo.unionsdk.config.ChannelManager;
import com.vivo.unionsdk.transport.ServiceTransport;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.DeviceUtils2;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;

import app.strings.StringTableA;
import app.strings.StringTableB;

import java.util.HashMap;

public class PayLauncher {
    /**
     * Application context, used for toasts, settings reads and the package name; the caller's
     * Activity is kept separately in activity.
     */
    private final Context context;

    // -1 idle, 0 account flow, 1 pay, 2 pay with request code
    private int payMode = -1;
    /**
     * payInfo, callback, requestCode and activity together with payMode describe the one saved
     * request; resetPayState clears them all together.
     */
    private VivoPayInfo payInfo;
    private VivoPayCallback callback;
    private int requestCode = -1;
    private Activity activity;

    /**
     * Re-entry guards: startPayWithInfo sets isPaying and startPayWithType sets isLaunching, and
     * each method returns early while its own flag is still set.
     */
    private boolean isPaying = false;
    private boolean isLaunching = false;
    /**
     * Set by handleQueryResult on success and consumed by resumePendingPay, so a replay can wait
     * until the host resumes.
     */
    private boolean pendingResume = false;

    public PayLauncher(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Sends a JumpCommand with fixed code 25 and no extra data, addressed by the activity's
     * package name; the entry methods use this path when the version is 600 or more.
     */
    private void sendJumpCommand(Activity currentActivity) {
        JumpCommand command = new JumpCommand(currentActivity, 25, null);
        CommandClient.getInstance().sendCommandToServer(currentActivity.getPackageName(), command);
    }

    /**
     * Replays the saved request through LoginHelper according to payMode; with payMode -1 nothing
     * is replayed, but the state is still reset.
     */
    private void dispatchPayResult() {
        String msg = StringTableA.decode(new byte[]{}, 101) + payMode;
        Logger.d(StringTableB.decode(new byte[]{}, 35), msg);
        // Returning here keeps payMode and the other saved fields, so a later call can still
        // replay them once an activity is set.
        if (activity == null) {
            Logger.e(StringTableB.decode(new byte[]{}, 1), StringTableA.decode(new byte[]{}, 214));
            return;
        }

        switch (payMode) {
            case 0:
                LoginHelper.getInstance().openAccountCenter(activity);
                break;
            case 1:
                LoginHelper.getInstance().startPayInternal(activity, payInfo, callback);
                break;
            case 2:
                LoginHelper.getInstance().startPayWithTypeInternal(activity, payInfo, callback, requestCode);
                break;
        }
        // After the reset, payMode is -1 and activity is null, so a repeated call only logs the
        // error and returns.
        resetPayState();
    }

    /**
     * Reports failure for the saved request: mode 0 fails the login and clears isLaunching, and
     * mode 1 reports result -1 and clears isPaying. Mode 2 reports -1 but leaves both flags as
     * they are.
     */
    private void notifyPayFailure() {
        switch (payMode) {
            case 0:
                LoginHelper.getInstance().handleLoginFailed(StringTableA.decode(new byte[]{}, 7));
                Toast.makeText(context, StringTableA.decode(new byte[]{}, 251), Toast.LENGTH_SHORT).show();
                isLaunching = false;
                break;
            case 1:
                // The order result is built from the saved payInfo, so this depends on the request
                // fields not having been reset yet.
                LoginHelper.getInstance().dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
                Toast.makeText(context, StringTableA.decode(new byte[]{}, 253), Toast.LENGTH_SHORT).show();
                isPaying = false;
                break;
            case 2:
                LoginHelper.getInstance().dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
                Toast.makeText(context, StringTableA.decode(new byte[]{}, 58), Toast.LENGTH_SHORT).show();
                break;
        }
        resetPayState();
    }

    /**
     * A negative value (setting absent) counts as not outdated; otherwise, e.g. version 550 while
     * connected gives true, and 550 offline or 600 give false.
     */
    private boolean isPayVersionOutdated() {
        int version = DeviceUtils2.getIntValue(context, StringTableB.decode(new byte[]{}, 81));
        if (version < 0) {
            return false;
        }
        return version < 600 && DeviceUtils2.isConnected();
    }

    /**
     * Clears the saved request so that a later dispatch or failure call does nothing for it.
     */
    private void resetPayState() {
        payMode = -1;
        payInfo = null;
        callback = null;
        requestCode = -1;
        activity = null;
        // The guard flags are cleared only when this stored count is 0 or less; a positive count
        // leaves isLaunching and isPaying as they were.
        int resumedCount = DeviceUtils2.getIntValue(context, StringTableB.decode(new byte[]{}, 42));
        if (resumedCount <= 0) {
            resetPayingState();
        }
    }

    /**
     * Blocks only payType 0 with a framework version from 9 up to 599 while connected; e.g. 300
     * connected gives true, 5 or 600 gives false.
     */
    private boolean isPayBlocked(int version) {
        int frameworkVersion = DeviceUtils2.getIntValue(context, StringTableA.decode(new byte[]{}, 81));
        if (frameworkVersion < 0) {
            return false;
        }
        return version == 0 && frameworkVersion < 600 && frameworkVersion >= 9 && DeviceUtils2.isConnected();
    }

    /**
     * Clears both re-entry guards, after which startPayWithType and startPayWithInfo can begin
     * again.
     */
    public void resetPayingState() {
        isLaunching = false;
        isPaying = false;
    }

    /**
     * Capability checks ask CommandClient whether the installed app reports the named ability and
     * return its answer directly.
     */
    public boolean supportsCashierPay() {
        return CommandClient.getInstance().checkApkAbility(StringTableA.decode(new byte[]{}, 246));
    }

    /**
     * Stores the activity first because launchClientPay needs it; a version below 4200 (e.g. 4100)
     * opens the client and returns false, and 4200 or more returns true.
     */
    public boolean checkNewPayVersion(Activity activity) {
        this.activity = activity;
        int version = DeviceUtils2.getIntValue(activity, StringTableB.decode(new byte[]{}, 61));
        if (version < 4200) {
            launchClientPay(0, true, null);
            return false;
        }
        return true;
    }

    public boolean supportsQuickPay() {
        return CommandClient.getInstance().checkApkAbility(StringTableA.decode(new byte[]{}, 88));
    }

    public boolean supportsVibrate() {
        return CommandClient.getInstance().checkApkAbility("vibrate");
    }

    public boolean supportsCoolLight() {
        return CommandClient.getInstance().checkApkAbility("coolLight");
    }

    /**
     * Replays the saved request only when a successful query result was recorded since the last
     * start.
     */
    public void resumePendingPay() {
        String msg = StringTableA.decode(new byte[]{}, 180) + payMode + StringTableA.decode(new byte[]{}, 156) + pendingResume;
        Logger.d(StringTableA.decode(new byte[]{}, 227), msg);
        if (pendingResume) {
            dispatchPayResult();
        }
        // Cleared whether or not a replay ran, so one result leads to at most one replay from
        // here.
        pendingResume = false;
    }

    /**
     * Opens the client app's activity for payType 0 or 101; any other type, or a finishing
     * activity, settles the saved request at once instead.
     */
    public void launchClientPay(int payType, boolean withHoldPay, String orderToken) {
        if (activity == null) {
            Logger.e(StringTableB.decode(new byte[]{}, 124), StringTableA.decode(new byte[]{}, 155));
            return;
        }
        boolean isFinishing = activity.isFinishing();
        String msg = StringTableA.decode(new byte[]{}, 40) + payType + StringTableA.decode(new byte[]{}, 107)
                + withHoldPay + StringTableA.decode(new byte[]{}, 176) + payMode + StringTableB.decode(new byte[]{}, 62) + isFinishing;
        Logger.d(StringTableB.decode(new byte[]{}, 143), msg);

        // withHoldPay picks the outcome, e.g. payType 5 with withHoldPay true reports failure, and
        // with false it replays the saved request.
        if (isFinishing || (payType != 0 && payType != 101)) {
            if (withHoldPay) {
                notifyPayFailure();
            } else {
                dispatchPayResult();
            }
            return;
        }

        // payType 0 sends the logged-in account token, and 101 sends the caller's orderToken,
        // which may be null.
        String secondToken = payType == 0 ? LoginHelper.getInstance().getAccountToken() : orderToken;
        HashMap<String, String> params = new HashMap<>();
        params.put(StringTableB.decode(new byte[]{}, 216), String.valueOf(26));
        params.put(StringTableA.decode(new byte[]{}, 22), secondToken);
        params.put(StringTableA.decode(new byte[]{}, 163), String.valueOf(withHoldPay));
        String jumpParams = ParamUtils.buildParams(StringTableA.decode(new byte[]{}, 219), params);

        // The jump is made from the saved activity, while the package name comes from the
        // application context.
        JumpUtils.jumpToClientActivity(activity, jumpParams, context.getPackageName(), null);
    }

    /**
     * Receives the client's result: failure is settled now, and success may replay the saved
     * request now and marks it pending for resumePendingPay.
     */
    public void handleQueryResult(boolean success, boolean cancelled, int errorCode) {
        String msg = StringTableA.decode(new byte[]{}, 27) + success + StringTableB.decode(new byte[]{}, 222)
                + cancelled + StringTableA.decode(new byte[]{}, 189) + errorCode;
        Logger.d(StringTableA.decode(new byte[]{}, 148), msg);

        if (!success) {
            if (cancelled) {
                notifyPayFailure();
            } else {
                dispatchPayResult();
            }
            // Only an uncancelled failure records the current time with DeviceHelper.
            if (!cancelled) {
                DeviceHelper.getInstance(context).recordTime(System.currentTimeMillis());
            }
        } else {
            // A replay runs at once only when the current login activity is a ServiceTransport.
            if (LoginHelper.getInstance().getCurrentActivity() instanceof ServiceTransport) {
                dispatchPayResult();
            }
            // Set even after an immediate replay; that replay has already reset the state, so a
            // later resume finds activity null and only logs.
            pendingResume = true;
        }
    }

    public boolean supportsAccountPay() {
        return CommandClient.getInstance().checkApkAbility(StringTableB.decode(new byte[]{}, 236));
    }

    public boolean checkLegacyPayVersion(Activity activity) {
        this.activity = activity;
        int version = DeviceUtils2.getIntValue(activity, StringTableA.decode(new byte[]{}, 56));
        if (version < 3370) {
            launchClientPay(0, true, null);
            return false;
        }
        return true;
    }

    /**
     * Starts the account flow (payMode 0) and returns true where nothing was handed off here,
     * false when the client or a jump command took over.
     */
    public boolean startPayWithType(Activity activity, int payType) {
        String msg = StringTableA.decode(new byte[]{}, 115) + payType;
        Logger.d(StringTableA.decode(new byte[]{}, 225), msg);
        // If the stored count read in resetPayState is 0 or less, isLaunching is cleared here, so
        // the guard below then refuses only because of the version check.
        resetPayState();
        pendingResume = false;
        if (isLaunching || isPayVersionOutdated()) {
            return true;
        }
        isLaunching = true;
        payMode = 0;
        this.activity = activity;

        int currentVersion = DeviceUtils2.getIntValue(context, StringTableA.decode(new byte[]{}, 119));
        String miniVersionStr = ChannelManager.getInstance().getValue(StringTableB.decode(new byte[]{}, 42), "");
        boolean enableMiniApp = Boolean.parseBoolean(ChannelManager.getInstance().getValue(StringTableB.decode(new byte[]{}, 196), ""));
        // Stays -1 when the setting is empty or unparsable, so the mini-app clause below holds for
        // any non-negative version.
        int miniVersion = -1;

        if (!TextUtils.isEmpty(miniVersionStr)) {
            try {
                miniVersion = Integer.parseInt(miniVersionStr);
            } catch (Exception e) {
                Logger.e(StringTableB.decode(new byte[]{}, 133), StringTableB.decode(new byte[]{}, 6), e);
            }
        }

        // Example: version 500 offline fails the fourth clause and opens the client, version 500
        // online returns true, and version 700 sends the jump command; payType 0 needs at least 9
        // and payType 2 at least 600.
        boolean canProceed = currentVersion >= 0
                && (payType != 0 || currentVersion >= 9)
                && (payType != 2 || currentVersion >= 600)
                && (DeviceUtils2.isConnected() || currentVersion >= 600)
                && (DeviceUtils2.isConnected() || currentVersion >= miniVersion || !enableMiniApp);

        if (!canProceed) {
            launchClientPay(0, true, null);
            Logger.d(StringTableB.decode(new byte[]{}, 57), StringTableB.decode(new byte[]{}, 38));
            return false;
        } else if (currentVersion < 600) {
            Logger.d(StringTableA.decode(new byte[]{}, 14), StringTableB.decode(new byte[]{}, 57));
            return true;
        } else if (currentVersion >= 600) {
            Logger.d(StringTableA.decode(new byte[]{}, 37), StringTableA.decode(new byte[]{}, 16));
            sendJumpCommand(activity);
            return false;
        }
        return false;
    }

    /**
     * Same decision as startPayWithType for payMode 1, guarded by isPaying and isPayBlocked, and
     * with an extra order check before the common test.
     */
    public boolean startPayWithInfo(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        resetPayState();
        pendingResume = false;
        if (isPaying || isPayBlocked(payType)) {
            return true;
        }
        isPaying = true;
        payMode = 1;
        this.activity = activity;
        this.payInfo = payInfo;
        this.callback = callback;

        int currentVersion = DeviceUtils2.getIntValue(context, StringTableA.decode(new byte[]{}, 199));
        String miniVersionStr = ChannelManager.getInstance().getValue(StringTableB.decode(new byte[]{}, 185), "");
        boolean enableMiniApp = Boolean.parseBoolean(ChannelManager.getInstance().getValue(StringTableB.decode(new byte[]{}, 239), ""));
        int miniVersion = -1;

        if (!TextUtils.isEmpty(miniVersionStr)) {
            try {
                miniVersion = Integer.parseInt(miniVersionStr);
            } catch (Exception e) {
                Logger.e(StringTableB.decode(new byte[]{}, 55), StringTableB.decode(new byte[]{}, 110), e);
            }
        }

        // An order number needs version 1800 or more and a withhold pay needs 2110; e.g. a
        // withhold pay at version 2000 opens the client.
        boolean outdatedOrder = payInfo != null && ((!TextUtils.isEmpty(payInfo.getCpOrderNo()) && currentVersion < 1800)
                || (payInfo.isWithHoldPay() && currentVersion < 2110));

        if (outdatedOrder) {
            launchClientPay(0, true, null);
            return false;
        }

        boolean canProceed = currentVersion >= 0
                && (payType != 0 || currentVersion >= 9)
                && (payType != 2 || currentVersion >= 600)
                && (DeviceUtils2.isConnected() || currentVersion >= 600)
                && (DeviceUtils2.isConnected() || currentVersion >= miniVersion || !enableMiniApp);

        if (!canProceed) {
            launchClientPay(0, true, null);
            Logger.d(StringTableB.decode(new byte[]{}, 105), StringTableB.decode(new byte[]{}, 249));
            return false;
        } else if (currentVersion < 600) {
            Logger.d(StringTableB.decode(new byte[]{}, 2), StringTableB.decode(new byte[]{}, 89));
            return true;
        } else if (currentVersion >= 600) {
            Logger.d(StringTableA.decode(new byte[]{}, 137), StringTableB.decode(new byte[]{}, 169));
            sendJumpCommand(activity);
            return false;
        }
        return false;
    }

    /**
     * Opens the client for payMode 2 when the version requires it, and returns true when it does
     * not or when no login activity is available.
     */
    public boolean tryPayWithFallback(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback,
                                      int requestCode, int accountVersion, boolean useClientPay) {
        resetPayState();
        pendingResume = false;
        int accountVersionActual = DeviceUtils2.getIntValue(context, StringTableA.decode(new byte[]{}, 213));
        String msg = StringTableA.decode(new byte[]{}, 144) + accountVersionActual;
        Logger.d(StringTableA.decode(new byte[]{}, 119), msg);

        boolean outdatedOrder = payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && accountVersionActual < 1800;
        // Example: version 1200 with useClientPay true uses the client, as does version 500
        // offline or any version below 21.
        boolean shouldUseClient = accountVersionActual < 21 || (accountVersionActual < 600 && !DeviceUtils2.isConnected())
                || (useClientPay && accountVersionActual < 1500) || outdatedOrder;

        Activity currentAccount = LoginHelper.getInstance().getCurrentActivity();
        // Nothing is saved on this path, because resetPayState has just run and payMode is set
        // only below.
        if (!shouldUseClient || currentAccount == null) {
            String logMsg = StringTableA.decode(new byte[]{}, 22) + shouldUseClient
                    + StringTableB.decode(new byte[]{}, 116) + currentAccount;
            Logger.i(StringTableA.decode(new byte[]{}, 162), logMsg);
            return true;
        }

        // The request is saved only once the client will open, so a later result can replay it
        // with the request code.
        payMode = 2;
        this.activity = activity;
        this.payInfo = payInfo;
        this.callback = callback;
        this.requestCode = requestCode;

        HashMap<String, String> params = new HashMap<>();
        params.put(StringTableA.decode(new byte[]{}, 156), String.valueOf(26));
        String token = LoginHelper.getInstance().getAccountToken();
        params.put(StringTableB.decode(new byte[]{}, 167), token);
        params.put(StringTableB.decode(new byte[]{}, 66), String.valueOf(true));

        String jumpParams = ParamUtils.buildParams(StringTableA.decode(new byte[]{}, 6), params);
        // The jump is made from the current login activity, not from the activity passed in.
        JumpUtils.jumpToClientActivity(currentAccount, jumpParams, context.getPackageName(), null);
        return false;
    }

    /**
     * Reads the version through the given context and accepts 5320 or more.
     */
    public boolean isFrameworkVersionOk(Context context) {
        return DeviceUtils2.getIntValue(context, StringTableA.decode(new byte[]{}, 118)) >= 5320;
    }
}
