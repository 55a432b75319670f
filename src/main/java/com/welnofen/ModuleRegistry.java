/*
 * Supplies a fixed service table in which LifecycleService maps to a sparse array holding one
 * AppLifecycleImpl at key 0. getServices returns this same static map every time.
 */
package com.welnofen;

import android.util.SparseArray;

import app.config.params.AppLifecycleImpl;
import app.ads.core.bus.service.lifecycle.LifecycleService;
import platform.sdk.base.core.service.ServiceProvider;

import java.util.HashMap;

public final class ModuleRegistry implements ServiceProvider {

    public final static HashMap<Class, SparseArray<Object>> modules = new HashMap<>();

    static {
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new AppLifecycleImpl());
        modules.put(LifecycleService.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return modules;
    }

}
