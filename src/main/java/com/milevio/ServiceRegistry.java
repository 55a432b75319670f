package com.milevio;

import android.util.SparseArray;

import app.core.bus.api.registry.service.BusEvent;
import platform.sdk.base.core.service.ServiceProvider;
import app.stats.service.StatsServiceImpl;

import java.util.HashMap;

/**
 * 服务注册表
 */
public final class ServiceRegistry implements ServiceProvider {
    public static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        SparseArray<Object> servicesArray = new SparseArray<>();
        servicesArray.put(0, new StatsServiceImpl());
        registry.put(BusEvent.class, servicesArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return registry;
    }
}
