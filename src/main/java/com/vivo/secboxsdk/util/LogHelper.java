/*
 * Wraps android.util.Log, putting a decoded prefix before every tag and returning the Log call's
 * result.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import app.strings.StringDecoder2;

public final class LogHelper {

    private static String addTag(String tag){
        // String.valueOf turns a null tag into "null", so concat never receives null.
        String safeTag = String.valueOf(tag);
        return StringDecoder2.decode(new byte[]{}, 13).concat(safeTag);
    }

    public static int logError(String tag, String msg) {
        return Log.e(addTag(tag), msg);
    }

    public static int logInfo(String tag, String msg) {
        return Log.i(addTag(tag), msg);
    }

    public static int logErrorThrowable(String tag, String msg, Throwable tr){
        return  Log.e(addTag(tag),msg,tr);
    }
}
