package com.services;

import android.util.SparseArray;

import app.launch.plugin.LifecycleServiceImpl;
import app.sdk.ads.util.registry.callbacks.LifecycleCallbacks;
import app.sdk.ads.util.registry.StringTableA;

import java.util.HashMap;

public final class ServiceRegistry implements StringTableA {

    public final static HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new LifecycleServiceImpl());
        services.put(LifecycleCallbacks.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getEntries() {
        return services;
    }

}
