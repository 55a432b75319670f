// Stand-in for the GDT ad SDK's InitTracker (vendor code not served by any registry).
package com.qq.e.comm.plugin.init;

import android.os.SystemClock;

public class InitTracker {
    private static final InitTracker INSTANCE = new InitTracker();
    private volatile long initStart;

    public static InitTracker getInstance() {
        return INSTANCE;
    }

    public void onInitStart() {
        initStart = SystemClock.elapsedRealtime();
    }
}
