/*
 * Creates handler threads whose OS priority comes from the shared flag in PriorityThread when no
 * priority is given. The one-argument constructor reads and logs that flag at construction time;
 * the two-argument one takes the priority as given.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class PriorityHandlerThread extends HandlerThread {

    private static final String LOG_TAG = null;

    @SuppressWarnings("ConstantConditions")
    public PriorityHandlerThread(String name) {
        // A true flag gives background priority and false gives the default; the flag is read now,
        // so later changes do not affect this thread.
        super(name, readPriorityFlag(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }


    private static boolean readPriorityFlag(String name) {
        boolean flag = PriorityThread.priorityEnabled;
        String msg = StringDecoder2.decode(new byte[]{}, 238) + flag + StringDecoder.decode(new byte[]{}, 252) + name;
        VLog.d(StringDecoder.decode(new byte[]{}, 249), msg);
        return flag;
    }

    public PriorityHandlerThread(String name, int priority) {
        super(name, priority);
    }

}
