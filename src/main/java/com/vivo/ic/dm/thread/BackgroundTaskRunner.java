/*
 * Runs background work on one shared handler thread that is created and started when the class
 * loads. Every post method routes through postDelayedAtPriority, which runs the task inline when
 * called from the worker itself with no delay. postReplacing tags messages with a what code so a
 * newer task can replace a pending one, and cancel removes a queued runnable.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.strings.StringDecoder2;

public class BackgroundTaskRunner {

    private static HandlerThread workerThread = new PriorityHandlerThread(StringDecoder2.decode(new byte[]{}, 123));
    private static Handler workerHandler;
    static {
        // The thread must be started before getLooper is read, or no looper exists to build the
        // handler on.
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * Any still-pending message with the same what code is dropped first, so only the latest
     * runnable for that code runs.
     */
    public static void postReplacing(int what, Runnable runnable) {
        workerHandler.removeMessages(what);
        Message msg = Message.obtain(workerHandler, runnable);
        msg.what = what;
        msg.sendToTarget();
    }

    public static void post(Runnable runnable) {
        postDelayedAtPriority(runnable, 0, Thread.NORM_PRIORITY);
    }

    public static void postAtPriority(Runnable runnable, int priority) {
        postDelayedAtPriority(runnable, 0, priority);
    }

    // Runs inline when already on the worker thread and no delay is asked.
    public static void postDelayedAtPriority(Runnable r, long millis, int priority) {
        // This changes the shared worker thread's priority on every call, so the last value passed
        // also applies to tasks already queued.
        workerThread.setPriority(priority);
        if (millis <= 0 && workerThread.getThreadId() == android.os.Process.myTid()) {
            r.run();
        } else {
            workerHandler.postDelayed(r, millis);
        }
    }

    public static void cancel(Runnable r) {
        workerHandler.removeCallbacks(r);
    }

    public interface ResultCallback {
        void onResult(Object result);
    }
}
