/*
 * Central singleton for the SDK's client side. init2 wires up the application context, a
 * main-thread Handler, a session controller and activity and package listeners. onInitComplete,
 * once the session reports state 0, sends launch, reconnect and login-restore commands to the
 * server side, then replays any request that arrived before that point. Public entry points check
 * the session through checkLoginState, then either post a task object to the main handler or park
 * the request in the pending fields behind a progress dialog. Pay and sign-pay results are matched
 * to stored callbacks by order or sign number and removed once used. Account callbacks stay
 * registered and hear every login, logout and cancel, and the list of visible activities decides
 * when the assist view and floating manager are shown, hidden, paused or resumed.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.core.PhoneMasker;
import com.vivo.sdkplugin.core.PluginItem;
import com.vivo.sdkplugin.core.PluginRegistry;
import com.vivo.sdkplugin.command.PayResultListener;
import com.vivo.sdkplugin.command.ResultListener;
import com.vivo.sdkplugin.order.OrderManager;
import com.vivo.unionsdk.CacheTimeStore;
import com.vivo.unionsdk.DeviceHelper;
import com.vivo.unionsdk.FloatingManager;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.check.PackageScanner;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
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
import com.vivo.unionsdk.info.ReportHelper;
import com.vivo.unionsdk.session.ServiceTransport;
import com.vivo.unionsdk.session.SessionController;
import com.vivo.unionsdk.session.Transport;
import com.vivo.unionsdk.utils.DeviceUtils2;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One instance per process, reached through getInstance. Most methods read context, mainHandler,
 * accountManager or secretaryManager, and those are only set by init2, so init2 has to run before
 * them.
 */
public class LoginHelper {
    private static LoginHelper instance = null;
    /**
     * Static counter behind nextSequence(). It starts at 0 and is shared by the whole process, not
     * by one instance.
     */
    private static int nextSequence = 0;

    /**
     * Session object whose getState() value drives checkLoginState. State 0 is the only one
     * accepted as logged in; 1 and 2 produce no error report; any other value posts an
     * ErrorReportTask. It is created and connected in init2 and is null before that.
     */
    private SessionController accountManager;

    /**
     * Application context set once by init2. While it is non-null a second init2 call only logs;
     * clearContext resets it to null.
     */
    private Context context;

    private String appId;
    private String packageName;
    /**
     * Integration mode taken from the config. Modes 0 and 2 only reset paying state on logout,
     * modes 0 and 1 start the floating manager, mode 0 also pauses and resumes it with activities,
     * mode 1 fills pay params from the registered plugin, and mode 2 copies extUid into uid.
     */
    private int appType = 0;
    /**
     * Set only through setLoginFlag; retryPendingOrders needs it true before it retries the assist
     * view.
     */
    private boolean loginFlag = false;
    private boolean debug;
    /**
     * Count of assist-view retries made by retryPendingOrders. It is capped at 5 and no method
     * here resets it.
     */
    private int retryCount;
    /**
     * When true, showAssistViewIfReady goes ahead even with no plugin registered for this package.
     * It also gates the assist view shown at the end of onInitComplete.
     */
    private boolean autoReconnect = true;
    private boolean selfCheck = true;
    private ProgressDialog progressDialog;
    private FloatingManager floatingManager;
    private BroadcastReceiver packageReceiver;
    /**
     * Maps a key, logged when it is a String, to a HashSet of account callbacks. It is assigned
     * only through setAccountCallbacks, so notifyAccountCallbacks finds nothing until that runs.
     */
    private HashMap accountCallbacks;
    private HashSet observers;
    private Activity currentActivity;
    /**
     * Pay callbacks keyed by order number, which is either the merchant order number or the
     * transaction number depending on the result path. Each entry is removed once its result is
     * dispatched, and retryPendingOrders fails and clears all of them.
     */
    private HashMap payCallbacks;
    /**
     * Sign-pay callbacks keyed by sign number; handleSignPayResult removes each one as it invokes
     * it.
     */
    private HashMap signPayCallbacks;
    /**
     * Generic callbacks keyed by the data string that later comes back to dispatchCallbackResult,
     * where each is used once and removed.
     */
    private Map callbackMap;
    private VibrateStatusCallback vibrateCallback;
    private MissOrderEventHandler missOrderHandler;
    private FillRealNameCallback realNameCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private VivoExitCallback exitCallback;
    private VivoPayCallback pendingPayCallback;
    private VivoPayInfo pendingPayInfo;
    private SignPayResultCallback pendingSignPayCallback;
    private SignPayInfo pendingSignPayInfo;
    /**
     * Single slot: each sendResultCommand call overwrites it, so only the latest request's
     * listener hears notifyRechargeResult.
     */
    private ResultListener rechargeNotifier;
    private SecretaryHandler secretaryHandler;
    /**
     * Single slot overwritten by each sendPayCommand call, so notifyPayInfo reaches only the
     * latest listener.
     */
    private PayResultListener payNotifier;
    private VivoCommunityCallback communityCallback;
    private VivoRechargeInfo pendingRechargeInfo;
    /**
     * Handler on the main looper, created in init2. postToMainHandler silently drops tasks while
     * this is null.
     */
    private Handler mainHandler;
    /**
     * Activity in which a parked request is replayed once onInitComplete runs.
     */
    private Activity pendingActivity;
    /**
     * Created once in onInitComplete and reused, so later calls try to register the same Thread
     * again.
     */
    private Thread shutdownHook;
    private OrderManager missOrderManager;
    private PayLauncher secretaryManager;
    // action replayed once initialization completes, -1 for none
    private int pendingAction;
    /**
     * Pay type replayed with pending action 2.
     */
    private int pendingPayType;
    /**
     * These four fields hold the arguments of a parked startSignPayRequest (pending action 4).
     */
    private String pendingSignId;
    private String pendingSignName;
    private String pendingSignSecret;
    private String pendingSignExtra;
    private Runnable pendingTask;
    /**
     * True only after startMissOrderHandler has run. registerMissOrderHandler sets it false when
     * the framework version check fails.
     */
    private boolean missOrderEnabled;
    /**
     * Set by registerSecretaryCommand; notifyMessageCountChanged forwards counts only while it is
     * true.
     */
    private boolean secretaryRegistered;
    /**
     * Visible activities, with no duplicates. An empty list means none of the app's activities is
     * showing, which hides the assist view and, in mode 0, pauses the floating manager.
     */
    private ArrayList activityStack = new ArrayList();
    /**
     * Pending-action value for a miss-order registration made before login. Values 0 to 5 replay,
     * in order, the account center, pay, typed pay, recharge, sign-pay request and sign-pay.
     */
    private static final int PENDING_MISSORDER = 6;
    /**
     * Cached {width, height}. It is filled from DeviceHelper on the first assist-view show, or
     * overwritten by setScreenSize.
     */
    private int[] screenSize = null;

