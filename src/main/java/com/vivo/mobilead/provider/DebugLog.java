/*
 * Sends debug and warning messages to the Android log only while the static flag is true; when it
 * is false, both methods drop the message without logging.
 */
package com.vivo.mobilead.provider;

import android.util.Log;

public class DebugLog {
    private static volatile boolean debugEnabled = false;

    public static void logInfo(String tag, String msg){
        if (debugEnabled)
            Log.d(tag, msg);
    }

    public static void logError(String tag, String msg){
        if (debugEnabled)
            Log.w(tag, msg);
    }
}
