package ads.sdk.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.loader.DomConfig;

/*
 * The SDK core: holds the application, the activity in front and the configs, and tells its callbacks when a
 * config changes.
 */
public final class AdSdkManager implements Application.ActivityLifecycleCallbacks {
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
        if (application == null) {
            application = app;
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

    // The SDK config that the loaders hand in (the primary one first).
    public DomConfig getConfig() {
        return getDomConfig();
    }
}
