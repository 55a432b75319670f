/*
 * Registers a new AccountLoginService under key 0 for AccountInfoCallback when the class loads,
 * and returns that same static map from getServices.
 */
package com.telvilio;

import android.util.SparseArray;

import app.game.core.module.account.service.AccountInfoCallback;
import platform.sdk.base.core.service.ServiceProvider;
import app.vivo.service.AccountLoginService;

import java.util.HashMap;

/**
 * 服务注册表
 */
public final class ServiceLocator implements ServiceProvider {
    public static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        SparseArray<Object> servicesArray = new SparseArray<>();
        servicesArray.put(0, new AccountLoginService());
        registry.put(AccountInfoCallback.class, servicesArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return registry;
    }
}
