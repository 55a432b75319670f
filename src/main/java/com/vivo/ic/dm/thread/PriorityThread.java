/*
 * Thread subclass that, when the shared priorityEnabled flag is set, lowers its own OS priority to
 * background as it starts and then runs its target. The constructors only pass their arguments to
 * Thread. HandlerThreadManager's pool builds its threads from this class, and
 * PriorityHandlerThread reads the same flag when it is constructed.
 */
package com.vivo.ic.dm.thread;

import com.vivo.ic.VLog;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class PriorityThread extends Thread {

    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, 179);

    /**
     * Shared by all threads; a PriorityThread reads it when its run starts, not when it is
     * constructed.
     */
    public static boolean priorityEnabled = false;

    @Override
    public void run() {
        if (priorityEnabled) {
            try {
                // Called inside run because setThreadPriority without a thread id applies to the
                // calling thread; if it throws, the message is logged and the target still runs.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                String msg = StringDecoder2.decode(new byte[]{}, 219) + e.getMessage();
                VLog.i(StringDecoder2.decode(new byte[]{}, 222), msg);
            }
        }
        super.run();
    }

    public PriorityThread() {
    }

    public PriorityThread(Runnable target) {
        super(target);
    }

    public PriorityThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable target, String name) {
        super(target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }
}
