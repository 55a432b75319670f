/*
 * A process-wide singleton that registers for the application's activity lifecycle to track the
 * activity in front. It holds two DomConfig slots, with the primary one preferred, and tells each
 * registered callback when a config is set. It also sends the game core's reports and config
 * requests to a server through HttpClientManager.getAsync, and delivers each answer on the main
 * thread to the response or notice listener. Its screens, links and settings open from the front
 * activity, or from the application when none is in front. attach must come first, because
 * readiness, the core's start and the update check all depend on it.
 */
package ads.sdk.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.game.GameCore;
import com.relay.LogRelay;
import com.reyun.tracking.utils.az;
import com.update.UpdateManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ads.sdk.util.concurrent.TaskExecutor;
import app.ads.util.runtime.MainThreadPoster;
import app.ads.util.runtime.PermissionUtils;
import app.config.loader.DomConfig;
import app.download.HttpClientManager;
import app.net.report.UpdateDialogs;
import app.strings.StringDecoder2;

/*
 * The SDK core: holds the application, the activity in front and the configs, and tells its callbacks when a
 * config changes.
 */
public final class AdSdkManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AdSdkManager";
    /**
     * obtain, getInstance and sharedInstance all return this one instance.
     */
    private static final AdSdkManager INSTANCE = new AdSdkManager();
    /**
     * Copy-on-write lets setConfig iterate while other threads add callbacks.
     */
    private final List<ConfigChangeCallback> callbacks = new CopyOnWriteArrayList<>();
    private Application application;
    /**
     * Set on create and on resume, and cleared only when the destroyed activity is the one held
     * here.
     */
    private Activity currentActivity;
    private DomConfig primaryConfig;
    private DomConfig secondaryConfig;
    private boolean restored;
    /**
     * The update check runs once for each attached application, on the first resume.
     */
    private boolean updateChecked;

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
        // Attaching the same application again does nothing, so the lifecycle callbacks are not
        // registered twice; a different application resets the front activity and the update
        // check.
        if (application != app) {
            application = app;
            currentActivity = null;
            updateChecked = false;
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
        // The primary config wins when both are held.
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
        // Any source other than PRIMARY fills the secondary slot. A null config empties the slot,
        // and the callbacks are still told.
        if (source == ByteStringDecoderA.PRIMARY) {
            primaryConfig = config;
        } else {
            secondaryConfig = config;
        }
        // Each callback gets CONFIG and the source, in the order it was added.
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
        // The first resume after attach starts the update check.
        if (!updateChecked) {
            updateChecked = true;
            checkUpdate();
        }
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
        // The identity test means that destroying a background activity keeps the front one.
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

    // The game SDK core's own services. Its reports and config requests go to the app's server, its pages open in
    // the app's web page, and its decoding and word filter hand back the text as it stands.
    private GameCore.StatusListener statusListener;
    private GameCore.LogListener coreLogListener;
    private GameCore.ResponseListener responseListener;
    private GameCore.NoticeListener noticeListener;
    private LogRelay.Listener relayLogListener;
    /**
     * Empty until set; every server request carries the app key, the channel and the region (0 by
     * default).
     */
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

    /**
     * Nothing guards a second call, so each call tells the status listener and every int callback
     * again.
     */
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
        // Only clears the flag, so callbacks added afterwards are not told at once; nothing that
        // is already running is stopped.
        started = false;
    }

    // the held configs are handed to the callbacks again
    public void updateAdConfig() {
        // Only the primary config is sent again, and only when one is held; the secondary is not.
        if (primaryConfig != null) {
            setConfig(ByteStringDecoderA.PRIMARY, primaryConfig);
        }
    }

    public String getConfigValue(String key) {
        DomConfig config = getDomConfig();
        // Empty when neither config is held.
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
        // Each call goes to the game's listener, the Android log and the upload queue, in that
        // order.
        if (coreLogListener != null) {
            coreLogListener.onLog(Log.INFO, TAG, call);
        }
        Log.i(TAG, call);
        app.net.report.LogUploader.sharedInstance().enqueue(TAG + " " + call);
    }

    private interface Answer {
        void on(String body, int status);
    }

    private static String encode(String value) {
        try {
            // Null becomes "". Java requires UTF-8 support, so the exception branch is not
            // expected to run.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // A request to the app's server (its address for the path, else the "server" setting) with the app's id, key,
    // channel and region; the relay log and the log upload get its status, the answer (the body, or null and the
    // status) comes on the main thread.
    private void request(final String path, String query, final Answer answer) {
        // The base comes from az.PWOoJJYTApWonjGsBtE(path, ""), followed by the path. The query is
        // appended as given, so callers encode their own values. For example, path "config" and
        // query "kind=mail&key=..." give base + "config?kind=mail&key=..." followed by the app id,
        // key, channel and region.
        String url = az.PWOoJJYTApWonjGsBtE(path, "") + path + "?" + query + "&appid=" + encode(az.VyoTzdMrdCxOIbNJyt())
                + "&appkey=" + encode(appKey) + "&channel=" + encode(channel) + "&region=" + region;
        HttpClientManager.getInstance().getAsync(url, null, task -> {
            final int status = task.getStatusCode();
            // Only status 200 counts as success, and its body is the task's getName(); any other
            // status, such as 404 or 500, gives a null body with that status.
            final String body = status == 200 ? task.getName() : null;
            // The listener is read once into a local, so a concurrent change cannot clear it
            // between the check and the call.
            LogRelay.Listener relay = relayLogListener;
            if (relay != null) {
                relay.onLog(body != null ? Log.INFO : Log.WARN, TAG, path + " " + status);
            }
            app.net.report.LogUploader.sharedInstance().enqueue(TAG + " " + path + " " + status);
            // Posted so that listeners always run on the main thread.
            MainThreadPoster.post(() -> answer.on(body, status));
        });
    }

    private static String failure(String request, int status) {
        // failure("report/login", 500) gives {"request":"report/login","status":500}; the request
        // text goes in unescaped.
        return "{\"request\":\"" + request + "\",\"status\":" + status + "}";
    }

    // The server's answer (or the failure) goes to the game through the response listener.
    private void respond(String request, String body, int status) {
        if (responseListener != null) {
            // The game gets either the server body or the failure JSON, never null.
            responseListener.onResponse(body != null ? body : failure(request, status));
        }
    }

    private void report(final String kind, Object... args) {
        // The arguments travel as one encoded JSON array: report("login", "a", "b", true) sends
        // kind=login&args= with ["a","b",true] encoded.
        request("report", "kind=" + kind + "&args=" + encode(new JSONArray(Arrays.asList(args)).toString()),
                (body, status) -> respond("report/" + kind, body, status));
    }

    public void reportRaw(int type, String userId, int a, int b, int c, String d, String e, String f) {
        report("raw", type, userId, a, b, c, d, e, f);
    }

    public void reportDetail(int type, String a, String b, String c, String d, int e, int f, int g, int h,
                             String i, String j, String k, String l) {
        report("detail", type, a, b, c, d, e, f, g, h, i, j, k, l);
    }

    public void reportEvent(String type, String account, String name, String token, String extra, int status) {
        report("event", type, account, name, token, extra, status);
    }

    public void reportInstall(String content, String contact) {
        report("install", content, contact);
    }

    public void reportLogin(String a, String b, boolean show) {
        report("login", a, b, show);
    }

    public void reportUserData() {
        report("userdata");
    }

    private void requestConfig(final String kind, String key) {
        request("config", "kind=" + kind + "&key=" + encode(key), (body, status) -> respond("config/" + kind, body, status));
    }

    public void requestBlackConfig(String key) {
        requestConfig("black", key);
    }

    public void requestMailConfig(String key) {
        requestConfig("mail", key);
    }

    // The notice config answers the notice listener: code 0 and the config, or 1 and the failure.
    private void requestNoticeConfig(final String kind) {
        // The notice listener gets code 0 with the body on success, or code 1 with the failure
        // JSON.
        request("notice", "kind=" + kind, (body, status) -> {
            if (noticeListener != null) {
                noticeListener.onEvent(kind, body != null ? 0 : 1, body != null ? body : failure("notice", status));
            }
        });
    }

    public void requestGameNoticeConfig() {
        requestNoticeConfig("game");
    }

    public void requestLoginNoticeConfig() {
        requestNoticeConfig("login");
    }

    // Asks the activity in front for the permissions that the manifest declares and that are not granted yet.
    public void requestPermissions() {
        // Read once, so that one activity is used throughout; nothing is asked when none is in
        // front.
        Activity activity = currentActivity;
        if (activity == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        try {
            String[] declared = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            // A package that declares no permissions yields an empty list.
            for (String permission : declared == null ? new String[0] : declared) {
                if (!PermissionUtils.hasPermission(activity, permission)) {
                    missing.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the list stays as collected, and requestPermissions below still runs.
            log("no package info: " + e);
        }
        PermissionUtils.requestPermissions(activity, missing.toArray(new String[0]));
    }

    // Its callers are the game's user-agreement calls: it shows the agreement screen.
    public void showFloatAd() {
        showAgreement();
    }

    // The update check (the native core's, when the first activity shows): an answer that names an update shows the
    // update prompt on the activity in front, the forced one when the answer says so, unless the game closed it.
    private void checkUpdate() {
        // The check runs on the task executor, and its result is handled on the main thread.
        TaskExecutor.getInstance().execute(() -> {
            final String answer = UpdateManager.check();
            MainThreadPoster.post(() -> {
                Activity activity = currentActivity;
                String state;
                try {
                    // An answer that is not valid JSON, or has no state, gives "", and no prompt
                    // is shown.
                    state = new JSONObject(answer).optString("state");
                } catch (JSONException e) {
                    state = "";
                }
                // The activity is read when the answer arrives, not when the check began.
                if (activity == null || UpdateManager.closed) {
                    return;
                }
                // State "1" shows the forced update and "2" the ordinary prompt; any other state
                // shows nothing.
                if (state.equals("1")) {
                    UpdateDialogs.showForceUpdate(activity);
                } else if (state.equals("2")) {
                    UpdateDialogs.showUpdatePrompt(activity);
                }
            });
        });
    }

    // the activity in front, else the application
    private Context host() {
        return currentActivity != null ? currentActivity : application;
    }

    private static void startFrom(Context context, Intent intent) {
        // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK on Android; an
        // activity context starts in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // the SDK's screens, by class name as the manifest declares them
    private void start(String activity, String url) {
        Context context = host();
        // Null before attach, so nothing opens.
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
        // Opens the same agreement activity as showAgreement.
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
        // The page argument is not used, and the url opens in the web page.
        showWebPage(url);
    }

    public void showDialogAsync(String url, String page) {
        showWebPage(url);
    }

    public void handleUrlJson(String json, String data) {
        // The json argument is treated as the url itself, and data is not used.
        openUrl(json);
    }

    public void openUrl(String url) {
        Context context = host();
        // Null or empty links are ignored.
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
            // Opens the system's details screen for this app's own package.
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
        // The values are stored before the start. Before attach they are kept, but the core stays
        // unstarted.
        setChannel(code);
        setAppKey(key);
        setRegion(region);
        autoStartIfReady();
    }

    // Callbacks told when the core has started (at once if it already has).
    private final List<IntResultCallback> intCallbacks = new CopyOnWriteArrayList<>();

    public void addIntCallback(IntResultCallback callback) {
        intCallbacks.add(callback);
        // A callback added after the start hears at once, because startCore has already passed it
        // by.
        if (started) {
            callback.onResult(0);
        }
    }

    // With auto init set, the core starts as soon as it is ready.
    public void setAutoInit(boolean autoInit) {
        // false does nothing; it does not stop a core that has started.
        if (autoInit) {
            autoStartIfReady();
        }
    }
}
