/*
 * Static registry that maps a service interface to index-keyed implementations. The static
 * initializer fills it once, and getServices returns that same map.
 */
package com.evsarix;

import android.util.SparseArray;

import app.startup.StartupService;
import app.module.base.runtime.service.lifecycle.LifecycleModuleCallback;
import platform.sdk.base.core.service.ServiceProvider;

import java.util.HashMap;

public final class ServiceProviders implements ServiceProvider {

    // Implementations registered per service interface
    public static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        // Registers one StartupService at index 0 for LifecycleModuleCallback.
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new StartupService());
        providers.put(LifecycleModuleCallback.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        // Returns the shared map itself, not a copy, so a caller's changes affect every later
        // lookup.
        return providers;
    }
}
