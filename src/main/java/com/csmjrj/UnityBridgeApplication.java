/*
 * Brings up the app's runtime in a fixed order. attachBaseContext attaches the ad SDK manager,
 * loads the native library, starts the key-value store, loads the service tables and attaches the
 * modules, and only then tells any service of the attach. onCreate loads the ad config, registers
 * this class for activity callbacks, runs each service type's create and init hooks, and calls
 * BaseModule.createAll last. Every service call goes through tell, which finds services with
 * ModuleRegistry.getAll, so ModuleRegistry.load must run before the first tell. Activity create,
 * start, resume and pause are passed on to the services; stop, save-state and destroy are dropped.
 */
package com.csmjrj;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.work.Configuration;

import com.app.module.BaseModule;

import ads.sdk.runtime.AdSdkManager;
import analytics.core.base.service.api.AnalyticsBridge;
import app.ad.util.runtime.service.lifecycle.AdLifecycleService;
import app.ads.core.bus.events.exposure.AdExposureListener;
import app.ads.core.bus.service.lifecycle.LifecycleService;
import app.ads.util.runtime.MmkvStore;
import app.config.loader.AdConfig;
import app.module.base.runtime.service.lifecycle.LifecycleModuleCallback;
import app.sdk.common.base.module.ModuleRegistry;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.Consumer;

// The game's application: starts the SDK core and the stores, loads the service tables, and tells the services of
// the application's and the activities' lifecycle. WorkManager starts on demand with its default configuration.
public class UnityBridgeApplication extends Application implements Application.ActivityLifecycleCallbacks,
        Configuration.Provider {

    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager asks this provider for its configuration when it first starts; an empty
        // builder means every default applies.
        return new Configuration.Builder().build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Attached before every other step, so later code in this document that calls
        // AdSdkManager.obtain().getContext() runs after this point.
        AdSdkManager.obtain().attach(this);
        loadNativeLibrary();
        MmkvStore.init(this);
        ModuleRegistry.load();
        BaseModule.attachAll(this, base);
        // The tell calls run in sequence, so lifecycle services hear of the attach before
        // analytics services do.
        tell(LifecycleService.class, s -> s.onApplicationAttachBaseContext(this, base));
        tell(AnalyticsBridge.class, s -> s.applicationAttachBaseContext2(this, base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The ad config is loaded before any service's create or init hook runs.
        AdConfig.getInstance().loadConfig(this);
        // Android creates the first activity only after Application.onCreate returns, so the
        // services below are set up before any activity callback reaches them.
        registerActivityLifecycleCallbacks(this);
        // Each lifecycle service hears that the app was created before it is asked to init.
        tell(LifecycleService.class, s -> {
            s.onApplicationCreated(this);
            s.init(this);
        });
        // Ad lifecycle services are prepared before they are initialised.
        tell(AdLifecycleService.class, s -> {
            s.prepare();
            s.init(this);
        });
        tell(AnalyticsBridge.class, s -> {
            s.applicationOnCreate(this);
            s.init(this);
        });
        tell(AdExposureListener.class, AdExposureListener::init);
        tell(sdk.ads.core.support.service.api.AssetPathResolver.class, s -> s.setEnabled(false));
        // Called directly rather than through tell, so a RuntimeException thrown here is not
        // caught and ends onCreate.
        app.analytics.StatsReporter.getInstance().init(this);
        tell(LifecycleModuleCallback.class, s -> {
            s.onAppCreate(this);
            // once the startup tasks are done: on to the game, or the age check
            s.runWithCallback(() -> new com.torvelia.StartupInitializer().init(this));
            s.init(this);
        });
        // Runs after every service type has been told of the create.
        BaseModule.createAll(this);
    }

    // Tells each loaded service of a type of an event; a service that fails is logged, and the start goes on.
    private static <T> void tell(Class<T> type, Consumer<T> call) {
        // Services are called in the order getAll returns them; one that throws does not stop the
        // rest.
        for (T service : ModuleRegistry.getAll(type)) {
            try {
                call.accept(service);
            } catch (RuntimeException e) {
                Log.e("UnityBridgeApplication", type.getSimpleName() + " failed", e);
            }
        }
    }

    // the game's native library (a stand-in built into target/native); a JVM loads a library into one class loader
    // only, so another (a second test sandbox) loads a copy of it
    private static void loadNativeLibrary() {
        try {
            // First tries the normal library lookup by name.
            System.loadLibrary("gamenative");
        } catch (UnsatisfiedLinkError e) {
            try {
                // Fallback: the directories in java.library.path are searched in order, and the
                // first match is loaded from a fresh copy.
                for (String dir : System.getProperty("java.library.path", "").split(File.pathSeparator)) {
                    // mapLibraryName adds the platform's prefix and suffix, for example
                    // libgamenative.so on Linux.
                    File lib = new File(dir, System.mapLibraryName("gamenative"));
                    if (lib.isFile()) {
                        File copy = File.createTempFile("gamenative", ".so");
                        // The temporary copy is deleted when the JVM exits.
                        copy.deleteOnExit();
                        Files.copy(lib.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        System.load(copy.getAbsolutePath());
                        return;
                    }
                }
            } catch (IOException | UnsatisfiedLinkError again) {
                // If the copy or its load fails, the first error is replaced, so the printed
                // message is the second failure's.
                e = new UnsatisfiedLinkError(again.getMessage());
            }
            // Reached when no directory held the file or the fallback failed; the error is printed
            // but not thrown, so startup goes on without the library.
            System.err.println("native library: " + e.getMessage());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Create, resume and pause all reach the services in the same order: lifecycle, then ad
        // lifecycle, then analytics.
        tell(LifecycleService.class, s -> s.onActivityCreated(activity));
        tell(AdLifecycleService.class, s -> s.onActivityCreate(activity));
        tell(AnalyticsBridge.class, s -> s.activityOnCreate(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the lifecycle services hear of a start.
        tell(LifecycleService.class, s -> s.onActivityStarted(activity));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        tell(LifecycleService.class, s -> s.onActivityResumed(activity));
        tell(AdLifecycleService.class, s -> s.onActivityResume(activity));
        tell(AnalyticsBridge.class, s -> s.activityOnResume(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        tell(LifecycleService.class, s -> s.onActivityPaused(activity));
        tell(AdLifecycleService.class, s -> s.onActivityPause(activity));
        tell(AnalyticsBridge.class, s -> s.activityOnPause(activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
