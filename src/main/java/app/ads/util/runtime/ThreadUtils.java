/*
 * Runs a Runnable on the main thread, inline when the caller is already on it and otherwise queued
 * through MainThreadPoster.
 */
package app.ads.util.runtime;

import android.os.Looper;

public class ThreadUtils {
    public static void runOnMain(Runnable runnable) {
        //在主线程执行.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainThreadPoster.post(runnable);
        }
    }
}
