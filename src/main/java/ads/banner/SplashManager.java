/*
 * A singleton with two jobs. showSplash asks ChannelConfig for the splash request and hands it to
 * the AdController. onActivityCreate stores an entry's link data and extras, then relaunches the
 * app's launcher activity with them and finishes the entry. The stored values stay in the fields,
 * so a later direct launchDirectly call reuses the last entry's data.
 */
package ads.banner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import ad.nativeproxy.AdController;
import ad.nativeproxy.AdRequest;
import ad.nativeproxy.ChannelConfig;

/**
 * The start's splash: shows the splash position's ad on the host activity, and takes a deep-link entry
 * activity on to the game's own activity with the link's data and extras.
 */
public class SplashManager {

    private static final SplashManager INSTANCE = new SplashManager();
    private Uri data;
    private Bundle extras;
    private Activity resumed;

    public static SplashManager getInstance() {
        return INSTANCE;
    }

    public boolean showSplash(Activity activity) {
        AdRequest request = ChannelConfig.obtain().getSplashRequest();
        // False when there is no activity, no splash request, or the hub declines; the activity is
        // only checked for null and is not passed on.
        return activity != null && request != null && AdController.getController().openSplash(request);
    }

    public void onResumed(Activity activity) {
        // Only stored here.
        resumed = activity;
    }

    public void onActivityCreate(Activity activity, Uri data, Bundle extras) {
        this.data = data;
        this.extras = extras;
        // The fields are set first because launchDirectly reads them rather than taking
        // parameters.
        launchDirectly(activity);
    }

    /** Starts the game's launcher activity with the entry's data and extras, and closes the entry. */
    public void launchDirectly(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // With no launcher intent the entry activity is neither relaunched nor finished.
        if (intent == null) return;
        if (data != null) intent.setData(data);
        if (extras != null) intent.putExtras(extras);
        activity.startActivity(intent);
        // The entry finishes after the start call, so the game's activity replaces it in the task.
        activity.finish();
    }
}
