package ads.sdk.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ad.nativeproxy.AdController;
import app.ads.util.runtime.AppLog;

/**
 * Starts the ad side of the program with the options of the start (which networks reports may use), and takes the
 * host activity's events.
 */
public final class SdkBootstrap {

    private static final String TAG = "SdkBootstrap";
    private static ReportOptions options = new ReportOptions.Builder().build();
    private static boolean started;

    private SdkBootstrap() {
    }

    /** The game manager's init: keeps the report options and starts the ad hub. */
    public static void initWithCallback(Context context, ReportOptions reportOptions) {
        if (reportOptions != null) options = reportOptions;
        if (started) return;
        started = true;
        AppLog.trace(TAG, "init, cellular reports " + options.getCellularAllowed());
        AdController.getController().init();
    }

    /** The host activity is (re)created: the ad hub starts its adapters on it. */
    public static void onActivityRestarted(Activity activity) {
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
