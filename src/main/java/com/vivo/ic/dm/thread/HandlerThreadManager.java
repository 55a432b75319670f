/*
 * Keeps named handler threads and one shared thread pool behind a lazily created singleton. Each
 * post method calls getHandler, which returns the handler already stored under that name or starts
 * a new PriorityHandlerThread and stores an IdleQuitHandler for it. An IdleQuitHandler calls back
 * into removeHandler once its thread has been idle, which quits the looper and drops the map
 * entry, so a later post with the same name starts a fresh thread. execute and getExecutor hand
 * work to a pool whose threads come from PriorityThread.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class HandlerThreadManager {

    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_LOW = 2;

    /**
     * With a SynchronousQueue holding no tasks, a task that finds no idle thread makes the pool
     * start a new one, up to this unbounded maximum.
     */
    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;

    /**
     * Together with allowCoreThreadTimeOut, every pool thread, including the four core ones, ends
     * after ten seconds without work.
     */
    private static final int KEEP_ALIVE_SECONDS = 10;

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        // Numbers each pool thread's name, starting at 1 and rising by one per thread created.
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r, StringDecoder2.decode(new byte[]{}, 27) + threadCounter.getAndIncrement());
        }
    };

    private static final String TAG = StringDecoder2.decode(new byte[]{}, 3);

    /**
     * Maps a thread name to the one handler serving it; entries are removed by removeHandler.
     */
    private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<>();
    private final ExecutorService executor;

    private HandlerThreadManager() {
        // A queue of Runnables
        SynchronousQueue<Runnable> workQueue = new SynchronousQueue<>();
        ThreadPoolExecutor executorService
                = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                workQueue, THREAD_FACTORY);
        executorService.allowCoreThreadTimeOut(true);
        executor = executorService;
    }

    private static HandlerThreadManager instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static HandlerThreadManager getInstance() {
        if (instance == null) {
            instance = new HandlerThreadManager();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Synchronized with removeHandler, so a lookup and a removal for the same name cannot
     * interleave.
     */
    private synchronized Handler getHandler(String name) {
        Handler resultHandler = handlers.get(name);
        if (resultHandler == null) {
            String msg = StringDecoder.decode(new byte[]{}, 219) + name;
            VLog.d(StringDecoder.decode(new byte[]{}, 180), msg);
            HandlerThread handlerThread = new PriorityHandlerThread(name);
            handlerThread.start();
            // getLooper waits until the newly started thread has prepared its looper, so the
            // handler is bound to that thread.
            resultHandler = new IdleQuitHandler(name, handlerThread.getLooper());
            handlers.put(name, (IdleQuitHandler) resultHandler);
        }

        return resultHandler;
    }

    public synchronized void removeHandler(String name) {
        String msg = StringDecoder.decode(new byte[]{}, 145) + name;
        VLog.d(StringDecoder2.decode(new byte[]{}, 158), msg);

        Handler handler = handlers.remove(name);
        if (handler != null && handler.getLooper() != null) {
            // Quitting ends the thread's loop and discards messages still queued on it.
            handler.getLooper().quit();
        }
    }

    public void post2(Runnable runnable, String threadName) {
        getHandler(threadName).post(runnable);
    }

    public void postDelayed2(Runnable runnable, String threadName, long delayMillis) {
        getHandler(threadName).postDelayed(runnable, delayMillis);
    }

    /**
     * Drops any pending message with this what code on the named thread before queuing the new
     * runnable, so only the latest one runs.
     */
    public void postReplacing(Runnable runnable, String threadName, int what) {
        Handler handler = getHandler(threadName);
        handler.removeMessages(what);
        Message message = Message.obtain(handler, runnable);
        message.what = what;
        message.sendToTarget();
    }

    /**
     * Same replacement as postReplacing, but the new message is delivered after delayMills
     * milliseconds.
     */
    public void postReplacingDelayed(Runnable runnable, String threadName, int what, long delayMills) {
        Handler handler = getHandler(threadName);
        handler.removeMessages(what);
        Message message = Message.obtain(handler, runnable);
        message.what = what;
        handler.sendMessageDelayed(message, delayMills);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
