/*
 * Holds one process-wide log callback that native code reaches through dispatchLog. It also
 * declares the native entry points, with Java-named wrappers that forward to them one to one.
 * setLogCallback should run before native code logs, because until then dispatchLog only writes an
 * error-level system log and the message is dropped.
 */
package com.bratevel;

import android.util.Log;

import app.strings.StringDecoder;

/**
 * native 方法声明，以及 native 层回调 Java 层的入口。
 */
public class NativeLogBridge {
    /**
     * 接收 native 层回调的接口。
     */
    public interface LogCallback {
        void onLog(int level, String tag, String message);
    }

    /**
     * This static field is unsynchronized. Each setLogCallback call replaces it outright, and
     * passing null clears it.
     */
    private static LogCallback logCallback;

    /**
     * 设置回调。
     */
    public static void setLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    /**
     * 回调入口：转发给已设置的回调，未设置时输出错误日志。
     */
    public static void dispatchLog(int level, String tag, String message) {
        // The field is read once into a local, so the null check and the call see the same
        // callback even if another thread swaps it in between.
        LogCallback callback = logCallback;
        if (callback != null) {
            callback.onLog(level, tag, message);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 162));
        }
    }

    public static native void CMDfRpksHbLQDE(int value);

    public static native void HmoplFWzYEfZEWvtfKff(int first, int second);

    public static native void IcnbqZsMqVhCUYWTwNK(String first, String second, String third, String fourth);

    public static native void QppivyzJLd();

    public static native void XoxOkz(int first, int second);

    public static native void YbBLEWKUqERMg();

    public static native void ZWjRFHs();

    public static native void beXyUeIWRnYC();

    public static native void hvRhol(int value);

    public static native void wllk();

    public static native void xwgWXR(int first, float second);

    // The game manager's names for the natives above, joined by their signatures.
    public static void visit() { QppivyzJLd(); }
    public static void login() { YbBLEWKUqERMg(); }
    public static void getRankInfo() { ZWjRFHs(); }
    public static void share() { beXyUeIWRnYC(); }
    /**
     * Arguments keep their order, so the first native string parameter receives err and the last
     * receives openid.
     */
    public static void bindWX(String err, String headimgurl, String nickname, String openid) { IcnbqZsMqVhCUYWTwNK(err, headimgurl, nickname, openid); }
    public static void passReport(int rep) { CMDfRpksHbLQDE(rep); }
    public static void reportInvite(int eventid) { hvRhol(eventid); }
    public static void withDraw(int price, float cashPrice) { xwgWXR(price, cashPrice); }
}
