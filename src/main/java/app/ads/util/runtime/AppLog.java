package app.ads.util.runtime;

import android.util.Log;

import app.core.log.Logger;

/*
 * Forwards log calls to the shared Logger at debug level.
 */
public final class AppLog {

    public static void debug(String tag, String msg) {
        Logger.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    public static void debugWithThrowable(String tag, String msg, Throwable throwable) {
        Logger.getInstance().log(Log.DEBUG, tag, msg, throwable);
    }

    public static void verbose(String tag, String msg) {
        Logger.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    public static void trace(String tag, String msg) {
        Logger.getInstance().log(Log.DEBUG, tag, msg, null);
    }
}
