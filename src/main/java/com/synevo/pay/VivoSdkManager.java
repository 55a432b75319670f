/*
 * Connects the game's purchase and login flow to the vivo union SDK as a SocialPlugin. isInstalled
 * runs a one-time setup for an IInApp context: privacy consent, a channel lookup, exit and
 * miss-order handlers, an account listener, and a 200 ms polling task whose stop leads to login.
 * processResponse stores the purchase in currentOrder and starts a PayOrder. PayOrder needs a
 * saved token; without one it logs in and sets payPending so the login callback retries. Results
 * return through payCallback, onActivityResult, the miss-order handler or the stop-time check,
 * which write into the shared currentOrder before calling sendCallback.
 */
package com.synevo.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.lib.analytics.AnalyticsHub;
import com.qq.e.base.IInApp;
import com.reyun.tracking.utils.az;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.social.plugin.SocialPlugin;

import app.strings.StringDecoder;
import app.misc.SignUtil;
import app.misc.ConfirmDialog;
import app.misc.PollingTask;
import app.misc.InstrumentationHook;
import app.vivo.sdk.VivoSdk;
import app.vivo.account.LoginManager;
import app.ui.callback.DialogCallback;
import app.config.params.PaymentManager;
import app.config.params.ConfigState;
import app.config.params.XmlConfigReader;
import app.config.loader.AdConfig;
import app.ads.util.runtime.AdConfigHelper;
import app.ads.util.runtime.MmkvStore;
import app.ads.util.runtime.AppLog;
import app.core.bus.MessageBus;
import app.config3.ProcessUtil;
import ads.sdk.runtime.AdSdkManager;
import account.callback.listener.AccountListener;
import app.strings.StringDecoder2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoSdkManager extends SocialPlugin {

    /**
     * Created on the first login cancel and reused on later cancels; each show attaches
     * loginListener.
     */
    public ConfirmDialog accountDialog;

    /**
     * Set true by both login success and login cancel. The retry posted by ensureLogin logs in
     * again 15 s later only while this is still false.
     */
    public boolean accountCallbackDone;

    /**
     * Set by startPayment when no token is saved; the login-success callback then starts a fresh
     * PayOrder. Setup in isInstalled resets it to false.
     */
    public boolean payPending;

    /**
     * True from processResponse until sendCallback clears it, so it marks a purchase with no
     * result reported yet. onActivityStop reads it to decide whether to report -2.
     */
    public Boolean payRequested = false;

    /**
     * The purchase in progress. processResponse assigns it, and PayOrder and every result path
     * read or write it, so they depend on a purchase having already been started.
     */
    public ConfigState currentOrder = null;

    /**
     * Chooses the miss-order handler's branch: when true a matched order completes currentOrder;
     * when false it builds a new ConfigState and requests certification.
     */
    public boolean isRecovering = false;

    /**
     * Counts onActivityStop calls; only the first one schedules the delayed miss-order query.
     */
    public int resumeCount = 0;

    // 轮询
    {
        // 创建后未使用
        Executors.newScheduledThreadPool(1);
    }
    /**
     * Runs on scheduler every 200 ms from startPolling. Its stop callback calls ensureLogin, and
     * sdkListener is one way to request that stop.
     */
    public PollingTask pollTask = new PollingTask();
    public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    /**
     * Registered with AdSdkManager in startPolling. Any result code, whatever its value, asks
     * pollTask to stop, which then leads to ensureLogin.
     */
    public AdSdkManager.IntResultCallback sdkListener = new AdSdkManager.IntResultCallback() {
        @Override
        public void onResult(int code) {
            AppLog.trace(StringDecoder.decode(new byte[]{}, 199), StringDecoder2.decode(new byte[]{}, 21));
            pollTask.setStopRequested(true);
        }
    };

    /**
     * Maps the vivo pay result onto currentOrder: 0 sets error code 0 and reports the transaction
     * complete, -1 sets 2, and any other code except -100 sets 1. For example, errorcode 5 falls
     * to default and yields error code 1.
     */
    public VivoPayCallback payCallback = new VivoPayCallback() {

        @Override
        public void onVivoPayResult(int errorcode, OrderResultInfo resultInfo) {
            String msg = StringDecoder.decode(new byte[]{}, 177) + resultInfo.getCpOrderNumber()
                    + StringDecoder.decode(new byte[]{}, 157) + errorcode;
            AppLog.trace(StringDecoder.decode(new byte[]{}, 105), msg);

            switch (errorcode) {
                case 0:
                    currentOrder.setErrorCode(0);
                    currentOrder.setMessage(StringDecoder.decode(new byte[]{}, 53));
                    List<String> transNoList = new ArrayList<String>();
                    transNoList.add(resultInfo.getTransNo());
                    // Passes the transaction number to reportOrderComplete, the same call the
                    // miss-order handler uses for orders it has handled.
                    VivoUnionSDK.reportOrderComplete(transNoList, true);
                    break;

                case -1:
                    AppLog.trace(StringDecoder.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 242)
                            + (resultInfo != null ? resultInfo.getProductPrice() : StringDecoder2.decode(new byte[]{}, 219)));
                    currentOrder.setErrorCode(2);
                    currentOrder.setMessage(StringDecoder.decode(new byte[]{}, 49));
                    break;

                case -100:
                    // Returns before sendCallback, so payRequested stays true. The outcome is left
                    // to the miss-order query and its registered handler.
                    queryMissOrderResult();
                    return;

                default:
                    AppLog.trace(StringDecoder.decode(new byte[]{}, 115), StringDecoder2.decode(new byte[]{}, 44)
                            + (resultInfo != null ? resultInfo.getProductPrice() : StringDecoder2.decode(new byte[]{}, 202)));
                    currentOrder.setErrorCode(1);
                    currentOrder.setMessage(StringDecoder2.decode(new byte[]{}, 67));
            }

            // Shared exit for codes 0, -1 and default. The overridden sendCallback clears
            // payRequested before forwarding.
            sendCallback(currentOrder);
        }
    };

    /**
     * Attached to accountDialog after a login cancel. Confirm exits the app and cancel logs in
     * again, so a cancelled login returns to the vivo login until the user signs in or exits.
     */
    public DialogCallback loginListener = new DialogCallback() {

        @Override
        public void onConfirm() {
            ProcessUtil.exitApp(AdSdkManager.obtain().getActivity());
        }

        @Override
        public void onCancel() {
            AppLog.trace(StringDecoder.decode(new byte[]{}, 119), StringDecoder2.decode(new byte[]{}, 12));
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 97));
            AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(), StringDecoder.decode(new byte[]{}, 215));
            VivoUnionSDK.login(AdSdkManager.obtain().getActivity());
        }
    };

    /**
     * A context that is not an IInApp skips setup and only runs the start3 check. An IInApp
     * context runs setup once, then the same start3 check, which calls destroy() and returns true
     * when it succeeds.
     */
    @Override
    public boolean isInstalled(Context context) {
        if (!(context instanceof IInApp)) {
            if (start3(context)) {
                destroy();
                return true;
            }

            return false;
        }

        // 如果当前命令被执行了多次，只可以初始化一次
        if (isDestroyed()) {
            // The isDestroyed flag doubles as the "already initialized" marker, and
            // processResponse reads it the same way. A repeat call returns true without running
            // any setup step again.
            return true;
        } else {
            destroyed = true;
        }
        payPending = false;

        AppLog.trace(StringDecoder.decode(new byte[]{}, 98), StringDecoder2.decode(new byte[]{}, 151));
        InstrumentationHook.scheduleHook(AdSdkManager.obtain().getActivity());

        // Consent is passed to the vivo SDK only when VivoSdk reports the privacy check has not
        // passed yet.
        boolean allow = VivoSdk.getInstance().isPrivacyPassed();
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 126), StringDecoder2.decode(new byte[]{}, 253) + allow);
        if (!allow) {
            VivoUnionSDK.onPrivacyAgreed(AdSdkManager.obtain().getContext());
        }

        // 初始化渠道信息
        fetchChannelInfo();
        // 初始化Vivo支付SDK
        initSdk(AdSdkManager.obtain().getApplication());
        // 初始化Vivo账户
        initAccount();
        // 开启轮询
        startPolling();
        // 注册结束进程的回调
        exitProcess();

        // Setup runs in this order so the account listener from initAccount exists before
        // startPolling can reach ensureLogin and call login.
        if (start3(context)) {
            destroy();
            return true;
        }
        return false;
    }

    /**
     * Returns the class name of the first activity in this package that matches the intent action
     * and category. It returns null when the context is null, when the package lookup throws, or
     * when the first entry is null. Each match is logged first.
     */
    public final String getLauncherActivity(Context context) {
        if(context == null){
            return null;
        }
        PackageInfo packageInfo = null;
        try{
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(packageInfo!=null){
            Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 30), null);
            intent.addCategory(StringDecoder2.decode(new byte[]{}, 153));
            intent.setPackage(packageInfo.packageName);
            List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
            for (ResolveInfo resolveInfo: resolveInfoList) {
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 147) + resolveInfo);
            }
            ResolveInfo resolveInfo = resolveInfoList.iterator().next();
            if(resolveInfo!=null){
                return resolveInfo.activityInfo.name;
            }
        }
        return null;
    }

    /**
     * Returns true when the current context's class matches neither the configured splash name
     * from AdConfig nor the launcher activity. For example, if the context is the launcher
     * activity, isMain is true and false is returned, so ensureLogin goes on to log in.
     */
    public final boolean checkCallingContext(Context cxt) {
        String splashAcitivty = AdConfig.getInstance().getConfigUrl();
        String launchActivity = getLauncherActivity(cxt);
        String currentActivity = cxt != null ? cxt.getClass().getName() : "";
        String msg = StringDecoder2.decode(new byte[]{}, 125) + splashAcitivty
                + StringDecoder2.decode(new byte[]{}, 247) + currentActivity
                + StringDecoder2.decode(new byte[]{}, 234) + launchActivity;
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 120), msg);

        boolean isMain = splashAcitivty.equals(currentActivity) || launchActivity.equals(currentActivity);
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 4), StringDecoder2.decode(new byte[]{}, 69) + isMain);
        return !isMain;
    }

    /**
     * Registers a runnable as PaymentManager's login callback. When PaymentManager runs it, the
     * runnable kills the current process and then calls System.exit(0).
     */
    public final void exitProcess() {
        PaymentManager.getManager().setLoginCallback(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }

    public final void fetchChannelInfo() {
        // Returns early when this stored boolean is true. The channel callback below writes a
        // boolean true and the channel string into MmkvStore.
        boolean rawData = MmkvStore.getBoolean(StringDecoder2.decode(new byte[]{}, 99), false);
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 54), StringDecoder2.decode(new byte[]{}, 71) + rawData);
        if (rawData) {
            // 已获取过，忽略
            return;
        }

        // 初始化渠道信息
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 126));
        AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(), StringDecoder.decode(new byte[]{}, 106));
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channel) {
                MmkvStore.putBoolean(StringDecoder.decode(new byte[]{}, 152), true);
                MmkvStore.putString(StringDecoder.decode(new byte[]{}, 10), channel);

                AppLog.trace(StringDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 129) + channel);
                // The channel is stored even when empty. Only a non-empty channel reaches
                // LoginManager as the cached token and is counted in analytics.
                if (TextUtils.isEmpty(channel)) {
                    return;
                }
                LoginManager.getInstance().setCachedToken(channel);
                AppLog.trace(StringDecoder.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 165));
                AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(), StringDecoder.decode(new byte[]{}, 11));
            }
        });
    }

    /**
     * Wires PaymentManager's settings and exit-game hooks to this class. When enabled, it also
     * registers a handler that matches missed orders against payConfig items by price.
     */
    public final void initSdk(Context context) {
        AdConfigHelper.setup(AdSdkManager.obtain().getActivity());

        PaymentManager.getManager().setOpenSettingsCallback(new Runnable() {
            @Override
            public void run() {
                openAppSettings();
            }
        });

        PaymentManager.getManager().setOpenExitGameCallback(new Runnable() {
            @Override
            public void run() {
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 153), StringDecoder2.decode(new byte[]{}, 205));

                // The exit dialog is posted to the UI thread because the exit-game runnable may be
                // invoked from another thread. Confirm notifies PaymentManager before the app
                // exits.
                AdSdkManager.obtain().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VivoExitCallback callback = new VivoExitCallback() {
                            @Override
                            public void onExitCancel() {
                                AppLog.trace(StringDecoder.decode(new byte[]{}, 63), StringDecoder2.decode(new byte[]{}, 38));
                            }

                            @Override
                            public void onExitConfirm() {
                                AppLog.trace(StringDecoder2.decode(new byte[]{}, 160), StringDecoder2.decode(new byte[]{}, 190));
                                PaymentManager.getManager().onExitConfirmed();
                                ProcessUtil.exitApp(AdSdkManager.obtain().getActivity());

                            }
                        };
                        VivoUnionSDK.exit(AdSdkManager.obtain().getActivity(), callback);
                    }
                });
            }
        });

        // The try wraps only the registration, so a Throwable thrown while registering is logged
        // verbosely and initialization carries on without the handler.
        if (VivoSdk.getInstance().isMissOrderEnabled()) {
            try {
                VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
                    @Override
                    public void process(List<OrderResultInfo> orderResultInfos) {
                        // A null or empty list does nothing. Otherwise each non-null order with a
                        // price is compared with every item's rank, and each matching item is
                        // acted on.
                        if (orderResultInfos != null && orderResultInfos.size() != 0) {

                            List<String> transNoList = new ArrayList<String>();
                            for (int i = 0; i < orderResultInfos.size(); i++) {
                                String msg = StringDecoder.decode(new byte[]{}, 212) + orderResultInfos.get(i).getCpOrderNumber();
                                AppLog.trace(StringDecoder2.decode(new byte[]{}, 102), msg);
                                if (orderResultInfos.get(i) != null) {
                                    if (!TextUtils.isEmpty(orderResultInfos.get(i).getProductPrice())) {
                                        for (XmlConfigReader.ConfigItem item: payConfig.getItems()) {
                                            // The price string is parsed as an int and compared
                                            // exactly with the item rank. For example, a price of
                                            // "600" matches an item whose rank is 600.
                                            if (item.getRank() == Integer.parseInt(orderResultInfos.get(i).getProductPrice())) {
                                                if (!isRecovering) {
                                                    ConfigState state = new ConfigState();
                                                    state.setTileIndex(item.getItemId());
                                                    state.setTitle(item.getContent());
                                                    state.setFrameCount(item.getRank());
                                                    state.setLabel(item.getLabel());
                                                    state.setErrorCode(0);

                                                    // A new state is built from the matched item with
                                                    // error code 0 and handed to PaymentManager instead
                                                    // of sendCallback, since no currentOrder may be
                                                    // open.
                                                    PaymentManager.getManager().requestCertification(state);
                                                } else { // 恢复
                                                    currentOrder.setErrorCode(0);
                                                    currentOrder.setMessage(StringDecoder.decode(new byte[]{}, 110));
                                                    sendCallback(currentOrder);
                                                }
                                            }
                                        }
                                    }
                                    // The transaction number is collected whether or not any item
                                    // matched.
                                    transNoList.add(orderResultInfos.get(i).getTransNo());
                                }
                                // Called once per loop pass with the list collected so far. With
                                // two orders, the first call sends one number and the second call
                                // sends both.
                                VivoUnionSDK.reportOrderComplete(transNoList, true);
                            }
                        }
                    }
                });
            } catch (Throwable throwable) {
                String msg = StringDecoder2.decode(new byte[]{}, 246) + throwable;
                AppLog.verbose(StringDecoder2.decode(new byte[]{}, 141), msg);
            }
        }
    }

    /**
     * The task starts at once and then runs with a 200 ms gap between the end of one run and the
     * start of the next. Its future is handed to pollTask, and its stop callback calls
     * ensureLogin.
     */
    public final void startPolling() {
        AdSdkManager.obtain().addIntCallback(sdkListener);

        ScheduledFuture<?> future = scheduler.scheduleWithFixedDelay(pollTask, 0, 200, TimeUnit.MILLISECONDS); // 每 200 毫秒执行一次
        pollTask.setFuture(future);
        pollTask.setCallback(new PollingTask.Callback2() {
            @Override
            public void onStop() {
                ensureLogin();
            }
        });
    }

    public final void initAccount() {
        Activity activity = AdSdkManager.obtain().getActivity();

        // The listener is registered on the current activity. Login success and login cancel both
        // set accountCallbackDone, and logout is ignored.
        LoginManager.getInstance().registerCallback(activity, new AccountListener() {

            @Override
            public void onVivoAccountLogin(String uid, String token, String userName) {
                accountCallbackDone = true;
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userName)) {
                    AppLog.trace(StringDecoder.decode(new byte[]{}, 101), StringDecoder2.decode(new byte[]{}, 26));
                    AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(), StringDecoder2.decode(new byte[]{}, 129));
                }

                // 检查实名认证状态
                checkRealName();

                saveToken(token);
                if (payPending) {
                    // 再次充值
                    new PayOrder().startPayment();
                }
            }

            @Override
            public void onVivoAccountLogout(int code) {
            }

            @Override
            public void onVivoAccountLoginCancel() {
                accountCallbackDone = true;
                if (accountDialog == null) {
                    accountDialog = new ConfirmDialog(AdSdkManager.obtain().getContext());
                }

                accountDialog.setListener(loginListener);
                accountDialog.show();
            }
        });

    }

    /**
     * Logs in only when three gates pass: this is the main process, checkCallingContext returns
     * false, and ProcessUtil.checkFlagAndLog returns true. Each failing gate logs and returns.
     */
    public final void ensureLogin() {
        if (!com.qq.ads.comm.plugin.util.ProcessUtil.isMainProcess(AdSdkManager.obtain().getContext())) {
            AppLog.trace(StringDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 74));
            return;
        }

        if (checkCallingContext(AdSdkManager.obtain().getContext())) {
            AppLog.trace(StringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 125));
            return;
        }

        boolean valid = ProcessUtil.checkFlagAndLog();
        AppLog.debug(StringDecoder2.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 160) + valid);

        if (valid) {
            AppLog.trace(StringDecoder.decode(new byte[]{}, 205), StringDecoder2.decode(new byte[]{}, 121));
            AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(), StringDecoder.decode(new byte[]{}, 165));
            VivoUnionSDK.login(AdSdkManager.obtain().getActivity());

            // 如果回调未触发，再次登录
            MessageBus.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!accountCallbackDone) {
                        AppLog.trace(StringDecoder.decode(new byte[]{}, 216), StringDecoder2.decode(new byte[]{}, 185));
                        VivoUnionSDK.login(AdSdkManager.obtain().getActivity());
                    }
                }
            }, 15000);
        }
    }

    /**
     * Sends one analytics event with a status value and an age bucket. Status uses one value when
     * real-named, another when not real-named and checkFlagAndLog is true, and a default
     * otherwise. Age uses one bucket for 18 and over and another for 1–17 with the flag set, which
     * also sends a separate event. Any other age gets the default bucket.
     */
    public final void reportRealNameStatus(boolean isRealNameStatus, int age) {
        String statusStr = StringDecoder2.decode(new byte[]{}, 109);
        boolean emulator = ProcessUtil.checkFlagAndLog();
        if (isRealNameStatus) {
            statusStr = StringDecoder2.decode(new byte[]{}, 61);
        } else if (emulator) {
            AppLog.trace(StringDecoder.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 50));
            AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(), StringDecoder.decode(new byte[]{}, 252));
            statusStr = StringDecoder.decode(new byte[]{}, 103);
        }

        String aboveStr = StringDecoder.decode(new byte[]{}, 121);
        if (age >= 18) {
            aboveStr = StringDecoder.decode(new byte[]{}, 77);
        } else if (age < 18 && age > 0 && emulator) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(StringDecoder2.decode(new byte[]{}, 61), StringDecoder2.decode(new byte[]{}, 246));
            AppLog.trace(StringDecoder.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 136));
            AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(), StringDecoder2.decode(new byte[]{}, 152), map);
            aboveStr = StringDecoder.decode(new byte[]{}, 213);
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder2.decode(new byte[]{}, 220), statusStr);
        map.put(StringDecoder.decode(new byte[]{}, 164), aboveStr);
        map.put(StringDecoder2.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 12));
        // The age entry is added only for a positive age. For example, isRealName false, age 0 and
        // flag false give default status, default bucket and no age key.
        if (age > 0) {
            String ageStr = String.valueOf(age);
            map.put(StringDecoder.decode(new byte[]{}, 248), ageStr);
        }
        AppLog.trace(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 48));
        AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(), StringDecoder.decode(new byte[]{}, 240), map);
    }

    public final void checkRealName() {
        Activity activity = AdSdkManager.obtain().getActivity();
        // Only success is handled, by reporting the status. On failure no report is sent.
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                String msg = StringDecoder.decode(new byte[]{}, 217) + isRealName
                        + StringDecoder2.decode(new byte[]{}, 11) + age;
                AppLog.trace(StringDecoder.decode(new byte[]{}, 136), msg);
                reportRealNameStatus(isRealName, age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
            }
        });
    }

    /**
     * Builds an intent whose data URI combines fixed text with the package name twice, adds one
     * extra, and starts it from the current activity.
     */
    public final void openAppSettings() {
        Activity activity = AdSdkManager.obtain().getActivity();

        Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 91));
        intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, 75) + activity.getPackageName()
                + StringDecoder2.decode(new byte[]{}, 150) + activity.getPackageName()));
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 55));
        activity.startActivity(intent);
    }

    @Override
    public int getPlatformId() {
        return 107;
    }

    @Override
    public int getMinVersion() {
       return 3;
    }

    @Override
    public String getAppKey() {
        return StringDecoder.decode(new byte[]{}, 156);
    }

    @Override
    public void reportRoleInfo(String roleId, String roleName, int roleLevel, String serverId, String serverName,
                               String partyName, int vipLevel, int power, String extra) {
        // Only roleId, roleLevel (as a string) and roleName reach vivo. The two remaining fields
        // are empty, and the server, party, vip, power and extra arguments are dropped.
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(roleId, "" + roleLevel, roleName, "", ""));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            // PaymentManager is notified only when the intent's string extra equals the expected
            // value. A null intent or a null extra does nothing.
            String flag = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 147));
            if (StringDecoder2.decode(new byte[]{}, 178).equals(flag)) {
                PaymentManager.getManager().handleIntentFlag();
            }
        }
    }

    @Override
    public void onActivityStop(Activity activity) {
        super.onActivityStop(activity);

        // The counter only grows, so the 8000 ms miss-order query is scheduled on the first stop
        // alone. The Handler binds to the calling thread's looper.
        resumeCount++;
        if (resumeCount == 1) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryMissOrderResult();
                }
            }, 8000);
        }

        // When a purchase is still open, a background thread waits 1 s and then, on the UI thread,
        // reports error code -2 if no result arrived meanwhile. sendCallback clears payRequested,
        // so a result that arrives within that second stops the -2.
        if (payRequested) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        AdSdkManager.obtain().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (payRequested && currentOrder != null) {
                                    currentOrder.setErrorCode(-2);
                                    sendCallback(currentOrder);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
    }

    @Override
    public void onActivityPause(Activity activity) {
        super.onActivityPause(activity);
    }

    @Override
    public void processResponse(Activity activity, ConfigState result) {
        // payRequested is set before the check, so both branches leave it in step with
        // sendCallback.
        payRequested = true;

        if (!isDestroyed()) { // 未初始化SDK操作，当做取消操作
            result.setErrorCode(-2);
            sendCallback(result);
        } else {
            currentOrder = result;
            new PayOrder().startPayment();
        }
    }

    /**
     * Builds the order number from a time prefix in the given SimpleDateFormat pattern, the last 3
     * digits of the epoch millis, and the first 4 characters of a formatted unsigned random int.
     * Separators, two az values and, when non-empty, the order footer follow. For example, millis
     * 1700000000123 contribute "123". nextInt() of -1 becomes 4294967295 after masking.
     */
    public final String generateOrderNo() {

        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder2.decode(new byte[]{}, 86));

        long timeStamp = System.currentTimeMillis();
        String dateAlias = String.valueOf(timeStamp);

        String orderNo = "";
        orderNo += dateFormat.format(new Date(timeStamp));
        orderNo += dateAlias.substring(dateAlias.length() - 3, dateAlias.length());
        long randomNumber = 0xFFFFFFFFL & new Random().nextInt();
        // substring(0, 4) needs the formatted random value to be at least 4 characters long.
        orderNo += String.format(StringDecoder2.decode(new byte[]{}, 121), randomNumber).substring(0, 4);

        orderNo += StringDecoder2.decode(new byte[]{}, 24);
        orderNo += az.ohiXS();

        orderNo += StringDecoder.decode(new byte[]{}, 58);
        orderNo += az.uPtKXRp();

        if (currentOrder.getFooter() != null && !"".equals(currentOrder.getFooter())) {
            orderNo += StringDecoder2.decode(new byte[]{}, 239);
            orderNo += currentOrder.getFooter();
        }
        return orderNo;
    }

    public final void saveToken(String accessToken) {
        // The token is written to MMKV under a string from StringDecoder2. getSavedToken reads
        // with a string from StringDecoder and returns "" when no value is present.
        MmkvStore.getMMKV().putString(StringDecoder2.decode(new byte[]{}, 252), accessToken);
    }

    public final String getSavedToken() {
        return MmkvStore.getMMKV().getString(StringDecoder.decode(new byte[]{}, 52), "");
    }

    /**
     * An empty token is only logged; the query is still sent with it.
     */
    public final void queryMissOrderResult() {
        String accessToken = getSavedToken();
        if (TextUtils.isEmpty(accessToken)) {
            AppLog.debug(StringDecoder.decode(new byte[]{}, 63), StringDecoder2.decode(new byte[]{}, 125));
        }
        VivoUnionSDK.queryMissOrderResult(accessToken);
    }

    @Override
    public void sendCallback(ConfigState parseResult) {
        // Clearing the flag first means the stop-time check in onActivityStop finds no open
        // purchase once any result has been delivered.
        payRequested = false;
        super.sendCallback(parseResult);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 44), StringDecoder2.decode(new byte[]{}, 35));

        // Only request code 10086 is handled. The result bundle's success flag gives error code 0.
        // Failure gives 2 when the description equals the expected value, and 1 otherwise, and
        // each case is sent through sendCallback.
        if (requestCode == 10086) {
            Bundle bundle = data.getBundleExtra(StringDecoder2.decode(new byte[]{}, 173));
            String cpOrderNumber = bundle.getString(StringDecoder2.decode(new byte[]{}, 106));
            boolean paySuccess = bundle.getBoolean(StringDecoder.decode(new byte[]{}, 246));
            String payDesc = bundle.getString(StringDecoder.decode(new byte[]{}, 72));
            bundle.getString(StringDecoder2.decode(new byte[]{}, 176));
            if (paySuccess) {
                currentOrder.setErrorCode(0);
                currentOrder.setMessage(StringDecoder.decode(new byte[]{}, 95));
                sendCallback(currentOrder);
                AppLog.trace(StringDecoder.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 247) + cpOrderNumber);
            } else {
                if (StringDecoder2.decode(new byte[]{}, 59).equals(payDesc)) {
                    AppLog.trace(StringDecoder.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 66) + cpOrderNumber);
                    currentOrder.setErrorCode(2);
                    currentOrder.setMessage(StringDecoder2.decode(new byte[]{}, 137));
                    sendCallback(currentOrder);
                } else {
                    AppLog.trace(StringDecoder2.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 133) + cpOrderNumber);
                    currentOrder.setErrorCode(1);
                    currentOrder.setMessage(StringDecoder.decode(new byte[]{}, 114));
                    sendCallback(currentOrder);
                }
            }
        }
    }

    /**
     * Holds one payment attempt. The constructor reads the app id and key from PaymentManager and
     * fixes the order number, and startPayment builds, signs and submits the request using
     * currentOrder.
     */
    public class PayOrder {
        public String orderNo;
        public String appId;
        public String cpKey;
        public String signature;
        public ProgressDialog dialog;

        public PayOrder() {
            appId = PaymentManager.getManager().getConfigValue(StringDecoder2.decode(new byte[]{}, 243));
            PaymentManager.getManager().getConfigValue(StringDecoder2.decode(new byte[]{}, 124));
            cpKey = PaymentManager.getManager().getConfigValue(StringDecoder2.decode(new byte[]{}, 175));

            orderNo = generateOrderNo();
            // An order number of 64 characters or more is cut to its first 60; for example, 70
            // becomes 60, and 63 stays as it is.
            if (orderNo.length() >= 64) {
                orderNo = orderNo.substring(0, 60);
            }

            // formatAmount's result is parsed as a double, so it must be numeric text for the
            // construction to complete.
            String amountStr = formatAmount(currentOrder.getFrameCount());
            double amount = Double.parseDouble(amountStr);
            String price = "" + currentOrder.getFrameCount();
            currentOrder.getTitle();
            currentOrder.getTitle();
            signature = null;
        }

        public void startPayment() {
            String token = getSavedToken();
            String msg = StringDecoder.decode(new byte[]{}, 136) + token;
            AppLog.debug(StringDecoder.decode(new byte[]{}, 169), msg);

            // With no saved token, the payment is deferred. payPending makes the login-success
            // callback start a new PayOrder.
            if (TextUtils.isEmpty(token)) {
                AppLog.debug(StringDecoder2.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 55));

                payPending = true;

                // 需要重新登录
                AppLog.trace(StringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 162));
                AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(), StringDecoder.decode(new byte[]{}, 133));
                VivoUnionSDK.login(AdSdkManager.obtain().getActivity());
                return;
            }

            dialog = ProgressDialog.show(AdSdkManager.obtain().getContext(), StringDecoder.decode(new byte[]{}, 197),
                    StringDecoder.decode(new byte[]{}, 210));

            final String notifyUrl = az.PWOoJJYTApWonjGsBtE(StringDecoder2.decode(new byte[]{}, 28),
                    StringDecoder.decode(new byte[]{}, 198));

            Handler handler = new Handler();
            // After 500 ms the progress dialog is dismissed and the token is read again. The
            // request is then built and submitted.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    String token = getSavedToken();

                    // The signed map holds the app id, order number, amount, title (used as both
                    // name and description), notify URL and ext info. The same values go into
                    // VivoPayInfo, so the signature matches what is sent.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(StringDecoder2.decode(new byte[]{}, 33), appId);
                    map.put(StringDecoder.decode(new byte[]{}, 198), orderNo);
                    String price = "" + currentOrder.getFrameCount();
                    map.put(StringDecoder2.decode(new byte[]{}, 239), price);
                    String title = currentOrder.getTitle();
                    map.put(StringDecoder2.decode(new byte[]{}, 175), title);
                    String desc = currentOrder.getTitle();
                    map.put(StringDecoder2.decode(new byte[]{}, 41), desc);
                    map.put(StringDecoder2.decode(new byte[]{}, 113), notifyUrl);

                    JSONObject prefixObj = new JSONObject();
                    // Ext info is a JSON object with the nonce, sign value, order prefix and
                    // footer. If a put throws, the JSON is still sent with whatever was added
                    // before the failure.
                    try {
                        String nonce = az.VyoTzdMrdCxOIbNJyt();
                        prefixObj.put(StringDecoder.decode(new byte[]{}, 85), nonce);

                        String sign = az.vAbIb();
                        prefixObj.put(StringDecoder2.decode(new byte[]{}, 54), sign);

                        price = currentOrder.getPrefix();
                        prefixObj.put(StringDecoder2.decode(new byte[]{}, 68), price);

                        price = currentOrder.getFooter();
                        prefixObj.put(StringDecoder2.decode(new byte[]{}, 27), price);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String prefixVal = prefixObj.toString();
                    map.put(StringDecoder.decode(new byte[]{}, 246), prefixVal);

                    String msg = StringDecoder.decode(new byte[]{}, 4) + prefixObj.toString();
                    AppLog.trace(StringDecoder2.decode(new byte[]{}, 85), msg);
                    // Signing happens after ext info is added, so the signature covers it too.
                    signature = SignUtil.sign(map, cpKey);

                    VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
                    builder.setProductName(currentOrder.getTitle())
                        .setProductDesc(currentOrder.getTitle())
                        .setCpOrderNo(orderNo)
                        .setNotifyUrl(notifyUrl)
                        .setOrderAmount(currentOrder.getFrameCount() + "")
                        .setVivoSignature(signature)
                        .setAppId(appId)
                        .setExtInfo(prefixObj.toString())
                        .setExtUid(token);
                    VivoPayInfo payInfo = builder.build();

                    String payStr = payInfo.toMapParams().toString();
                    AppLog.verbose(StringDecoder.decode(new byte[]{}, 253), payStr);

                    // The result returns through payCallback.
                    VivoUnionSDK.payV2(AdSdkManager.obtain().getActivity(), payInfo, payCallback);
                }
            }, 500);
        }

        /**
         * Returns the default value for counts of 0 or less. Counts 1–9 and 10–99 get their own
         * fixed prefix. Counts of 100 or more split into count/100, a separator, then the tens and
         * units digits. For example, 1234 gives first 12, second 3, last 4, so the result is "12",
         * then the separator, then "34".
         */
        public final String formatAmount(int count) {
            String formatted = StringDecoder2.decode(new byte[]{}, 19);
            if (count > 0 && count < 10) {
                formatted = StringDecoder2.decode(new byte[]{}, 153) + count;
            } else if (count >= 10 && count < 100) {
                formatted = StringDecoder.decode(new byte[]{}, 237) + count;
            } else if (count >= 100) {
                int first = count / 100;
                int second = count % 100 / 10;
                int last = count % 10;
                formatted = first + StringDecoder2.decode(new byte[]{}, 130) + second + last;
            }
            return formatted;
        }
    }
}
