package com.welnofen;

import android.util.SparseArray;

import app.config.params.AppLifecycleImpl;
import app.sdk.ads.util.registry.callbacks.ActivityResultListener;
import app.sdk.ads.util.registry.StringTableA;

import java.util.HashMap;

public final class ModuleRegistry implements StringTableA {

    public final static HashMap<Class, SparseArray<Object>> modules = new HashMap<>();

    static {
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new AppLifecycleImpl());
        modules.put(ActivityResultListener.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getEntries() {
        return modules;
    }

}
