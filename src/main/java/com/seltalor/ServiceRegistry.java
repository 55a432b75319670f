/*
 * Provides the platform services of this app, keyed by service interface. Each interface maps to a
 * SparseArray of implementations.
 */
package com.seltalor;

import android.util.SparseArray;

import platform.sdk.base.core.service.ServiceProvider;
import sdk.ads.core.support.service.api.AssetPathResolver;
import app.service.PlatformServiceImpl;

import java.util.HashMap;

/**
 * 集中管理实现的平台服务。
 */
public final class ServiceRegistry implements ServiceProvider {

    /**
     * Filled once when the class loads, with one PlatformServiceImpl at index 0 for
     * AssetPathResolver. getServices returns this same mutable map.
     */
    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();
    static {
        SparseArray<Object> platformServices = new SparseArray<>();
        platformServices.put(0, new PlatformServiceImpl());
        services.put(AssetPathResolver.class, platformServices);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
