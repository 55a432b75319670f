package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

/** Stand-in for the vivo ad SDK's template engine logger: writes to the Android log. */
public final class VVLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
