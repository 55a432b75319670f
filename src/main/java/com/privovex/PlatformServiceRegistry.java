/*
 * Builds a static service table once, at class load. It maps AssetPathResolver to a SparseArray
 * holding one PlatformServiceImpl under key 0. getServices returns that same mutable map, not a
 * copy.
 */
package com.privovex;

import android.util.SparseArray;

import platform.sdk.base.core.service.ServiceProvider;
import sdk.ads.core.support.service.api.AssetPathResolver;
import app.service.PlatformServiceImpl;

import java.util.HashMap;

public final class PlatformServiceRegistry implements ServiceProvider {
    /**
     * This field is public and mutable, so entries added anywhere are seen by every later
     * getServices caller.
     */
    public final static HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        final SparseArray<Object> types = new SparseArray<>();
        types.put(0, new PlatformServiceImpl());
        services.put(AssetPathResolver.class, types);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
