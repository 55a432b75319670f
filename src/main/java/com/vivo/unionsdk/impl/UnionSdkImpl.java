/*
 * Implements LoginProvider by handing account work to AccountManager, payments to PayOrderManager
 * and the real-name query to HttpClient. Many other calls answer with fixed values, log a warning
 * or do nothing. init must run first: it sets the context, appId, startTime and the main-thread
 * Handler that later calls and the package's listeners rely on. setMissOrderHandler creates
 * missOrderHelper, which uploadEvents and submitRoleData check before posting their tasks to the
 * main thread. The static accessors let ExitClickListener and the other classes of the package
 * read this private state.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.core.PluginItem;
import com.vivo.sdkplugin.order.OrderManager;
import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.info.ReportHelper;
import com.vivo.unionsdk.net.HttpClient;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.PayOrderManager;
import com.vivo.unionsdk.task.AccountManager;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.List;

public class UnionSdkImpl implements LoginProvider {
    /**
     * Null until setMissOrderHandler runs; while it is null, uploadEvents returns silently and
     * submitRoleData throws.
     */
    private OrderManager missOrderHelper;
    private Context context;
    private String appId;
    /**
     * Wall-clock milliseconds taken in init; ExitClickListener subtracts it from the time of the
     * click to get play time.
     */
    private long startTime;
    /**
     * Created in init on the context's main looper; while it is null, postToMainThread drops
     * tasks.
     */
    private Handler mainHandler;

    // Accessors used by the listeners and tasks of this package
    public static Context getContext(UnionSdkImpl impl) {
        return impl.context;
    }

    public static String getAppId(UnionSdkImpl impl) {
        return impl.appId;
    }

    public static OrderManager getMissOrderHelper(UnionSdkImpl impl) {
        return impl.missOrderHelper;
    }

    public static long getStartTime(UnionSdkImpl impl) {
        return impl.startTime;
    }

    /**
     * Tasks posted before init are discarded without an error.
     */
    private void postToMainThread(Runnable task) {
        if (mainHandler != null) {
            mainHandler.post(task);
        }
    }

    @Override
    public void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        // With no logged-in account, the id and token entries are left out and only the common
        // parameters from ParamUtils are sent.
        HashMap params = new HashMap();
        PluginItem sdkInfo = AccountManager.getInstance().getAccountInfo();
        if (sdkInfo != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 121), sdkInfo.getIdOrName());
            params.put(StringDecoder2.decode(new byte[]{}, 157), sdkInfo.getAuthToken());
        }
        ParamUtils.appendCommonParams(activity, params);
        RealNameCallbackWrapper callbackWrapper = new RealNameCallbackWrapper(this, callback);
        // The wrapper is passed as the request callback and a RealNameRequestCallback as the
        // response parser.
        HttpClient.request(StringDecoder2.decode(new byte[]{}, 35), params, callbackWrapper, new RealNameRequestCallback(this));
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback listener) {
        // Answers with the fixed status 3 without querying the device.
        listener.onReceivedVibrateStatus(3);
    }

    @Override
    public void logPayUnsupported(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        // Only logs a warning; vivoPayCallback is not invoked.
        Logger.warn(StringDecoder.decode(new byte[]{}, 171), StringDecoder2.decode(new byte[]{}, 54));
    }

    @Override
    public void signPayUnsupported(Activity activity, SignPayInfo vivoSignInfo, SignPayResultCallback resultCallback) {
        Logger.warn(StringDecoder2.decode(new byte[]{}, 91), StringDecoder2.decode(new byte[]{}, 161));
    }

    @Override
    public String getAppIdValue() {
        return appId;
    }

    @Override
    public void onResumeStub() {
    }

    @Override
    public void onBindStub(Context PlatformContext, String gameId, String packageId, VivoCallback callback) {
    }

    @Override
    public void fetchAccount(Activity activity, VivoAccountCallback callback) {
        // The account result arrives later through the registered callback, not through a return
        // value.
        AccountManager.getInstance().registerCallback(activity, callback);
    }

    @Override
    public void reportEventStub(Activity activity, String eventCode, String extra, String t, String packageId) {
    }

    @Override
    public void init(Context context, String appId, boolean isDebugMode, VivoConfigInfo configInfo) {
        AccountManager.getInstance().init(context, appId, isDebugMode, configInfo);
        this.context = context;
        // Binding the Handler to the main looper makes posted tasks run on the UI thread, whatever
        // thread posts them.
        mainHandler = new Handler(this.context.getMainLooper());
        this.appId = appId;
        // Set after AccountManager.init; the same value goes into the map below and is later read
        // by ExitClickListener.
        this.startTime = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 44), String.valueOf(startTime));
        map.put(StringDecoder.decode(new byte[]{}, 142), StringDecoder2.decode(new byte[]{}, 57));
        map.put(StringDecoder2.decode(new byte[]{}, 98), StringDecoder2.decode(new byte[]{}, 82));
        // Same pattern as the exit report: the values map plus the type 1 and the package name.
        ReportHelper.fillBasicParams(map, this.context, 1, this.context.getPackageName(), null);
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void openGameCenter(Activity activity) {
        HashMap<String, String> extras = new HashMap<>();
        extras.put(StringDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 109));
        // The package name is stored under two different keys.
        extras.put(StringDecoder.decode(new byte[]{}, 156), activity.getPackageName());
        extras.put(StringDecoder.decode(new byte[]{}, 19), activity.getPackageName());
        extras.put(StringDecoder2.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 109));
        extras.put(StringDecoder2.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 102));
        JumpUtils.jumpToGameCenter(activity, StringDecoder2.decode(new byte[]{}, 40), activity.getPackageName(), extras);
    }

    @Override
    public void loginAsync(Activity activity) {
        // Login runs on TaskExecutor instead of the caller's thread, so this method returns at
        // once.
        TaskExecutor.execute(new LoginTask(this, activity));
    }

    @Override
    public void rechargeUnsupported(Activity activity, VivoRechargeInfo info, VivoPayCallback callback) {
        // Replies at once with result code -11 and no order data.
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public void checkRealName(Activity activity, FillRealNameCallback listener) {
        // Reports status 5 and hands the same 5 to the listener without showing any UI.
        ReportHelper.reportStrings(context, StringDecoder2.decode(new byte[]{}, 229), new String[]{String.valueOf(5)});
        listener.onRealNameStatus(5);
    }

    @Override
    public void startPay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        PayOrderManager.getInstance().startPay(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void startPayWithCode(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int i) {
        PayOrderManager.getInstance().startPayWithType(activity, vivoPayInfo, vivoPayCallback, i);
    }

    @Override
    public void openCommunity(VivoCommunityCallback callback) {
        // Reports a false result with empty strings.
        callback.onCommunityResult(false, "", "");
    }

    @Override
    public void showJumpToast(VivoConstants.JumpType jumpType) {
        // Uses the context from init, so calling this before init fails. jumpType is not read, so
        // every jump type gets the same toast.
        Toast.makeText(context, StringDecoder2.decode(new byte[]{}, 34), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setMissOrderHandler(Context context, MissOrderEventHandler handler) {
        // Checks the field set by init, not the context parameter, which is ignored. Calling this
        // before init throws.
        if (this.context == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 50));
        }

        missOrderHelper = new OrderManager(this.context, handler);
        // Each call also puts PayOrderManager into sandbox mode and replaces any earlier
        // missOrderHelper.
        PayOrderManager.getInstance().setSandbox(true);
    }

    @Override
    public void setSecretaryHandler(Context context, SecretaryHandler handler) {
        // A null handler throws; otherwise the handler is told the secretary is disabled, with
        // code 4.
        if (null == handler) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 102));
        }

        handler.onSecretaryEnable(false, 4);
    }

    @Override
    public void onPlatformEvent(int eventType) {
    }

    @Override
    public PluginItem getAccountInfo(String appId) {
        // The appId argument is ignored; the single current account from AccountManager is
        // returned.
        return AccountManager.getInstance().getAccountInfo();
    }

    @Override
    public void uploadEvents(List<String> event, boolean immediately) {
        // Nothing is posted or reported until setMissOrderHandler has been called.
        if (missOrderHelper == null) {
            return;
        }

        // Posted before the joined string is checked, so an empty list still reaches
        // ReportListTask.
        postToMainThread(new ReportListTask(this, event));
        StringBuilder sb = new StringBuilder();
        // Joins the entries with a separator between neighbours only. For example, ["a","b","c"]
        // gives a, sep, b, sep, c, because the last index fails i < size - 1. An empty list gives
        // an empty string, and nothing is reported.
        for (int i = 0; i < event.size(); i++) {
            sb.append(event.get(i));
            if (i < event.size() - 1) {
                sb.append(StringDecoder2.decode(new byte[]{}, 5));
            }
        }

        if (!TextUtils.isEmpty(sb.toString())) {
            ReportHelper.reportStrings(context,
                    StringDecoder2.decode(new byte[]{}, 215),
                    immediately ? StringDecoder.decode(new byte[]{}, 154) : StringDecoder.decode(new byte[]{}, 138),
                    sb.toString());
        }
    }

    @Override
    public void submitRoleData(String jsonStr) {
        if (missOrderHelper == null) {
            // Unlike uploadEvents, a missing missOrderHelper is treated as an error here.
            throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 93));
        }
        postToMainThread(new RoleInfoTask(this, jsonStr));
        ReportHelper.reportStrings(context, StringDecoder.decode(new byte[]{}, 254), new String[]{});
    }

    @Override
    public void onCodeReceived(int i) {
    }

    @Override
    public void showExitDialog(Activity activity, VivoExitCallback vivoExitCallback) {
        // With a null activity or callback, no dialog is shown and the callback is never called.
        if (vivoExitCallback != null && activity != null) {
            // The dialog cannot be cancelled and ignores outside touches, so the user must choose
            // a button: negative goes to ExitCancelListener, positive to ExitClickListener.
            AlertDialog exitDialog = (new AlertDialog.Builder(activity)).setTitle(StringDecoder.decode(new byte[]{}, 0)).setNegativeButton(StringDecoder.decode(new byte[]{}, 41), new ExitCancelListener(this, vivoExitCallback)).setPositiveButton(StringDecoder2.decode(new byte[]{}, 224), new ExitClickListener(this, vivoExitCallback)).setCancelable(false).create();
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.show();
        }
    }

    @Override
    public void uploadRole(VivoRoleInfo vivoRoleInfo) {
    }

    @Override
    public String getSessionId() {
        PluginItem account = AccountManager.getInstance().getAccountInfo();
        // Returns the current account's auth token, or null when no account is available.
        return account == null ? null : account.getAuthToken();
    }

}
