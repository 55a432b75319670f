/*
 * Loads module classes by name through reflection, keeps one shared instance of each in a list
 * sorted by priority, and runs their attach and onCreate hooks in that order. attachAll and
 * createAll both walk the same cached list, so the instances that received attach are the ones
 * that later receive onCreate. A runtime failure in one module is logged, and the remaining
 * modules still run.
 */
package com.app.module;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础模块抽象类
 */
public abstract class BaseModule {
    /**
     * 是否已初始化标志
     */
    public boolean initialized = false;

    /**
     * 获取模块初始化优先级
     * 
     * @return 初始化优先级
     */
    public abstract int getPriority();

    /**
     * @param application 应用实例
     * @param context 上下文对象
     */
    public abstract void attach(Application application, Context context);

    /**
     * @param application 应用实例
     */
    public abstract void onCreate(Application application);

    /**
     * 标记模块已完成初始化
     */
    public final void markInitialized() {
        this.initialized = true;
    }

    /**
     * 检查模块是否已初始化
     * 
     * @return true表示已初始化，false表示未初始化
     */
    public final boolean isInitialized() {
        return this.initialized;
    }

    /**
     * 应用的模块（按类名加载），按优先级从高到低排列
     */
    private static final String[] MODULES = {"com.app.init.AppInitializer"};
    /**
     * Stays null until the first call to modules(), which fills it and keeps it for every later
     * call.
     */
    private static List<BaseModule> modules;

    /**
     * Synchronized so two threads making the first call cannot each build a list; later calls
     * return the cached list unchanged.
     */
    private static synchronized List<BaseModule> modules() {
        if (modules == null) {
            modules = new ArrayList<>();
            for (String name : MODULES) {
                try {
                    // newInstance needs an accessible no-argument constructor; a missing class or
                    // failed construction is caught and that name is skipped, so the list can be
                    // shorter than MODULES.
                    modules.add((BaseModule) Class.forName(name).newInstance());
                } catch (ReflectiveOperationException e) {
                    // a module that this build doesn't hold
                }
            }
            // Descending order: a module with priority 10 sorts before one with priority 5.
            modules.sort((a, b) -> b.getPriority() - a.getPriority());
        }
        return modules;
    }

    // 模块失败时记录日志，启动继续
    public static void attachAll(Application application, Context context) {
        for (BaseModule module : modules()) {
            try {
                // A RuntimeException from one module is logged under its class name and the loop
                // moves on to the next module.
                module.attach(application, context);
            } catch (RuntimeException e) {
                Log.e("BaseModule", module.getClass().getName() + " failed", e);
            }
        }
    }

    public static void createAll(Application application) {
        for (BaseModule module : modules()) {
            try {
                module.onCreate(application);
            } catch (RuntimeException e) {
                Log.e("BaseModule", module.getClass().getName() + " failed", e);
            }
        }
    }
}
