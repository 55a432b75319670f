/*
 * Routes all logging through print, which forwards text to LogPrinter under a fixed tag only while
 * enabled is true. The tagged overloads format their arguments as "tag: msg", appending a
 * throwable's toString after a space, and the long-named variants delegate to the short ones.
 */
package com.vivo.mobilead.util;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public final class LogUtil {
    /**
     * While false, print drops every message, though callers still build their concatenated
     * strings first.
     */
    private static boolean enabled = false;

    public static void print(Object msg) {
        if (!enabled) return;
        if (msg == null) {
            // A null message becomes a fixed placeholder so the toString call below cannot fail.
            msg = StringDecoder.decode(new byte[]{}, 39);
        }
        String text = msg.toString();
        logging.output.LogPrinter.print(StringDecoder2.decode(new byte[]{}, 18)
                , text);
    }

    public static void d(String tag, String msg) {
        print(tag + ": " + msg);
    }

    public static void i(String tag, String msg) {
        print(tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        print(tag + ": " + msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        print(tag + ": " + msg + " " + t);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }
}
