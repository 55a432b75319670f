/*
 * Builds a static service table once, at class load. It maps AdLifecycleService to a SparseArray
 * holding one AdLifecycleImpl under key 0. getServices hands back that same mutable map, not a
 * copy.
 */
package com.lanletec;

import android.util.SparseArray;

import platform.sdk.base.core.service.ServiceProvider;
import app.ad.util.runtime.service.lifecycle.AdLifecycleService;
import app.ad.core.AdLifecycleImpl;

import java.util.HashMap;

public final class ServiceMapRegistry implements ServiceProvider {
    /**
     * This field is public and mutable, so entries added anywhere are seen by every later
     * getServices caller.
     */
    public final static HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        final SparseArray<Object> types = new SparseArray<>();
        types.put(0, new AdLifecycleImpl());
        services.put(AdLifecycleService.class,types);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
