package com.evsarix;

import android.util.SparseArray;

import app.startup.StartupService;
import core.sdk.base.runtime.service.lifecycle.LifecycleModuleCallback;
import core.sdk.base.runtime.service.ProviderTable;

import java.util.HashMap;

public final class ServiceProviders implements ProviderTable {

    // Implementations registered per service interface
    public static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new StartupService());
        providers.put(LifecycleModuleCallback.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providers;
    }
}
