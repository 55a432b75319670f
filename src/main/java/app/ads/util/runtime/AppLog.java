/*
 * Static shortcuts that route every call to Logger.getInstance().log with a priority, tag, message
 * and optional throwable, and the one-letter methods only delegate to their longer-named
 * counterparts.
 */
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

    /**
     * Uses DEBUG priority, the same as debug and trace.
     */
    public static void verbose(String tag, String msg) {
        Logger.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    public static void trace(String tag, String msg) {
        Logger.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        Logger.getInstance().log(Log.ERROR, tag, msg, null);
    }

    /**
     * The only warn entry; unlike the others it has no long-named form.
     */
    public static void w(String tag, String msg) {
        Logger.getInstance().log(Log.WARN, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        Logger.getInstance().log(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void v(String tag, String msg) {
        verbose(tag, msg);
    }
}
