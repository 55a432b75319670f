/*
 * Creates three process-wide executors when the class loads, each with a factory that gives all
 * its threads one fixed name: an unbounded cached pool, a single-thread executor and a
 * single-thread scheduler.
 */
package com.qq.ads.comm.plugin.util;

import app.strings.StringTableA;
import app.strings.StringTableB;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class ThreadPools {
    /**
     * Creates threads on demand and reuses idle ones; outside code reaches it only through
     * cachedThreadPoolAlias, which refers to the same instance.
     */
    private static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringTableB.decode(new byte[]{}, 1));
        }
    });
    public static final ExecutorService cachedThreadPoolAlias = cachedThreadPool;

    /**
     * Tasks submitted here run one at a time, in submission order, on one named thread.
     */
    public static final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringTableA.decode(new byte[]{}, 108));
        }
    });

    /**
     * Delayed and periodic tasks share one thread, so a long-running task holds back the tasks
     * queued after it; it is exposed only through the alias below.
     */
    private static final ScheduledExecutorService singleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringTableA.decode(new byte[]{}, 240));
        }
    });
    public static final ScheduledExecutorService singleThreadScheduledExecutorAlias = singleThreadScheduledExecutor;

}
