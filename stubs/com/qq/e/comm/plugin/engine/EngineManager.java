// Stand-in for the GDT SDK EngineManager: a sub-module start that does nothing here.
package com.qq.e.comm.plugin.engine;

public class EngineManager {
    private static final EngineManager INSTANCE = new EngineManager();

    public static EngineManager getInstance() {
        return INSTANCE;
    }

    // The vendor module it starts is not part of this app.
    public void init() {
    }
}
