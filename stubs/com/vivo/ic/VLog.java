package com.vivo.ic;

import android.util.Log;

/** Stand-in for the vivo ic library's logger: writes to the Android log. */
public final class VLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
