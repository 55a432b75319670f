package com.privovex;

import android.util.SparseArray;

import platform.sdk.base.core.service.ServiceProvider;
import platform.sdk.base.core.service.api.PlatformService;
import platform.sdk.features.impl.PlatformServiceImpl;

import java.util.HashMap;

public final class PlatformServiceRegistry implements ServiceProvider {
    public final static HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        final SparseArray<Object> types = new SparseArray<>();
        types.put(0, new PlatformServiceImpl());
        services.put(PlatformService.class, types);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
