/*
 * Wraps android.util.Log with a gate: while the static enabled flag is false, every message is
 * dropped. When it is true, the tag gets a decoded prefix, with separate prefixes for info and for
 * errors.
 */
package com.vivo.ad.cache;

import android.util.Log;

import app.strings.StringTableB;

public class DebugLog {
    /**
     * Public and mutable; callers also read it to skip building log strings.
     */
    public static boolean enabled = false;

    public static void logInfo(String tag, String message) {
        if (!enabled)
            return;

        String tagPrefix2malFirst = StringTableB.decode(new byte[]{}, 40);
        String fullTag2malFirst = tagPrefix2malFirst + tag;
        Log.i(fullTag2malFirst, message);
    }

    public static void logError(String tag, String message, Throwable tr) {
        if (!enabled)
            return;

        String tagPrefix2malFirst = StringTableB.decode(new byte[]{}, 32);
        String tagModerno2malFirst = tagPrefix2malFirst + tag;
        Log.e(tagModerno2malFirst, message, tr);
    }

}
