package ads.sdk.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.game.GameCore;
import com.relay.LogRelay;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.loader.DomConfig;
import app.strings.StringDecoder2;

/*
 * The SDK core: holds the application, the activity in front and the configs, and tells its callbacks when a
 * config changes.
 */
public final class AdSdkManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AdSdkManager";
    private static final AdSdkManager INSTANCE = new AdSdkManager();
    private final List<ConfigChangeCallback> callbacks = new CopyOnWriteArrayList<>();
    private Application application;
    private Activity currentActivity;
    private DomConfig primaryConfig;
    private DomConfig secondaryConfig;
    private boolean restored;

    public interface ConfigChangeCallback {
        void onConfigChanged(ByteStringDecoderB type, ByteStringDecoderA source);
    }

    public interface IntResultCallback {
        void onResult(int code);
    }

    private AdSdkManager() {
    }

    public static AdSdkManager obtain() {
        return INSTANCE;
    }

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    public static AdSdkManager sharedInstance() {
        return INSTANCE;
    }

    // Attaches the core to the application; it follows the activities from then on.
    public synchronized void attach(Application app) {
        if (application != app) {
            application = app;
            currentActivity = null;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Activity getActivity() {
        return currentActivity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public DomConfig getPrimaryConfig() {
        return primaryConfig;
    }

    public DomConfig getSecondaryConfig() {
        return secondaryConfig;
    }

    public DomConfig getDomConfig() {
        return primaryConfig != null ? primaryConfig : secondaryConfig;
    }

    // Whether the user's consent was restored from an earlier run.
    public boolean isRestored() {
        return restored;
    }

    public void addActivityCallback(ConfigChangeCallback callback) {
        callbacks.add(callback);
    }

    // Takes a config that was loaded from the given source and tells the callbacks.
    public void setConfig(ByteStringDecoderA source, DomConfig config) {
        if (source == ByteStringDecoderA.PRIMARY) {
            primaryConfig = config;
        } else {
            secondaryConfig = config;
        }
        for (ConfigChangeCallback callback : callbacks) {
            callback.onConfigChanged(ByteStringDecoderB.CONFIG, source);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    // Ready once attached to the application (the native config is read from then on).
    public boolean isReady() {
        return application != null;
    }

    public boolean isInitialized() {
        return isReady();
    }

    // The native layer's listeners and callback.
    public void setNativeLogListener(com.alsania.NativeLog.LogListener listener) {
        com.alsania.NativeLog.setListener(listener);
    }

    public void setNativeLogCallback(com.bratevel.NativeLogBridge.LogCallback callback) {
        com.bratevel.NativeLogBridge.setLogCallback(callback);
    }

    public void setEventListener(com.app.bridge.NativeBridge.EventListener listener) {
        com.app.bridge.NativeBridge.setListener(listener);
    }

    // The game SDK core's own services. Its native library and servers are not in the project: its reports are
    // logged, its config requests get no answer, its pages open in the app's web page, and its decoding and word
    // filter hand back the text as it stands.
    private GameCore.StatusListener statusListener;
    private GameCore.LogListener coreLogListener;
    private GameCore.ResponseListener responseListener;
    private GameCore.NoticeListener noticeListener;
    private LogRelay.Listener relayLogListener;
    private String appKey = "";
    private String channel = "";
    private int region;
    private boolean started;

    public void setStatusListener(GameCore.StatusListener listener) {
        statusListener = listener;
    }

    public void setCoreLogListener(GameCore.LogListener listener) {
        coreLogListener = listener;
    }

    public void setResponseListener(GameCore.ResponseListener listener) {
        responseListener = listener;
    }

    public void setNoticeListener(GameCore.NoticeListener listener) {
        noticeListener = listener;
    }

    public void setRelayLogListener(LogRelay.Listener listener) {
        relayLogListener = listener;
    }

    public void setAppKey(String key) {
        appKey = key;
    }

    public void setChannel(String name) {
        channel = name;
    }

    public void setRegion(int value) {
        region = value;
    }

    public void autoStartIfReady() {
        if (isReady()) {
            startCore();
        }
    }

    public void startCore() {
        started = true;
        if (statusListener != null) {
            statusListener.onStatus("start", 0);
        }
        for (IntResultCallback callback : intCallbacks) {
            callback.onResult(0);
        }
    }

    public void stopAll() {
        started = false;
    }

    // the held configs are handed to the callbacks again
    public void updateAdConfig() {
        if (primaryConfig != null) {
            setConfig(ByteStringDecoderA.PRIMARY, primaryConfig);
        }
    }

    public String getConfigValue(String key) {
        DomConfig config = getDomConfig();
        return config == null ? "" : config.getOrDefault(key, "");
    }

    public String decodeSecret(String text) {
        return text;
    }

    public String decodeValue(String text) {
        return text;
    }

    // the core's log: to the game's listener, the Android log and the log upload (to the SDK config's address)
    private void log(String call) {
        if (coreLogListener != null) {
            coreLogListener.onLog(Log.INFO, TAG, call);
        }
        Log.i(TAG, call);
        app.net.report.LogUploader.sharedInstance().enqueue(TAG + " " + call);
    }

    public void reportRaw(int type, String userId, int a, int b, int c, String d, String e, String f) {
        log("reportRaw " + type + " " + userId);
    }

    public void reportDetail(int type, String a, String b, String c, String d, int e, int f, int g, int h,
                             String i, String j, String k, String l) {
        log("reportDetail " + type + " " + a);
    }

    public void reportEvent(String type, String account, String name, String token, String extra, int status) {
        log("reportEvent " + type + " " + status);
    }

    public void reportInstall(String content, String contact) {
        log("reportInstall " + content);
    }

    public void reportLogin(String a, String b, boolean show) {
        log("reportLogin " + a);
    }

    public void reportUserData() {
        log("reportUserData");
    }

    public void requestBlackConfig(String key) {
        log("requestBlackConfig " + key);
    }

    public void requestMailConfig(String key) {
        log("requestMailConfig " + key);
    }

    public void requestGameNoticeConfig() {
        log("requestGameNoticeConfig");
    }

    public void requestLoginNoticeConfig() {
        log("requestLoginNoticeConfig");
    }

    public void requestPermissions() {
        log("requestPermissions");
    }

    public void showFloatAd() {
        log("showFloatAd");
    }

    // the activity in front, else the application
    private Context host() {
        return currentActivity != null ? currentActivity : application;
    }

    private static void startFrom(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // the SDK's screens, by class name as the manifest declares them
    private void start(String activity, String url) {
        Context context = host();
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, activity);
        if (url != null) {
            // under the key that the web page reads it with
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 168), url);
        }
        startFrom(context, intent);
    }

    public void showAgreement() {
        start("com.ralmevio.AgreementActivity", null);
    }

    public void showPrivacyPolicy() {
        start("com.ralmevio.AgreementActivity", null);
    }

    public void showNotice() {
        start("com.selnedor.NoticeActivity", null);
    }

    public void showWebPage(String url) {
        start("com.belvelix.remmet", url);
    }

    public void openPage(String url) {
        showWebPage(url);
    }

    public void showMessage(String url, String page) {
        showWebPage(url);
    }

    public void showDialogAsync(String url, String page) {
        showWebPage(url);
    }

    public void handleUrlJson(String json, String data) {
        openUrl(json);
    }

    public void openUrl(String url) {
        Context context = host();
        if (context == null || url == null || url.isEmpty()) {
            return;
        }
        try {
            startFrom(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            log("no app opens " + url);
        }
    }

    public void openSetting() {
        Context context = host();
        if (context != null) {
            startFrom(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null)));
        }
    }

    // The SDK config that the loaders hand in (the primary one first).
    public DomConfig getConfig() {
        return getDomConfig();
    }

    // Starts the core's reporting under a channel code and app key that a config answer names.
    public void reportStart(String code, String key, int region) {
        setChannel(code);
        setAppKey(key);
        setRegion(region);
        autoStartIfReady();
    }

    // Callbacks told when the core has started (at once if it already has).
    private final List<IntResultCallback> intCallbacks = new CopyOnWriteArrayList<>();

    public void addIntCallback(IntResultCallback callback) {
        intCallbacks.add(callback);
        if (started) {
            callback.onResult(0);
        }
    }

    // With auto init set, the core starts as soon as it is ready.
    public void setAutoInit(boolean autoInit) {
        if (autoInit) {
            autoStartIfReady();
        }
    }
}
