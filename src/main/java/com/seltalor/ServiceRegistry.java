package com.seltalor;

import android.util.SparseArray;

import app.ads.common.util.service.ServiceProvider;
import app.ads.common.util.service.key.ServiceKey;
import app.service.PlatformServiceImpl;

import java.util.HashMap;

/**
 * 集中管理实现的平台服务。
 */
public final class ServiceRegistry implements ServiceProvider {

    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();
    static {
        SparseArray<Object> platformServices = new SparseArray<>();
        platformServices.put(0, new PlatformServiceImpl());
        services.put(ServiceKey.class, platformServices);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
