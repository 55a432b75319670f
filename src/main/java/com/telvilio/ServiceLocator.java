package com.telvilio;

import android.util.SparseArray;

import app.core.bus.api.registry.service.Logger;
import app.core.bus.api.registry.BusModule;
import app.vivo.service.AccountLoginService;

import java.util.HashMap;

/**
 * 服务注册表
 */
public final class ServiceLocator implements BusModule {
    public static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        SparseArray<Object> servicesArray = new SparseArray<>();
        servicesArray.put(0, new AccountLoginService());
        registry.put(Logger.class, servicesArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        return registry;
    }
}
