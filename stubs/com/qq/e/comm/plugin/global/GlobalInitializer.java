// Stand-in for the GDT SDK GlobalInitializer: a sub-module start that does nothing here.
package com.qq.e.comm.plugin.global;

public class GlobalInitializer {
    private static final GlobalInitializer INSTANCE = new GlobalInitializer();

    public static GlobalInitializer getInstance() {
        return INSTANCE;
    }

    // The vendor module it starts is not part of this app.
    public void init() {
    }
}
