/*
 * Gives the SDK shared places to run work: a four-thread pool, a two-thread pool, the main-thread
 * Handler and one background HandlerThread with its own Handler. Each one sits in its own holder
 * class, so it is built only when that holder is first used. The worker Handler acts as a single
 * queue where each delayed post first clears whatever was pending.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    public static class LargePoolHolder {
        /**
         * Core and max are both 4 and the deque is unbounded, so extra tasks wait in the queue
         * instead of adding threads; the 15 s keep-alive reaches core threads only if core timeout
         * is enabled.
         */
        private static final ThreadPoolExecutor largePool = new ThreadPoolExecutor(
                4,
                4,
                15L,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new NamedThreadFactory(StringDecoder2.decode(new byte[]{}, 225))
        );

        public static ThreadPoolExecutor getPool() {
            return largePool;
        }
    }

    public static class MainHandlerHolder {
        private static final Handler mainHandler = new Handler(Looper.getMainLooper());

        public static Handler getHandler() {
            return mainHandler;
        }
    }

    public static class SmallPoolHolder {
        /**
         * Same shape as the large pool, but with two threads.
         */
        private static final ThreadPoolExecutor smallPool = new ThreadPoolExecutor(
                2,
                2,
                15L,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new NamedThreadFactory(StringDecoder2.decode(new byte[]{}, 199))
        );

        public static ThreadPoolExecutor getPool() {
            return smallPool;
        }
    }

    public static class WorkerHandlerHolder {
        private static final HandlerThread workerThread = new HandlerThread(
                StringDecoder.decode(new byte[]{}, 140)
        );
        private static Handler workerHandler;

        static {
            // The thread must be started before getLooper(), which waits until the looper exists.
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }

        public static Handler getHandler() {
            return workerHandler;
        }
    }

    public static void cancelMainCallbacks(Runnable runnable) {
        MainHandlerHolder.getHandler().removeCallbacks(runnable);
    }

    public static void cancelWorkerCallbacks() {
        // A null token clears every pending callback and message on the worker queue, not just one
        // runnable.
        WorkerHandlerHolder.getHandler().removeCallbacksAndMessages((Object) null);
    }

    public static void executeAsync(Runnable runnable) {
        LargePoolHolder.getPool().execute(runnable);
    }

    // Runs directly when already off the main thread.
    public static void executeAsyncOffMain(Runnable runnable) {
        // Comparing loopers detects the main thread; a thread with no looper gets null from
        // myLooper() and so runs the task inline.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            LargePoolHolder.getPool().execute(runnable);
        } else {
            runnable.run();
        }
    }

    public static void executeSmallPool(Runnable runnable) {
        SmallPoolHolder.getPool().execute(runnable);
    }

    public static void postMainDelayed(Runnable runnable, long j) {
        MainHandlerHolder.getHandler().postDelayed(runnable, j);
    }

    // Drops anything still pending on the worker thread before posting.
    public static void postWorkerDelayed(Runnable runnable, long j) {
        WorkerHandlerHolder.getHandler().removeCallbacksAndMessages((Object) null);
        WorkerHandlerHolder.getHandler().postDelayed(runnable, j);
    }

    public static void removeMainCallback(Runnable runnable) {
        MainHandlerHolder.getHandler().removeCallbacks(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        // On the main thread the task runs before runOnMain returns; from any other thread it is
        // only queued.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            MainHandlerHolder.getHandler().post(runnable);
        }
    }
}
