package com.csmjrj;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import ads.sdk.runtime.AdSdkManager;
import analytics.core.base.service.api.AnalyticsBridge;
import app.ad.util.runtime.service.lifecycle.AdLifecycleService;
import app.ads.core.bus.service.lifecycle.LifecycleService;
import app.ads.util.runtime.MmkvStore;
import app.module.base.runtime.service.lifecycle.LifecycleModuleCallback;
import app.sdk.common.base.module.ModuleRegistry;

// The game's application: starts the SDK core and the stores, loads the service tables, and tells the services of
// the application's and the activities' lifecycle.
public class UnityBridgeApplication extends Application implements Application.ActivityLifecycleCallbacks {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ModuleRegistry.load();
        LifecycleService lifecycle = ModuleRegistry.get(LifecycleService.class);
        if (lifecycle != null) {
            lifecycle.onApplicationAttachBaseContext(this, base);
        }
        if (ModuleRegistry.analytics != null) {
            ModuleRegistry.analytics.applicationAttachBaseContext2(this, base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdSdkManager.obtain().attach(this);
        MmkvStore.init(this);
        registerActivityLifecycleCallbacks(this);
        LifecycleService lifecycle = ModuleRegistry.get(LifecycleService.class);
        if (lifecycle != null) {
            lifecycle.onApplicationCreated(this);
            lifecycle.init(this);
        }
        AdLifecycleService ads = ModuleRegistry.get(AdLifecycleService.class);
        if (ads != null) {
            ads.prepare();
            ads.init(this);
        }
        AnalyticsBridge analytics = ModuleRegistry.analytics;
        if (analytics != null) {
            analytics.applicationOnCreate(this);
            analytics.init(this);
        }
        if (ModuleRegistry.exposureListener != null) {
            ModuleRegistry.exposureListener.init();
        }
        LifecycleModuleCallback startup = ModuleRegistry.get(LifecycleModuleCallback.class);
        if (startup != null) {
            startup.onAppCreate(this);
            startup.init(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LifecycleService lifecycle = ModuleRegistry.get(LifecycleService.class);
        if (lifecycle != null) {
            lifecycle.onActivityCreated(activity);
        }
        AdLifecycleService ads = ModuleRegistry.get(AdLifecycleService.class);
        if (ads != null) {
            ads.onActivityCreate(activity);
        }
        if (ModuleRegistry.analytics != null) {
            ModuleRegistry.analytics.activityOnCreate(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LifecycleService lifecycle = ModuleRegistry.get(LifecycleService.class);
        if (lifecycle != null) {
            lifecycle.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LifecycleService lifecycle = ModuleRegistry.get(LifecycleService.class);
        if (lifecycle != null) {
            lifecycle.onActivityResumed(activity);
        }
        AdLifecycleService ads = ModuleRegistry.get(AdLifecycleService.class);
        if (ads != null) {
            ads.onActivityResume(activity);
        }
        if (ModuleRegistry.analytics != null) {
            ModuleRegistry.analytics.activityOnResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LifecycleService lifecycle = ModuleRegistry.get(LifecycleService.class);
        if (lifecycle != null) {
            lifecycle.onActivityPaused(activity);
        }
        AdLifecycleService ads = ModuleRegistry.get(AdLifecycleService.class);
        if (ads != null) {
            ads.onActivityPause(activity);
        }
        if (ModuleRegistry.analytics != null) {
            ModuleRegistry.analytics.activityOnPause(activity);
        }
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
