// Stand-in for the GDT SDK MonitorInitializer: a sub-module start that does nothing here.
package com.qq.e.comm.plugin.monitor;

public class MonitorInitializer {
    // The vendor module it starts is not part of this app.
    public static void init() {
    }
}
