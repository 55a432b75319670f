package com.vivo.mobilead.util;

import android.util.Log;

/** Stand-in for the vivo ad SDK's public logger: writes to the Android log when enabled. */
public final class VOpenLog {
    private static volatile boolean enabled = true;

    public static void setEnableLog(boolean enable) {
        enabled = enable;
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }
}