    /**
     * Private so that getInstance is the only way to get an instance. pendingAction starts at -1,
     * meaning nothing to replay, and the package receiver and pending task are built here with a
     * reference to this instance.
     */
    private LoginHelper() {
        this.observers = new HashSet();
        this.currentActivity = null;
        this.shutdownHook = null;
        this.payCallbacks = new HashMap();
        this.signPayCallbacks = new HashMap();
        this.callbackMap = new HashMap();
        this.pendingAction = -1;
        this.secretaryRegistered = false;
        this.packageReceiver = new PackageChangeReceiver(this);
        this.pendingTask = new PendingTask(this);
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still end up with one instance.
     */
    public static synchronized LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    /**
     * These static accessors take the helper as an argument and read or write its private fields
     * and methods directly, with no checks of their own.
     */
    public static Handler mainHandlerOf(LoginHelper helper) {
        return helper.mainHandler;
    }

    public static VivoExitCallback exitCallbackOf(LoginHelper helper) {
        return helper.exitCallback;
    }

    public static void dismissProgressFor(LoginHelper helper, Activity activity) {
        helper.dismissProgress(activity);
    }

    /**
     * Like the other static setters here, it returns the value it stored, so a caller can assign
     * and pass the value on in one expression.
     */
    public static int setPendingAction(LoginHelper helper, int action) {
        helper.pendingAction = action;
        return action;
    }

    public static void showProgressFor(LoginHelper helper, Activity activity) {
        helper.showProgress(activity);
    }

    public static void logPayInfoFor(LoginHelper helper, VivoPayInfo info) {
        helper.logPayInfo(info);
    }

    public static boolean debugOf(LoginHelper helper) {
        return helper.debug;
    }

    public static boolean checkLoginStateFor(LoginHelper helper, boolean log) {
        return helper.checkLoginState(log);
    }

    public static Activity currentActivityOf(LoginHelper helper) {
        return helper.currentActivity;
    }

    public static FloatingManager floatingManagerOf(LoginHelper helper) {
        return helper.floatingManager;
    }

    public static int setPendingPayType(LoginHelper helper, int type) {
        helper.pendingPayType = type;
        return type;
    }

    public static Activity setCurrentActivity(LoginHelper helper, Activity activity) {
        helper.currentActivity = activity;
        return activity;
    }

    public static Context contextOf(LoginHelper helper) {
        return helper.context;
    }

    public static VivoPayInfo setPendingPayInfo(LoginHelper helper, VivoPayInfo info) {
        helper.pendingPayInfo = info;
        return info;
    }

    public static SessionController accountManagerOf(LoginHelper helper) {
        return helper.accountManager;
    }

    public static void onActivityShownFor(LoginHelper helper, Activity activity) {
        helper.onActivityShown(activity);
    }

    public static boolean checkLoginStateWithToastFor(LoginHelper helper) {
        return helper.checkLoginStateWithToast();
    }

    public static int appTypeOf(LoginHelper helper) {
        return helper.appType;
    }

    public static PayLauncher secretaryManagerOf(LoginHelper helper) {
        return helper.secretaryManager;
    }

    public static HashMap accountCallbacksOf(LoginHelper helper) {
        return helper.accountCallbacks;
    }

    public static VivoCommunityCallback communityCallbackOf(LoginHelper helper) {
        return helper.communityCallback;
    }

    public static void reportEventFor(LoginHelper helper) {
        helper.reportEvent();
    }

    public static HashMap payCallbacksOf(LoginHelper helper) {
        return helper.payCallbacks;
    }

    public static HashMap signPayCallbacksOf(LoginHelper helper) {
        return helper.signPayCallbacks;
    }

    public static String packageNameOf(LoginHelper helper) {
        return helper.packageName;
    }

    public static Runnable pendingTaskOf(LoginHelper helper) {
        return helper.pendingTask;
    }

    public static HashSet observersOf(LoginHelper helper) {
        return helper.observers;
    }

    public static VivoRealNameInfoCallback realNameInfoCallbackOf(LoginHelper helper) {
        return helper.realNameInfoCallback;
    }

    public static Map callbackMapOf(LoginHelper helper) {
        return helper.callbackMap;
    }

    public static Activity setPendingActivity(LoginHelper helper, Activity activity) {
        helper.pendingActivity = activity;
        return activity;
    }

    public static OrderManager missOrderManagerOf(LoginHelper helper) {
        return helper.missOrderManager;
    }

    public static FillRealNameCallback setRealNameCallback(LoginHelper helper, FillRealNameCallback callback) {
        helper.realNameCallback = callback;
        return callback;
    }

    public static SignPayInfo setPendingSignPayInfo(LoginHelper helper, SignPayInfo info) {
        helper.pendingSignPayInfo = info;
        return info;
    }

    public static SignPayResultCallback setPendingSignPayCallback(LoginHelper helper, SignPayResultCallback callback) {
        helper.pendingSignPayCallback = callback;
        return callback;
    }

    public static VibrateStatusCallback setVibrateCallback(LoginHelper helper, VibrateStatusCallback callback) {
        helper.vibrateCallback = callback;
        return callback;
    }

    public static VivoCommunityCallback setCommunityCallback(LoginHelper helper, VivoCommunityCallback callback) {
        helper.communityCallback = callback;
        return callback;
    }

    public static VivoExitCallback setExitCallback(LoginHelper helper, VivoExitCallback callback) {
        helper.exitCallback = callback;
        return callback;
    }

    public static VivoPayCallback setPendingPayCallback(LoginHelper helper, VivoPayCallback callback) {
        helper.pendingPayCallback = callback;
        return callback;
    }

    public static VivoRealNameInfoCallback setRealNameInfoCallback(LoginHelper helper, VivoRealNameInfoCallback callback) {
        helper.realNameInfoCallback = callback;
        return callback;
    }

    public static VivoRechargeInfo setPendingRechargeInfo(LoginHelper helper, VivoRechargeInfo info) {
        helper.pendingRechargeInfo = info;
        return info;
    }

    public static HashMap setAccountCallbacks(LoginHelper helper, HashMap callbacks) {
        helper.accountCallbacks = callbacks;
        return callbacks;
    }

    public static Map buildPayParamsFor(LoginHelper helper, VivoPayInfo info) {
        return helper.buildPayParams(info);
    }

    public static void notifyRealNameStatusFor(LoginHelper helper, int status) {
        helper.notifyRealNameStatus(status);
    }

    public static void removeActivityFor(LoginHelper helper, Activity activity, long duration, String reason) {
        helper.removeActivity(activity, duration, reason);
    }

    public static void sendHideAssistViewFor(LoginHelper helper, String packageName, long duration, String reason) {
        helper.sendHideAssistView(packageName, duration, reason);
    }

    public static boolean setLoginFlag(LoginHelper helper, boolean loginFlag) {
        helper.loginFlag = loginFlag;
        return loginFlag;
    }

    /**
     * Runs its setup only once: if a context is already held it logs an error and stops. Otherwise
     * order matters. The main handler must exist before anything is posted, the floating manager
     * must exist before lifecycle callbacks can resume or pause it, and the session controller is
     * created before connect() so later getState and getTransport calls have an object.
     */
    public void init2(Context context, String appKey, boolean isDebug, VivoConfigInfo sdkParams) {
        if (this.context != null) {
            Logger.e(StringDecoder2.decode(new byte[]{}, 239), StringDecoder2.decode(new byte[]{}, 40));
        } else {
            // The application context is kept rather than the argument, so no Activity is held;
            // registerLifecycleCallbacks later casts it to Application.
            this.context = context.getApplicationContext();

            if (isDebug) {
                // In debug mode a long toast is shown at init.
                Toast.makeText(this.context, ResourceUtils.getString(StringDecoder.decode(new byte[]{}, 218)), Toast.LENGTH_LONG).show();
            }

            // SdkStarter gets the caller's context and the config before the config values are
            // copied into the fields below.
            SdkStarter.getInstance().init(context, appKey, sdkParams);
            this.selfCheck = sdkParams.isSelfCheck();
            this.appType = sdkParams.getAppType();
            this.debug = isDebug;
            this.appId = appKey;
            this.packageName = this.context.getPackageName();
            Logger.d(StringDecoder2.decode(new byte[]{}, 141), StringDecoder.decode(new byte[]{}, 249) + this.packageName);
            // Built on the main looper, so every task posted through postToMainHandler runs on the
            // UI thread.
            this.mainHandler = new Handler(this.context.getMainLooper());
            this.floatingManager = new FloatingManager(this.context, this.appType);
            this.registerPackageReceiver();
            this.registerLifecycleCallbacks((Application)this.context);
            this.secretaryManager = new PayLauncher(this.context);
            this.accountManager = new SessionController(this.context, appKey, this.appType, isDebug);
            this.accountManager.connect();
            PackageScanner.scanPackages(this.context);
        }

    }

    /**
     * Registers the receiver built in the constructor for two actions, with a data scheme added to
     * the filter.
     */
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, 204));
        filter.addAction(StringDecoder.decode(new byte[]{}, 82));
        filter.addDataScheme(StringDecoder2.decode(new byte[]{}, 117));
        this.context.registerReceiver(this.packageReceiver, filter);
    }

    /**
     * Activity lifecycle events go to an ActivityTracker and configuration changes to a
     * ConfigChangeCallback, both holding this instance.
     */
    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityTracker(this));

        if (this.context != null) {
            this.context.registerComponentCallbacks(new ConfigChangeCallback(this));
        }
    }

    /**
     * Adds the activity once, even if it is shown again, then asks for the assist view. In mode 0
     * the floating manager resumes whenever at least one activity is listed.
     */
    private void onActivityShown(Activity activity) {
        if (!this.activityStack.contains(activity)) {
            this.activityStack.add(activity);
        }
        this.showAssistViewIfReady(StringDecoder2.decode(new byte[]{}, 209));
        if (this.appType == 0 && this.activityStack.size() > 0) {
            this.floatingManager.resume();
        }
    }

    /**
     * Removes the activity. When the list becomes empty, the assist view is hidden with the given
     * duration and reason and, in mode 0, the floating manager pauses.
     */
    private void removeActivity(Activity activity, long duration, String reason) {
        this.activityStack.remove(activity);
        this.hideAssistViewIfIdle(duration, reason);
        if (this.appType == 0 && this.activityStack.size() <= 0) {
            this.floatingManager.pause();
        }
    }

    /**
     * Goes ahead when a plugin is registered for this package or autoReconnect is set, and only
     * while some activity is visible. It sends the cached screen size together with the current
     * orientation.
     */
    private void showAssistViewIfReady(String source) {
        PluginRegistry registry = PluginRegistry.getInstance();
        PluginItem plugin = registry.getPluginByPackage(this.context.getPackageName());
        if (plugin != null || this.autoReconnect) {
            if (this.activityStack.size() > 0) {
                // The screen size is read from DeviceHelper only once; later calls reuse the
                // cached array unless setScreenSize replaces it.
                if (this.screenSize == null) {
                    this.screenSize = DeviceHelper.getInstance(this.context).getScreenSize();
                }

                // Portrait is assumed when no current activity is known.
                boolean isPortrait = true;
                Activity activity = getCurrentActivity();
                if (null != activity) {
                    isPortrait = !DeviceUtils2.isLandscape(activity);
                }

                this.sendShowAssistView(this.context.getPackageName(), this.screenSize[0], this.screenSize[1], isPortrait, source);
            }
        } else {
            Logger.d(StringDecoder2.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 86) + this.autoReconnect);
        }
    }

    private void hideAssistViewIfIdle(long duration, String reason) {
        if (this.activityStack.size() <= 0) {
            this.sendHideAssistView(this.context.getPackageName(), duration, reason);
        }
    }

    /**
     * The command is sent only when checkLoginState(false) returns true, which needs state 0. In
     * any other state the request is dropped without a toast, though checkLoginState still logs
     * it.
     */
    private void sendShowAssistView(String packageName, int width, int height, boolean isPortrait, String source) {
        if (this.checkLoginState(false)) {
            ShowAssitViewCommand command = new ShowAssitViewCommand();
            command.setCommandParams(width, height, isPortrait, source);
            CommandClient.getInstance().sendCommandToServer(packageName, command);
        }

    }

    /**
     * Same login gate as sendShowAssistView. A hide request made before login is dropped.
     */
    private void sendHideAssistView(String packageName, long duration, String reason) {
        if (this.checkLoginState(false)) {
            HideAssitViewCommand command = new HideAssitViewCommand();
            command.setCommandParams(duration, reason);
            CommandClient.getInstance().sendCommandToServer(packageName, command);
        }

    }

    /**
     * A null activity is ignored. The work runs in a LoginTask posted to the main thread, so it
     * does nothing before init2 has created the handler.
     */
    public void openAccountCenter(Activity activity) {
        if(activity == null) {
            return;
        }
        this.postToMainHandler(new LoginTask(this, activity));
    }

    /**
     * Builds a fixed parameter map, with this activity's package name under two keys, and hands it
     * to JumpUtils. No login check is made.
     */
    public void openGameCenter(Activity activity) {
        HashMap params = new HashMap();
        params.put(StringDecoder2.decode(new byte[]{}, 245), StringDecoder2.decode(new byte[]{}, 179));
        params.put(StringDecoder.decode(new byte[]{}, 69), activity.getPackageName());
        params.put(StringDecoder.decode(new byte[]{}, 148), activity.getPackageName());
        params.put(StringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 210));
        params.put(StringDecoder2.decode(new byte[]{}, 1), StringDecoder2.decode(new byte[]{}, 3));
        JumpUtils.jumpToGameCenter(activity, StringDecoder2.decode(new byte[]{}, 139), activity.getPackageName(), params);
    }

    /**
     * Modes 0 and 2 only reset the launcher's paying state. Other modes send a logout command when
     * the server package is at version 1500 or higher, or when a plugin is registered for this
     * package.
     */
    public void requestLogout(int code) {
        if (this.appType == 0 || this.appType == 2) {
            PayLauncher secretaryManager = this.secretaryManager;
            if (secretaryManager != null) {
                secretaryManager.resetPayingState();
            }

        } else if (this.context != null) {
            PluginRegistry registry = PluginRegistry.getInstance();
            PluginItem plugin = registry.getPluginByPackage(this.context.getPackageName());
            boolean authrity = plugin != null;
            Logger.d(StringDecoder2.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 130) + code + StringDecoder.decode(new byte[]{}, 179) + authrity);
            int server_version = DeviceUtils2.getPackageVersionCode(this.context, StringDecoder2.decode(new byte[]{}, 27));
            // For example, version 1400 with no plugin sends nothing, while version 1400 with a
            // plugin, or version 1600 without one, sends the command with the given code.
            if (1500 <= server_version || authrity) {
                ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
                command.setCommandParams(code);
                CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
            }

        }
    }

    /**
     * Logout request with code 20002; handleExitConfirm uses code 20000 instead.
     */
    public void requestLogoutCompleted() {
        this.requestLogout(20002);
    }

    /**
     * Fresh-login path: isReconnect is false, so account callbacks fire and the login is reported.
     */
    public void handleLoginSuccess(PluginItem plugin) {
        this.handleLoginSuccessWithFlag(plugin, false, StringDecoder2.decode(new byte[]{}, 9));
    }

    /**
     * Always shows the assist view and sends a login command carrying the package key and the
     * reconnect flag. Only a fresh login notifies account callbacks with code 0 and reports the
     * source, so a reconnect does not announce the login to listeners a second time.
     */
    public void handleLoginSuccessWithFlag(PluginItem plugin, boolean isReconnect, String source) {
        Logger.d(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 191) + isReconnect);
        if (this.context != null) {
            this.showAssistViewIfReady(StringDecoder2.decode(new byte[]{}, 20));
            ClientLoginCommand command = new ClientLoginCommand();
            command.setCommandParams(DeviceHelper.getInstance(this.context).getPackageKey(), isReconnect);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
            if (!isReconnect) {
                this.notifyAccountCallbacks(0, plugin, -1);
                ReportHelper.reportStrings(this.context, StringDecoder.decode(new byte[]{}, 81), new String[]{StringDecoder.decode(new byte[]{}, 200), source});
            }

        }
    }

    public void handleLogoutResult(int result) {
        Logger.d(StringDecoder.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 85) + result);
        // Results 0 and 1 reach listeners as a logout, with the result passed as the state. Any
        // other result only resets the paying state.
        if (result == 0 || result == 1) {
            this.notifyAccountCallbacks(2, null, result);
        } else {
            PayLauncher secretaryManager = this.secretaryManager;
            if (secretaryManager != null) {
                secretaryManager.resetPayingState();
            }
        }

        // The assist view is hidden for every result, with zero duration.
        this.sendHideAssistView(this.context.getPackageName(), 0L, StringDecoder.decode(new byte[]{}, 102));
    }

    /**
     * Notifies with code 1, which falls into the cancel branch of notifyAccountCallbacks, so every
     * listener gets a login-cancel call. An event with no extra fields is also reported.
     */
    public void handleLoginFailed(String error) {
        Logger.d(StringDecoder.decode(new byte[]{}, 106), StringDecoder2.decode(new byte[]{}, 214));
        this.notifyAccountCallbacks(1, null, -1);
        ReportHelper.reportStrings(this.context, StringDecoder.decode(new byte[]{}, 82), new String[0]);
    }

    /**
     * Posted so that LoginNotifyTask runs on the main thread with the given code.
     */
    public void handleLoginNotify(int code) {
        this.postToMainHandler(new LoginNotifyTask(this, code));
    }

    /**
     * Returns null until init2 has created the session controller.
     */
    public Transport getAccountInfo() {
        return this.accountManager == null ? null : this.accountManager.getTransport();
    }

    public String getAccountToken() {
        return this.accountManager == null ? null : this.accountManager.getCopyPath();
    }

    /**
     * Counts are forwarded only after registerSecretaryCommand has set secretaryRegistered. Before
     * that they are logged and dropped.
     */
    public void notifyMessageCountChanged(int count) {
        if (!this.secretaryRegistered) {
            Logger.w(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 14));
        } else {
            this.secretaryHandler.onMessageCountChanged(count);
        }

    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    /**
     * Called with the session's init state. When stats are disabled the state is only stored as
     * the stats level. When stats are enabled, only state 0 with a context goes on to set up the
     * command channel, restore login, start helpers and replay a parked request.
     */
    public void onInitComplete(int initState) {
        String message = StringDecoder2.decode(new byte[]{}, 88) + initState
                + StringDecoder2.decode(new byte[]{}, 164) + String.valueOf(this.accountManager.getTransport())
                + StringDecoder.decode(new byte[]{}, 99) + this.appType
                + StringDecoder2.decode(new byte[]{}, 2) + "4741"
                + StringDecoder.decode(new byte[]{}, 114)
                + StringDecoder.decode(new byte[]{}, 55)
                + StringDecoder.decode(new byte[]{}, 82)
                + this.packageName;
        Logger.d(StringDecoder.decode(new byte[]{}, 53), message);
        if (!StatsConfig.getInstance().isEnabled()) {
            StatsConfig.getInstance().setLevel(initState);
        } else if (initState == 0) {
            if (this.context == null) {
                return;
            }

            PluginRegistry registry = PluginRegistry.getInstance();
            registry.init(this.context);
            // The command client is initialized and pointed at the current transport before any
            // sendCommandToServer call below uses it.
            CommandClient.getInstance().init(this.context);
            CommandClient.getInstance().onInvokerChanged(this.accountManager.getTransport());
            ClientLaunchCommand command = new ClientLaunchCommand();
            command.setParams(ChannelInfoManager.getInstance().getChannelInfo(), DeviceUtils2.getAppVersionCode(this.context));
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
            ClientReconnectRemoteCommand reconnectCommand = new ClientReconnectRemoteCommand();
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), reconnectCommand);
            // When a plugin is already registered for this package, its login state is pushed to
            // the server. If it has a parent that is also registered, that parent is attached to
            // the same command.
            PluginItem plugin = registry.getPluginByPackage(this.context.getPackageName());
            if (plugin != null) {
                String accountName = plugin.getName();
                Logger.i(StringDecoder.decode(new byte[]{}, 84), StringDecoder2.decode(new byte[]{}, 117) + accountName);
                RestoreLoginStateCommand stateCommand = new RestoreLoginStateCommand();
                stateCommand.setCommandPrams(plugin);
                if (plugin.hasParent()) {
                    PluginItem composePlugin = registry.getPluginByKey(plugin.getParentId());
                    if (composePlugin != null) {
                        Logger.i(StringDecoder.decode(new byte[]{}, 175), StringDecoder2.decode(new byte[]{}, 24) + composePlugin.getName());
                        stateCommand.addParentParam(composePlugin);
                    }
                }

                CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), stateCommand);
            }

            // Resumes a pay that was in progress before the session came up.
            this.secretaryManager.resumePendingPay();
            ReportHelper.init(this.context);
            // The floating manager starts only in modes 0 and 1.
            if (this.appType == 0 || this.appType == 1) {
                this.floatingManager.start();
            }

            if (this.shutdownHook == null) {
                this.shutdownHook = new Thread(new DelayedCheckTask(this));
            }

            // Runtime.addShutdownHook throws IllegalArgumentException for a Thread that is already
            // registered, which happens if onInitComplete runs again with the same hook. The catch
            // logs it so the replay below still runs.
            try {
                Runtime.getRuntime().addShutdownHook(this.shutdownHook);
            } catch (Exception e) {
                Logger.w(StringDecoder2.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 110), e);
            }

            int server_version = DeviceUtils2.getPackageVersionCode(this.context, StringDecoder2.decode(new byte[]{}, 56));
            // The assist view is shown here only when the server package is at version 1500 or
            // higher and autoReconnect is set.
            if (1500 <= server_version && this.autoReconnect) {
                this.showAssistViewIfReady(StringDecoder.decode(new byte[]{}, 200));
            }

            // replay the call that arrived before initialization finished
            if (this.pendingAction == 0) {
                // Each replay branch first dismisses the progress dialog shown when the request
                // was parked.
                this.dismissProgress(this.pendingActivity);
                if (this.pendingActivity != null) {
                    this.openAccountCenter(this.pendingActivity);
                }
            } else if (this.pendingAction == 1) {
                this.dismissProgress(this.pendingActivity);
                // Replay needs the activity, the pay info and the callback all present. The stored
                // fields are then nulled so the same pay cannot be started twice.
                if (this.pendingActivity != null && this.pendingPayInfo != null && this.pendingPayCallback != null) {
                    this.startPayInternal(this.pendingActivity, this.pendingPayInfo, this.pendingPayCallback);
                    this.pendingActivity = null;
                    this.pendingPayInfo = null;
                    this.pendingPayCallback = null;
                }
            } else if (this.pendingAction == 2) {
                this.dismissProgress(this.pendingActivity);
                if (this.pendingActivity != null && this.pendingPayInfo != null && this.pendingPayCallback != null) {
                    this.startPayWithTypeInternal(this.pendingActivity, this.pendingPayInfo, this.pendingPayCallback, this.pendingPayType);
                    this.pendingActivity = null;
                    this.pendingPayInfo = null;
                    this.pendingPayCallback = null;
                }
            } else if (this.pendingAction == 3) {
                this.dismissProgress(this.pendingActivity);
                // Recharge replay reuses pendingPayCallback together with pendingRechargeInfo.
                if (this.pendingActivity != null && this.pendingRechargeInfo != null && this.pendingPayCallback != null) {
                    this.startRecharge(this.pendingActivity, this.pendingRechargeInfo, this.pendingPayCallback);
                }
            } else if (this.pendingAction == 4) {
                this.dismissProgress(this.pendingActivity);
                // Replay of a parked sign-pay request needs only the activity and the sign id; the
                // other three arguments may be null.
                if (this.pendingActivity != null && this.pendingSignId != null) {
                    this.startSignPayRequest(this.pendingActivity, this.pendingSignId, this.pendingSignName, this.pendingSignSecret, this.pendingSignExtra);
                }
            } else if (this.pendingAction == 5) {
                this.dismissProgress(this.pendingActivity);
                if (this.pendingActivity != null && this.pendingSignPayInfo != null && this.pendingSignPayCallback != null) {
                    this.startSignPay(this.pendingActivity, this.pendingSignPayInfo, this.pendingSignPayCallback);
                    this.pendingActivity = null;
                    this.pendingSignPayInfo = null;
                    this.pendingSignPayCallback = null;
                }
            } else if (this.pendingAction == PENDING_MISSORDER) {
                // Sends the miss-order command and builds the OrderManager with the handler stored
                // by registerMissOrderHandler.
                this.startMissOrderHandler();
            }

        }
    }

    /**
     * Posted so that SecretaryTask runs on the main thread.
     */
    public void openSecretary() {
        this.postToMainHandler(new SecretaryTask(this));
    }

    /**
     * Fails every waiting pay with code -100 and then empties the map. It may also ask for the
     * assist view again, at most 5 times over the instance's life.
     */
    public void retryPendingOrders() {
        Logger.d(StringDecoder2.decode(new byte[]{}, 106), StringDecoder2.decode(new byte[]{}, 24) + this.loginFlag);

        try {
            for (Map.Entry entry : (Set<Map.Entry>) this.payCallbacks.entrySet()) {
                String orderno = (String)entry.getKey();
                VivoPayCallback callback = (VivoPayCallback)entry.getValue();
                // The result passed to each callback carries only the stored order number as its
                // transaction number.
                OrderResultInfo orderResult = new OrderResultInfo.Builder()
                        .transNo(orderno)
                        .build();
                this.dispatchPayResult(-100, orderResult, callback);
            }

            this.payCallbacks.clear();
            Transport transport = this.accountManager.getTransport();
            // The retry happens only when the transport is a ServiceTransport without single-pay
            // support, loginFlag is set and fewer than 5 retries have been made. For example, the
            // sixth call that meets the first three conditions skips the retry.
            if (transport instanceof ServiceTransport && this.loginFlag && !((ServiceTransport)transport).supportsSinglePay() && this.retryCount < 5) {
                ++this.retryCount;
                Logger.i(StringDecoder2.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 76));
                this.showAssistViewIfReady(StringDecoder2.decode(new byte[]{}, 90));
            }
        } catch (Exception e) {
            Logger.w(StringDecoder2.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 104) + e);
        }

    }

    /**
     * Posted so that RealNameHandler runs on the main thread with the callback and activity.
     */
    public void startRealNameAuth(Activity activity, FillRealNameCallback callback) {
        this.postToMainHandler(new RealNameHandler(this, callback, activity));
    }

    /**
     * Ignored unless a real-name callback is waiting. The error text is only logged.
     */
    public void handleRealNameResult(String error, String isAuthed) {
        Logger.i(StringDecoder2.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 37) + error + StringDecoder2.decode(new byte[]{}, 155) + isAuthed);
        if (this.realNameCallback != null) {
            // Status 1 when isAuthed parses as true, ignoring case, otherwise 2. For example
            // "TRUE" gives 1, while null or "yes" give 2.
            this.notifyRealNameStatus(isAuthed != null && Boolean.parseBoolean(isAuthed) ? 1 : 2);
        }

    }

    /**
     * Reports the status, invokes the callback and clears it, so only the first result reaches it.
     * The callback must be non-null; handleRealNameResult checks this first.
     */
    private void notifyRealNameStatus(int status) {
        ReportHelper.reportStrings(this.context, StringDecoder.decode(new byte[]{}, 180), new String[]{String.valueOf(status)});
        this.realNameCallback.onRealNameStatus(status);
        this.realNameCallback = null;
    }

    /**
     * A null activity is ignored; otherwise RealNameTask is posted with the callback.
     */
    public void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        if (activity == null) {
           return;
        }

        this.postToMainHandler(new RealNameTask(this, callback, activity));
    }

    /**
     * An age of -1 signals failure. Any other value, including 0, is passed to the success
     * callback with the network flag. The callback is cleared after one use.
     */
    public void handleRealNameInfo(boolean isNetConnected, int age) {
        if (this.realNameInfoCallback != null) {
            if (age == -1) {
                this.realNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                this.realNameInfoCallback.onGetRealNameInfoSucc(isNetConnected, age);
            }

            this.realNameInfoCallback = null;
        }

    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Throws when init2 has not run or clearContext was called. When the state is neither 0 nor 2
     * it logs an error with a stack trace, and shows a toast if log is true. It then throws unless
     * the cached package matches the context's. Only state 0 returns true.
     */
    private boolean checkLoginState(boolean log) {
        if (this.context == null) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 52));
        } else {
            int state = this.accountManager.getState();
            // Examples: state 2 returns false with no toast or report. State 1 toasts (when log is
            // set), logs and returns false. State 3 also posts an ErrorReportTask.
            if (state != 2 && state != 0) {
                if (log) {
                    Toast.makeText(this.context, ResourceUtils.getString(StringDecoder2.decode(new byte[]{}, 44)), Toast.LENGTH_SHORT).show();
                }

                Logger.e(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 94) + state, new Throwable());
            }

            if (!isCurrentApp(this.context)) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 82));
            } else {
                if (state != 0 && state != 2 && state != 1) {
                    this.postToMainHandler(new ErrorReportTask(this, state));
                }

                return state == 0;
            }
        }
    }

    /**
     * Compares the singleton's cached package name, read from its field, with the context's
     * package. An empty or null cached name gives false, which is the case before init2.
     */
    private static boolean isCurrentApp(Context context) {
        String packageName = getInstance().getCachedPackageName();
        return !TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName());
    }

    /**
     * For this app the local mode is returned. Any other package is looked up through the
     * CommandServer for that context.
     */
    public static int getAppType(Context context, String packageName) {
        if (isCurrentApp(context)) {
            return getInstance().getLocalAppType();
        }
        return CommandServer.getInstance(context).getAppType(packageName);
    }

    private int getLocalAppType() {
        return this.appType;
    }

    /**
     * Delivers at most one community result: the callback is cleared after it is called.
     */
    public void handleCommunityResult(boolean loginState, String openId, String authToken) {
        if (this.communityCallback != null) {
            this.communityCallback.onCommunityResult(loginState, openId, authToken);
            this.communityCallback = null;
        }

    }

    /**
     * Afterwards checkLoginState throws, several entry points return early, and init2 would run
     * its full setup again.
     */
    public void clearContext() {
        this.context = null;
    }

    /**
     * Reads the stored value through CacheTimeStore for the current context.
     */
    public String getDeviceId() {
        return CacheTimeStore.getInstance(this.context).getValue();
    }

    /**
     * Looks up the callback by merchant order number when isClient is set, otherwise by
     * transaction number. It parses the result code and dispatches it, then removes the entry
     * whether or not a callback was found.
     */
    public void onPayResult(OrderResultInfo info, String resultCode, boolean isClient) {
        Logger.i(StringDecoder.decode(new byte[]{}, 4), StringDecoder2.decode(new byte[]{}, 212) + info.toString() + StringDecoder.decode(new byte[]{}, 184) + resultCode);
        String orderNo1 = isClient ? info.getCpOrderNumber() : info.getTransNo();
        VivoPayCallback callback = (VivoPayCallback)this.payCallbacks.get(orderNo1);
        if (callback != null) {
            int result = -100;

            try {
                // Empty or non-numeric codes stay at -100. For example "0" gives 0, "-1" gives -1,
                // and "abc" is caught as NumberFormatException and gives -100.
                if (!TextUtils.isEmpty(resultCode)) {
                    result = Integer.valueOf(resultCode);
                }
            } catch (NumberFormatException e) {
                Logger.d(StringDecoder2.decode(new byte[]{}, 237), e.toString());
            }

            this.dispatchPayResult(result, info, callback);
        }
        this.removePayCallback(orderNo1);

    }

    /**
     * A null jump type or a missing context is only logged. FORUM and SECRETARY are handled, and
     * any other type is ignored.
     */
    public void jumpTo(VivoConstants.JumpType jumpType) {
        if (jumpType == null) {
            Logger.w(StringDecoder2.decode(new byte[]{}, 133), StringDecoder2.decode(new byte[]{}, 8));
        } else if (this.context == null) {
            Logger.w(StringDecoder2.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 254));
        } else {
            switch (jumpType){
                case FORUM:
                    this.jumpToCommunity();
                    break;
                case SECRETARY:
                    this.openSecretary();
                    break;
                default:break;
            }
        }

    }

    /**
     * Stores the listener in the single recharge slot, then dispatches the command through
     * AuthenticManager under the order number.
     */
    public void sendResultCommand(BaseCommand command, ResultListener listener, String orderNo) {
        this.rechargeNotifier = listener;
        AuthenticManager.getInstance().dispatchCommand(orderNo, command);
    }

    /**
     * Stores the listener in the single pay slot, replacing any earlier one, then dispatches the
     * command under the order number.
     */
    public void sendPayCommand(BaseCommand command, PayResultListener listener, String orderNo) {
        this.payNotifier = listener;
        AuthenticManager.getInstance().dispatchCommand(orderNo, command);
    }

    /**
     * Reaches only the listener from the latest sendPayCommand. It does nothing after
     * clearPayNotifier.
     */
    public void notifyPayInfo(VivoPayInfo orderInfo) {
        PayResultListener payNotifier = this.payNotifier;
        if(payNotifier != null) {
            payNotifier.onPayResult(orderInfo);
        }
    }

    public void clearResultListener() {
        this.rechargeNotifier = null;
    }

    public void clearPayNotifier() {
        this.payNotifier = null;
    }

    /**
     * Always dispatches code 0. The order key is the merchant order number when isVivoSign is set,
     * otherwise the transaction number, and the entry is then removed.
     */
    public void onPayOrderResult(OrderResultInfo orderResultInfo, boolean isVivoSign) {
        Logger.i(StringDecoder.decode(new byte[]{}, 31), StringDecoder2.decode(new byte[]{}, 100) + orderResultInfo.toString());
        String orderNo = isVivoSign ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();
        VivoPayCallback callback = (VivoPayCallback)this.payCallbacks.get(orderNo);
        this.dispatchPayResult(0, orderResultInfo, callback);
        this.removePayCallback(orderNo);
    }

    /**
     * Always dispatches code -1 under the key chosen by isClient, then removes that entry. If no
     * callback is stored, dispatchPayResult does nothing.
     */
    public void onPayOrderComplete(OrderResultInfo orderResultInfo, boolean isVivoSign, boolean isClient) {
        Logger.i(StringDecoder2.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 250) + orderResultInfo.toString() + StringDecoder2.decode(new byte[]{}, 53) + isVivoSign);
        String orderNo = isClient ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();
        VivoPayCallback callback = (VivoPayCallback)this.payCallbacks.get(orderNo);
        this.dispatchPayResult(-1, orderResultInfo, callback);
        this.removePayCallback(orderNo);
    }

    /**
     * When an exit callback is waiting, a logout with code 20000 is requested before the callback
     * is told and cleared. The paying state is reset in every case.
     */
    public void handleExitConfirm(String from) {
        Logger.i(StringDecoder2.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 174) + from);
        if (this.exitCallback != null) {
            this.requestLogout(20000);
            this.exitCallback.onExitConfirm();
            this.exitCallback = null;
        }

        PayLauncher secretaryManager = this.secretaryManager;
        if (secretaryManager != null) {
            secretaryManager.resetPayingState();
        }

    }

    /**
     * The exit callback is told of the cancel and cleared, so a second cancel or confirm finds
     * nothing to call.
     */
    public void handleExitCancel(String from) {
        Logger.i(StringDecoder2.decode(new byte[]{}, 132), StringDecoder2.decode(new byte[]{}, 108) + from);
        if (this.exitCallback != null) {
            this.exitCallback.onExitCancel();
            this.exitCallback = null;
        }

    }

    /**
     * Tasks posted before init2 has created the handler are dropped without notice.
     */
    private void postToMainHandler(Runnable action) {
        if(this.mainHandler != null) {
            this.mainHandler.post(action);
        }

    }

    /**
     * A null context is ignored. Otherwise VivoUnionTask is posted with the name, params and
     * callback.
     */
    public void registerCallback(Context context, String callbackName, String params, VivoCallback callback) {
        Logger.i(StringDecoder.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 10) + callbackName);
        if (context == null) {
            return;
        }
        this.postToMainHandler(new VivoUnionTask(this, context, callback, callbackName, params));
    }

    /**
     * Looks up the callback by the data string, calls it, and removes the key even when nothing
     * was stored.
     */
    public void dispatchCallbackResult(String data, String name, String params) {
        VivoCallback callback = (VivoCallback)this.callbackMap.get(data);
        if (callback != null) {
            callback.onCallbackResult(data, name, params);
        }

        this.callbackMap.remove(data);
    }

    /**
     * Ignored without a context; otherwise CommunityTask is posted with the callback.
     */
    public void requestCommunity(VivoCommunityCallback callback) {
        if(this.context == null) {
            return;
        }
        this.postToMainHandler(new CommunityTask(this, callback));
    }

    public void requestVibrateStatus(VibrateStatusCallback callback) {
        this.postToMainHandler(new VibrateStatusTask(this, callback));
    }

    /**
     * Posted so that GameVibrateTask runs on the main thread with the code.
     */
    public void postStatusUpdate(int code) {
        this.postToMainHandler(new GameVibrateTask(this, code));
    }

    /**
     * One-shot: the callback is cleared after the first status is delivered.
     */
    public void invokeVibrateCallback(int result) {
        if (this.vibrateCallback != null) {
            this.vibrateCallback.onReceivedVibrateStatus(result);
            this.vibrateCallback = null;
        }

    }

    /**
     * When miss-order handling is disabled, this only warns. When it is enabled but no manager
     * exists, it throws. Otherwise the query runs on the main thread and the request is reported.
     * The product code is not used here.
     */
    public void startMissOrderQuery(String productCode) {
        if (!this.missOrderEnabled) {
            Logger.w(StringDecoder2.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 54));
        } else if (this.missOrderManager == null) {
            throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 42));
        } else {
            this.postToMainHandler(this.missOrderManager::queryMissOrders);
            ReportHelper.reportStrings(this.context, StringDecoder2.decode(new byte[]{}, 217), new String[]{StringDecoder.decode(new byte[]{}, 157)});
        }
    }

    /**
     * Needs a non-empty id list and enabled miss-order handling. The ids are sent to the manager
     * on the main thread and reported as one joined string, tagged by isClient.
     */
    public void sendMissOrderIds(List uitheOrderIds, boolean isClient) {
        if (uitheOrderIds != null && !uitheOrderIds.isEmpty()) {
            if (!this.missOrderEnabled) {
                Logger.w(StringDecoder2.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 178));
            } else if (this.missOrderManager == null) {
                throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 123));
            } else {
                this.postToMainHandler(() -> this.missOrderManager.sendCompleteOrders(uitheOrderIds));

                StringBuilder builder = new StringBuilder();
                // The separator goes only between ids, so ["a","b","c"] becomes a, separator, b,
                // separator, c. Elements are cast to String.
                for (int i = 0; i < uitheOrderIds.size(); i++) {
                   builder.append((String)(uitheOrderIds.get(i)));
                        if (i < uitheOrderIds.size() - 1) {
                        builder.append(StringDecoder2.decode(new byte[]{}, 77));
                    }
                }

                // The report is skipped when the joined text is empty, for example a list holding
                // only one empty string.
                if (!TextUtils.isEmpty(builder.toString())) {
                    ReportHelper.reportStrings(this.context, StringDecoder.decode(new byte[]{}, 117),
                            isClient ? StringDecoder2.decode(new byte[]{}, 172) : StringDecoder.decode(new byte[]{}, 171),
                            builder.toString());
                }
            }
        } else {
            Logger.w(StringDecoder.decode(new byte[]{}, 241), StringDecoder2.decode(new byte[]{}, 219));
        }
    }

    /**
     * Ignored until startMissOrderHandler has built the manager.
     */
    public void notifyMissOrder(String orderId) {
        OrderManager missOrderManager = this.missOrderManager;
        if (missOrderManager != null) {
            missOrderManager.processMissOrders(orderId);
        }
    }

    /**
     * A failed framework version check disables miss-order handling and reports it. A missing
     * context or null handler throws. Once logged in, the handler starts at once; otherwise it is
     * stored and the request parked as PENDING_MISSORDER for onInitComplete.
     */
    public void registerMissOrderHandler(Context context, MissOrderEventHandler handler) {
        if (!this.secretaryManager.isFrameworkVersionOk(context)) {
            ReportHelper.reportStrings(this.context, StringDecoder2.decode(new byte[]{}, 192), new String[0]);
            this.missOrderEnabled = false;
            Logger.w(StringDecoder.decode(new byte[]{}, 23), StringDecoder2.decode(new byte[]{}, 85));
        } else if (this.context == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 63));
        } else if (handler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 135));
        } else if (this.checkLoginState(true)) {
            this.pendingAction = -1;
            this.missOrderHandler = handler;
            this.startMissOrderHandler();
        } else {
            this.pendingAction = PENDING_MISSORDER;
            this.missOrderHandler = handler;
            Logger.d(StringDecoder2.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 175));
        }

    }

    /**
     * Both sends the command and builds the OrderManager from context and handler, so the context
     * and the stored handler must already be set.
     */
    private void startMissOrderHandler() {
        MissOrderHandlerCommand missOrderHandlerCommand = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), missOrderHandlerCommand);
        this.missOrderManager = new OrderManager(this.context, this.missOrderHandler);
        this.missOrderEnabled = true;
    }

    /**
     * A null activity is ignored; otherwise ExitTask is posted with the callback.
     */
    public void startExit(Activity activity, VivoExitCallback callback) {
        if(activity == null) {
            return;
        }
        this.postToMainHandler(new ExitTask(this,callback,activity));
    }

    /**
     * The route depends on whether a plugin is registered for this package and on a package's
     * version code, read through DeviceUtils2.
     */
    private void jumpToCommunity() {
        int packageVersionCode = DeviceUtils2.getPackageVersionCode(this.context,
                StringDecoder.decode(new byte[]{}, 100));
        boolean isRest = PluginRegistry.getInstance().getPluginByPackage(this.packageName) != null;
        // Examples: registered at 1600 sends an indirect-jump command, and registered at 1200
        // builds a URI. Unregistered at 1500 jumps with code 2. Registered at 500, or unregistered
        // at 1000, falls through to the client-activity jump with the token.
        if (isRest && packageVersionCode >= 600) {
            if (packageVersionCode >= 1540) {
                JumpIndirectCommand command = new JumpIndirectCommand();
                command.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(this.packageName, command);
            } else {
                HashMap params = new HashMap();
                params.put(StringDecoder2.decode(new byte[]{}, 242), StringDecoder2.decode(new byte[]{}, 59));
                params.put(StringDecoder2.decode(new byte[]{}, 93), StringDecoder2.decode(new byte[]{}, 177));
                // The URI template has a placeholder that is replaced with this package name
                // before the jump.
                String uri = StringDecoder2.decode(new byte[]{}, 192)
                        .replace(StringDecoder2.decode(new byte[]{}, 37), this.packageName);
                JumpUtils.jumpTo(this.getCurrentActivity(), uri, this.packageName, params);
            }
        } else if (!isRest && packageVersionCode >= 1500) {
            HashMap jumpParams = new HashMap();
            jumpParams.put(StringDecoder.decode(new byte[]{}, 22), String.valueOf(true));
            JumpUtils.jumpTo(getCurrentActivity(), 2, packageName, jumpParams);
        } else {
            HashMap params = new HashMap();
            params.put(StringDecoder2.decode(new byte[]{}, 234), String.valueOf(26));
            // The token comes from the session controller and is null before init2.
            String token = getInstance().getAccountToken();
            params.put(StringDecoder2.decode(new byte[]{}, 154), token);
            params.put(StringDecoder2.decode(new byte[]{}, 236), String.valueOf(true));
            JumpUtils.jumpToClientActivity(this.getCurrentActivity(),
                    StringDecoder2.decode(new byte[]{}, 75), this.context.getPackageName(), params);
        }

    }

    /**
     * Does nothing without a context. When logged in, it builds a plugin item and posts
     * LoginSuccessTask directly through mainHandler. Otherwise it shows progress and parks every
     * argument as pending action 4.
     */
    public void startSignPayRequest(Activity activity, String openId, String userName, String pluginKey, String extend) {
        if (this.context == null) {
            return;
        }

        if (this.checkLoginStateWithToast()) {
            this.pendingAction = -1;
            PluginItem plugin = new PluginItem();
            // The open id is stored as both the plugin's name and its open id, and pluginKey
            // becomes its key.
            plugin.setName(openId);
            plugin.setOpenId(openId);
            plugin.setUserName(userName);
            plugin.setKey(pluginKey);
            this.mainHandler.post(new LoginSuccessTask(this, plugin, openId, userName, pluginKey, extend, activity));
        } else {
            this.pendingAction = 4;
            this.showProgress(activity);
            this.pendingSignId = openId;
            this.pendingActivity = activity;
            this.pendingSignName = userName;
            this.pendingSignSecret = pluginKey;
            this.pendingSignExtra = extend;
        }
    }

    /**
     * Results without a sign number are dropped. Otherwise the code is parsed like onPayResult,
     * with empty or non-numeric values giving -100, and the matching callback is removed and
     * called once.
     */
    public void handleSignPayResult(String resultCode, String resultMsg, String signNo) {
        Logger.i(StringDecoder2.decode(new byte[]{}, 206), StringDecoder2.decode(new byte[]{}, 52) + resultCode
                + StringDecoder.decode(new byte[]{}, 78) + resultMsg
                + StringDecoder.decode(new byte[]{}, 87) + signNo);
        if (!TextUtils.isEmpty(signNo)) {
            int result = -100;

            try {
                if (!TextUtils.isEmpty(resultCode)) {
                    result = Integer.valueOf(resultCode);
                }
            } catch (NumberFormatException e) {
                Logger.d(StringDecoder2.decode(new byte[]{}, 187), e.toString());
            }

            SignPayResultCallback callback = (SignPayResultCallback)this.signPayCallbacks.remove(signNo);
            if (callback != null) {
                callback.onSignPayResult(result, resultMsg);
            }
        }
    }

    /**
     * Requires a non-empty merchant order number and then marks the info as pushed by the SDK.
     * Without it, code -1 is dispatched at once, which dispatchPayResult skips if the converted
     * info or the callback is null.
     */
    public void startPay(Activity activity, VivoPayInfo rawPayInfo, VivoPayCallback callback) {
        if (rawPayInfo != null && !TextUtils.isEmpty(rawPayInfo.getCpOrderNo())) {
            rawPayInfo.setPushBySdk(true);
            this.startPayInternal(activity, rawPayInfo, callback);
        } else {
            this.dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(rawPayInfo), callback);
        }
    }

    /**
     * Same check as startPay, but keeps the pay type for PayTask2.
     */
    public void startPayWithType(Activity activity, VivoPayInfo rawPayInfo, VivoPayCallback callback, int type) {
        if (rawPayInfo != null && !TextUtils.isEmpty(rawPayInfo.getCpOrderNo())) {
            rawPayInfo.setPushBySdk(true);
            this.startPayWithTypeInternal(activity, rawPayInfo, callback, type);
        } else {
            this.dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(rawPayInfo), callback);
        }
    }

    /**
     * A null info or activity is dropped with no callback. In mode 2 the registry's current
     * package is set to the info's extUid before PayTask is posted.
     */
    public void startPayInternal(Activity activity, VivoPayInfo rawPayInfo, VivoPayCallback callback) {

        if(rawPayInfo == null) {
            return;
        }

        if(activity == null) {
            return;
        }

        if(this.appType == 2) {
            PluginRegistry.getInstance().setCurrentPackage(rawPayInfo.getExtUid());
        }

        this.postToMainHandler(new PayTask(this, rawPayInfo, activity, callback));
    }

    /**
     * Needs a non-empty agreement number and marks the pay as withholding. It then goes through
     * startPay, so a merchant order number is required as well.
     */
    public void startWithholdPay(Activity activity, VivoPayInfo rawPayInfo, VivoPayCallback callback) {
        if (rawPayInfo != null && !TextUtils.isEmpty(rawPayInfo.getCpAgreementNo())) {
            rawPayInfo.setWithHoldPay(true);
            this.startPay(activity, rawPayInfo, callback);
        } else {
            this.dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(rawPayInfo), callback);
        }
    }

    /**
     * A null info or activity is dropped with no callback, and the pay-type path does not touch
     * the registry.
     */
    public void startPayWithTypeInternal(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int type) {
        if(payInfo == null) {
            return;
        }

        if(activity == null) {
            return;
        }

        this.postToMainHandler(new PayTask2(this, payInfo, activity, callback, type));
    }

    /**
     * Ignored until registerSecretaryHandler has stored a handler.
     */
    public void onSecretaryEnabled(boolean enabled, int identifier) {
        if(this.secretaryHandler != null) {
            this.secretaryHandler.onSecretaryEnable(enabled, identifier);
        }

    }

    /**
     * Ignored without a context; otherwise RoleInfoTask is posted with the role info.
     */
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        if(this.context == null) {
            return;
        }
        this.postToMainHandler(new RoleInfoTask(this, roleInfo));
    }

    public void restoreSecretary() {
        this.postToMainHandler(new RestoreSecretaryTask(this));
    }

    /**
     * A null handler throws. When the session is not logged in, the handler is told it is disabled
     * with code 1; when the launcher lacks account-pay support, with code 2. Only a logged-in
     * session with support registers the command.
     */
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        if (secretaryHandler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 107));
        } else {
            this.secretaryHandler = secretaryHandler;
            if (this.checkLoginState(false)) {
                if (!this.secretaryManager.supportsAccountPay()) {
                    this.secretaryHandler.onSecretaryEnable(false, 2);
                } else {
                    this.registerSecretaryCommand();
                }
            } else {
                this.secretaryHandler.onSecretaryEnable(false, 1);
            }

        }
    }

    /**
     * Sending the command also sets secretaryRegistered, which lets notifyMessageCountChanged
     * forward counts.
     */
    private void registerSecretaryCommand() {
        RegisterSecretaryCommand signed = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), signed);
        this.secretaryRegistered = true;
    }

    private void reportEvent() {
        ReportHelper.reportStrings(this.context, StringDecoder.decode(new byte[]{}, 79), new String[]{StringDecoder.decode(new byte[]{}, 43)});
    }

    /**
     * Passes the status straight to the launcher, which was created in init2.
     */
    public void dispatchSecretaryStatus(boolean alive, boolean paid, int pendingPays) {
        this.secretaryManager.handleQueryResult(alive, paid, pendingPays);
    }

    /**
     * The message is not used, and the arguments reach onSecretaryEnabled in swapped order:
     * support flag first, then state.
     */
    public void dispatchSecretaryEvent(int state, boolean isSupported, String message) {
        this.onSecretaryEnabled(isSupported, state);
    }

    /**
     * A null activity is ignored; otherwise RechargeTask is posted with the info and callback.
     */
    public void startRecharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        if (activity == null) {
            return;
        }

        this.postToMainHandler(new RechargeTask(this, rechargeInfo, callback, activity));
    }

    /**
     * Reaches only the listener from the latest sendResultCommand, and does nothing after
     * clearResultListener.
     */
    public void notifyRechargeResult(int resultCode) {
        if (this.rechargeNotifier != null) {
            this.rechargeNotifier.onResult(resultCode);
        }

    }

    private boolean checkLoginStateWithToast() {
        return this.checkLoginState(true);
    }

    /**
     * Allocates the cache on first use, overwrites both entries so later assist views use these
     * values, and passes them on to DeviceHelper.
     */
    public void setScreenSize(int width, int height) {
        if (this.screenSize == null) {
            this.screenSize = new int[2];
        }

        this.screenSize[0] = width;
        this.screenSize[1] = height;
        DeviceHelper.getInstance(this.context).setScreenSize(width, height);
    }

    public void showAssistViewOnStart() {
        this.showAssistViewIfReady(StringDecoder2.decode(new byte[]{}, 244));
    }

    public void showAssistViewDefault() {
        this.showAssistViewIfReady(StringDecoder.decode(new byte[]{}, 210));
    }

    /**
     * Post-increment: the first call returns 0, the next 1, and so on.
     */
    public static int nextSequence() {
        return nextSequence++;
    }

    private void logPayInfo(VivoPayInfo info) {
        Logger.i(StringDecoder2.decode(new byte[]{}, 221), StringDecoder2.decode(new byte[]{}, 199) + info);
    }

    /**
     * A null callback leaves no way to report, so the call returns silently. Null info is answered
     * at once with -3 and a null message. A null activity is dropped silently.
     */
    public void startSignPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        if (callback == null) {
            return;
        }

        if (signPayInfo == null) {
            callback.onSignPayResult(-3, null);
            return;
        }

        if (activity == null) {
            return;
        }

        this.postToMainHandler(new SignPayTask(this, signPayInfo, callback, activity));
    }

    /**
     * Posted as is. Unlike the other entry points, a null activity or callback is passed on to
     * AccountLoginTask.
     */
    public void startAccountLogin(Activity activity, VivoAccountCallback callback) {
        this.postToMainHandler(new AccountLoginTask(this, activity, callback));
    }

    /**
     * Fills the pay info in place before turning it into a map. Mode 1 copies uid, extUid and
     * token from the plugin registered for this package, and mode 2 copies extUid into uid. The
     * package parameter is null except in mode 1 with a registered plugin.
     */
    private Map buildPayParams(VivoPayInfo rawPayInfo) {
        String packageName = null;
        if (this.appType == 1) {
            PluginItem plugin = PluginRegistry.getInstance().getPluginByPackage(this.packageName);
            if (plugin != null) {
                packageName = plugin.getName();
                rawPayInfo.setUid(plugin.getIdOrName());
                rawPayInfo.setExtUid(plugin.getName());
                rawPayInfo.setToken(plugin.getToken());
            }
        } else if (this.appType == 2) {
            rawPayInfo.setUid(rawPayInfo.getExtUid());
        } else {
            Logger.w(StringDecoder.decode(new byte[]{}, 170), StringDecoder2.decode(new byte[]{}, 92));
        }

        Map payParams = rawPayInfo.toMapParams();
        payParams.put(StringDecoder2.decode(new byte[]{}, 207), packageName);
        return payParams;
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    private String getCachedPackageName() {
        return this.packageName;
    }

    /**
     * Does nothing when either the info or the callback is null, so unknown order numbers are
     * ignored. Otherwise it calls back with the code, then reports the code and transaction number
     * with a null first entry.
     */
    public void dispatchPayResult(int code, OrderResultInfo info, VivoPayCallback callback) {
        if (info != null && callback != null) {
            callback.onVivoPayResult(code, info);
            ReportHelper.reportStrings(this.context, StringDecoder.decode(new byte[]{}, 222), new String[]{null, String.valueOf(code), info.getTransNo()});
        }

    }

    private void removePayCallback(String orderNo) {
        Logger.i(StringDecoder2.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 138) + orderNo);
        this.payCallbacks.remove(orderNo);
    }

    /**
     * Builds a new dialog that touches and back presses cannot close, and stores it as the only
     * dialog kept. A ToastTask is scheduled 3000 ms later on the main handler. A finishing or null
     * activity gets nothing.
     */
    private void showProgress(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            this.progressDialog = new ProgressDialog(activity);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage(ResourceUtils.getString(StringDecoder2.decode(new byte[]{}, 216)));
            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }

            this.mainHandler.postDelayed(new ToastTask(this, activity), 3000L);
        }

    }

    /**
     * Dismisses only the last dialog created, and only while the given activity is non-null and
     * not finishing.
     */
    private void dismissProgress(Activity activity) {
        if (activity != null && !activity.isFinishing() && this.progressDialog != null) {
            this.progressDialog.dismiss();
        }

    }

    /**
     * First stores a preference that is true only for code 0 with a plugin. Then every non-null
     * callback in every set hears the event. Code 0 reads plugin fields, so the caller must pass a
     * plugin with it.
     */
    private void notifyAccountCallbacks(final int code, final PluginItem plugin, int state) {
        if (this.context != null) {
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putBoolean(StringDecoder.decode(new byte[]{}, 172), code == 0 && plugin != null).commit();
        }

        if (this.accountCallbacks != null) {
            for (Map.Entry entry : (Set<Map.Entry>) this.accountCallbacks.entrySet()) {
                HashSet callbacks = (HashSet)entry.getValue();
                if (callbacks == null) {
                    continue;
                }
                if (entry.getKey() != null && entry.getKey() instanceof String) {
                    String packageName1 = (String)entry.getKey();
                    Logger.i(StringDecoder.decode(new byte[]{}, 83), StringDecoder2.decode(new byte[]{}, 147) + packageName1);
                }

                for (VivoAccountCallback callback : (HashSet<VivoAccountCallback>) callbacks) {
                    if (callback == null) {
                        continue;
                    }
                    Logger.i(StringDecoder.decode(new byte[]{}, 171), StringDecoder2.decode(new byte[]{}, 209) + callback.toString());
                    if (code == 0) {
                        // The open id is preferred; when it is empty the access token is sent
                        // instead.
                        String accessToken = plugin.getOpenId();
                        if (TextUtils.isEmpty(accessToken)) {
                            Logger.d(StringDecoder2.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 114));
                            accessToken = plugin.getAccessToken();
                        }

                        // The uid is masked before being handed to the callback, and plugin info
                        // is applied to PayOrderManager once for each callback.
                        callback.onVivoAccountLogin(PhoneMasker.mask(plugin.getUid()), plugin.getName(), accessToken);
                        PayOrderManager.getInstance().applyPluginInfo(plugin);
                    } else if (code == 2) {
                        callback.onVivoAccountLogout(state);
                    } else {
                        callback.onVivoAccountLoginCancel();
                    }
                }
            }
        }

    }
}
