// Stand-in for the GDT SDK KitInitializer: a sub-module start that does nothing here.
package com.qq.e.comm.plugin.kit;

public class KitInitializer {
    // The vendor module it starts is not part of this app.
    public static void init() {
    }
}
