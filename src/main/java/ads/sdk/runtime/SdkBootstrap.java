/*
 * Keeps static start state for the whole process: report options that a later call may replace,
 * and a flag that lets the start sequence run only once. initWithCallback runs that sequence,
 * touching the paths singleton, then the two config loaders, then the ad hub. The activity hooks
 * afterward either forward to the ad hub or only log.
 */
package ads.sdk.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ad.nativeproxy.AdController;
import app.ad.service.RemoteConfigManager;
import app.ads.util.runtime.AppLog;
import app.remoteconfig.RemoteConfigLoader;
import app.sdk.config.AppPaths;

/**
 * Starts the ad side of the program with the options of the start (which networks reports may use), and takes the
 * host activity's events.
 */
public final class SdkBootstrap {

    private static final String TAG = "SdkBootstrap";
    /**
     * These defaults come from an empty builder and stay in use when initWithCallback is never
     * called or gets null.
     */
    private static ReportOptions options = new ReportOptions.Builder().build();
    private static boolean started;

    private SdkBootstrap() {
    }

    /**
     * The game manager's init ("report and init"): keeps the report options, reads the local overrides, starts the
     * reports under the remote config and its sync, and starts the ad hub.
     */
    public static void initWithCallback(Context context, ReportOptions reportOptions) {
        // The options are taken before the started check, so a second call still replaces them
        // even though the start sequence does not run again.
        if (reportOptions != null) options = reportOptions;
        if (started) return;
        // The flag is set before the starts below, so a nested call made while they run returns at
        // once.
        started = true;
        AppLog.trace(TAG, "init, cellular reports " + options.getCellularAllowed());
        // Only touches the AppPaths singleton before the loaders start, and its result is not
        // kept.
        AppPaths.getInstance();
        RemoteConfigLoader.getInstance().start();
        new RemoteConfigManager().start();
        // The ad hub starts last, after both config loaders have been started.
        AdController.getController().init();
    }

    /** The host activity is (re)created: the ad hub starts its adapters on it. */
    public static void onActivityRestarted(Activity activity) {
        // Every creation is passed on, so a recreated activity reaches the hub again.
        AdController.getController().activityOnCreate(activity);
    }

    public static void onActivityStarted2(Activity activity) {
    }

    public static void onActivityStopped2(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AppLog.trace(TAG, "activity result " + requestCode + " " + resultCode);
    }
}
