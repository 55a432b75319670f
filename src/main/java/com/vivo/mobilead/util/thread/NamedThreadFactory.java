/*
 * Threads are named after the pool, then a hyphen, then a count starting at 1: a factory named
 * "io" makes "io-1", then "io-2", and so on.
 */
package com.vivo.mobilead.util.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes the pool threads of ThreadUtils, named after their pool and numbered. */
public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    /**
     * Atomic, so threads made at the same moment still get distinct numbers.
     */
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + "-" + count.incrementAndGet());
    }
}
