/*
 * Registers one shared StatsManager instance under key 0 for ActivityLifecycleCallbacks in a
 * static map and hands that same map out through getServices.
 */
package com.milevio;

import android.util.SparseArray;

import android.app.Application;
import platform.sdk.base.core.service.ServiceProvider;
import app.stats.service.StatsManager;

import java.util.HashMap;

/**
 * 服务注册表
 */
public final class ServiceRegistry implements ServiceProvider {
    public static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        SparseArray<Object> servicesArray = new SparseArray<>();
        servicesArray.put(0, StatsManager.getInstance());
        registry.put(Application.ActivityLifecycleCallbacks.class, servicesArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return registry;
    }
}
