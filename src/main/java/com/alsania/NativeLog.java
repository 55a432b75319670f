/*
 * Holds one process-wide log listener and declares native entry points, each paired with a Java
 * wrapper that passes its arguments unchanged to one native method. dispatchLog hands entries to
 * whichever listener setListener stored last, so setListener must run before entries are expected
 * to reach a listener.
 */
package com.alsania;

import android.util.Log;

import app.strings.StringDecoder;

/**
 * native log
 */
public class NativeLog {

    /**
     * Static, so one listener is shared by every caller; it stays null until setListener runs.
     */
    private static LogListener listener = null;

    public static void setListener(LogListener l) {
        // Replaces any earlier listener; passing null sends later entries back to the error-log
        // branch.
        listener = l;
    }

    /**
     * Forwards a log entry to the listener, or logs an error when no listener is set.
     */
    public static void dispatchLog(int priority, String tag, String msg) {
        // Without a listener the entry's priority, tag and message are dropped, and only an error
        // line built from two StringDecoder results is written.
        if (listener != null)
            listener.onLog(priority, tag, msg);
        else
            Log.e(StringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 182));

    }

    public static native void hcif(String str);

    public static native void DcnCdcDu(String a, String b, String c);

    public static native void joskonfyueMwJmjzHrRF(String a, String b, String b2);

    public static native void kUysnvrrO(int l, int p);

    public static native void CTOzMqlMXfICPXqFuT(String str);

    public static native void YCUXvI(int d);

    public static native void qLuTMryTtRL(int d, int c);

    public static native void osbuGuBY(String st);

    public interface LogListener {
        public abstract void onLog(int priority, String tag, String msg);
    }

    // The game manager's names for the natives above, joined by their signatures.
    public static void reportAdEvent(int code) { YCUXvI(code); }
    public static void bindWx(String name, String pwd, String config) { DcnCdcDu(name, pwd, config); }
    public static void login(String name, String pwd, String config) { joskonfyueMwJmjzHrRF(name, pwd, config); }
    public static void gameStart(String config) { hcif(config); }
    public static void receiveAward(String name) { CTOzMqlMXfICPXqFuT(name); }
    public static void withDraw(String value) { osbuGuBY(value); }
    /**
     * The code goes to kUysnvrrO as l and the type as p, in that order.
     */
    public static void ticketReport(int code, int type) { kUysnvrrO(code, type); }
    /**
     * The size goes to qLuTMryTtRL as d and the page as c.
     */
    public static void withDrawList(int size, int page) { qLuTMryTtRL(size, page); }
}
