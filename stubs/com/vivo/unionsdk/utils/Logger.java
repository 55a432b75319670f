package com.vivo.unionsdk.utils;

import android.util.Log;

/* Stand-in for the vivo union SDK utility class of this name (the SDK jar is not in the project). */
public class Logger {
    public static boolean DEBUG = false;

    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void w(String tag, String msg, Throwable t) { Log.w(tag, msg, t); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
    public static void debug(String tag, String msg) { d(tag, msg); }
    public static void info(String tag, String msg) { i(tag, msg); }
    public static void info(String tag, String msg, Throwable t) { Log.i(tag, msg, t); }
    public static void warn(String tag, String msg) { w(tag, msg); }
    public static void error(String tag, String msg) { e(tag, msg); }
    public static void error(String tag, String msg, Throwable t) { e(tag, msg, t); }
    public static void log(String tag, String msg, Throwable t) { e(tag, msg, t); }
    public static void logInfo(String tag, String msg) { i(tag, msg); }
    public static void logError(String tag, String msg) { e(tag, msg); }
    public static void logError(String tag, String msg, Throwable t) { e(tag, msg, t); }
}
