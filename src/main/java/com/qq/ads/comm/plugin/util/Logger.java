/*
 * Sends every entry to android.util.Log under the fixed tag GDT. A caller's tag is not used as the
 * Log tag; it is put in front of the message, separated by a space. Most public methods forward to
 * a few core ones: plain logs go to Log.d, debug goes to Log.v, and errors go to Log.e. format
 * builds the text only when arguments are given, and falls back to plain text when the format does
 * not fit them.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Log;

import java.util.IllegalFormatException;

/** The GDT SDK's log: android.util.Log under one tag, with optional format arguments. */
public class Logger {
    public static final String TAG = "GDT";

    public static void log(String msg) {
        // A null message is logged as the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Overload resolution tries the fixed-arity overloads first, so log("a", "b") calls log(String
     * tag, String msg), not this varargs one.
     */
    public static void log(String fmt, Object... args) {
        Log.d(TAG, format(fmt, args));
    }

    public static void log(String tag, String msg) {
        // For example, ("Net", "ok") logs "Net ok" under GDT.
        Log.d(TAG, tag + " " + msg);
    }

    /**
     * This overload takes an explicit Object[], not varargs, so a caller must build the array.
     */
    public static void log(String tag, String fmt, Object[] args) {
        Log.d(TAG, tag + " " + format(fmt, args));
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.d(TAG, tag + " " + msg, t);
    }

    public static void logMessage(String msg) {
        log(msg);
    }

    public static void logMessageFormat(String fmt, Object[] args) {
        log(fmt, args);
    }

    public static void logFormat(String fmt, Object[] args) {
        log(fmt, args);
    }

    public static void logFormat(String tag, String fmt, Object[] args) {
        log(tag, fmt, args);
    }

    public static void logTagFormat(String tag, String fmt, Object[] args) {
        log(tag, fmt, args);
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String fmt, Object[] args) {
        // Verbose level, which is lower than the Log.d used by log.
        Log.v(TAG, format(fmt, args));
    }

    public static void debugWithTag(String tag, String fmt, Object[] args) {
        Log.v(TAG, tag + " " + format(fmt, args));
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + " " + msg);
    }

    public static void logError(String msg, Throwable t) {
        error(msg, t);
    }

    public static void logException(String msg, Throwable t) {
        error(msg, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        Log.e(TAG, tag + " " + msg, t);
    }

    public static String describe(Object o) {
        return String.valueOf(o);
    }

    // A format that doesn't fit its arguments is logged as it stands, followed by them.
    private static String format(String fmt, Object[] args) {
        // With no arguments the format is returned unparsed, so a message like "100%" is logged as
        // it is instead of failing.
        if (args == null || args.length == 0) {
            return String.valueOf(fmt);
        }
        try {
            return String.format(String.valueOf(fmt), args);
        } catch (IllegalFormatException e) {
            // For example, format "%d" with argument "x" throws an
            // IllegalFormatConversionException and is logged as "%d [x]".
            return fmt + " " + java.util.Arrays.toString(args);
        }
    }
}
