/*
 * Supplies a fixed service table in which LifecycleService maps to a sparse array holding one
 * LifecycleServiceImpl at key 0. getServices returns the same static map every time.
 */
package com.services;

import android.util.SparseArray;

import app.lifecycle.LifecycleServiceImpl;
import app.ads.core.bus.service.lifecycle.LifecycleService;
import platform.sdk.base.core.service.ServiceProvider;

import java.util.HashMap;

public final class ServiceRegistry implements ServiceProvider {

    public final static HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new LifecycleServiceImpl());
        services.put(LifecycleService.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }

}
