/*
 * Subclasses put their work in safelyRun(); run() catches every Throwable from it and logs only
 * the message as a warning, so nothing propagates.
 */
package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.VOpenLog;

import app.strings.StringDecoder2;

public abstract class SafeRunnable implements Runnable {
    public static final String TAG = null;

    public abstract void safelyRun();

    @Override
    public void run() {
        try {
            safelyRun();
        } catch (Throwable th) {
            // Appending an empty string turns a null message into the text null.
            VOpenLog.w(StringDecoder2.decode(new byte[]{}, 52), th.getMessage() + "");
        }
    }
}
