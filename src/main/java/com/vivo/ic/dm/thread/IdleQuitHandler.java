/*
 * Wraps a handler thread's looper and ends that thread after it has gone quiet. sendMessageAtTime
 * records the latest target time of incoming messages and cancels any armed quit; after each
 * message is dispatched, scheduleQuit arms a delayed quit message only if no later message is
 * pending. When the quit message is handled, the handler asks HandlerThreadManager to remove it,
 * which quits the looper.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * Handler that removes its thread from {@link HandlerThreadManager} once no
 * message has been handled for a while.
 */
public class IdleQuitHandler extends Handler {

    private static final String LOG_TAG = null;
    private static final boolean DEBUG = true;

    private static final int IDLE_QUIT_DELAY_MS = 10000; // 10s
    /**
     * The what code of the internal quit message; messages using this code do not move
     * lastMessageTime and are handled as quit requests.
     */
    private static final int QUIT_WHAT = -27;

    private final String threadName;
    /**
     * Once true, scheduleQuit returns at once, so no further quit is armed.
     */
    private boolean quitScheduled = false;
    /**
     * Latest uptime at which a non-quit message is due; starts at -1 before any send.
     */
    private long lastMessageTime = -1;

    public IdleQuitHandler(String name, Looper looper) {
        super(looper);
        threadName = name;
        log(StringDecoder.decode(new byte[]{}, 154));
    }

    // Re-arms the idle quit message unless later messages are still pending.
    private void scheduleQuit() {
        if (quitScheduled) {
            return;
        }
        // If a delayed message is still waiting, this is negative; for example, now 3000 with a
        // message due at 5000 gives -2000, so no quit is armed until that message has run.
        long idleTime = SystemClock.uptimeMillis() - lastMessageTime;
        log(StringDecoder.decode(new byte[]{}, 252) + idleTime + StringDecoder2.decode(new byte[]{}, 255));
        if (idleTime >= 0) {
            // Removing first keeps at most one quit message queued, restarting its ten-second
            // wait.
            removeMessages(QUIT_WHAT);
            sendEmptyMessageDelayed(QUIT_WHAT, IDLE_QUIT_DELAY_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(StringDecoder2.decode(new byte[]{}, 86) + msg.what);
        super.dispatchMessage(msg);
        // Runs after the message is handled, so idle time is counted from the end of each
        // message's work.
        scheduleQuit();
    }

    @Override
    public void handleMessage(Message msg) {
        log(StringDecoder.decode(new byte[]{}, 217) + msg.what);
        if (msg.what == QUIT_WHAT) {
            HandlerThreadManager.getInstance().removeHandler(threadName);
            removeMessages(QUIT_WHAT);
            // The flag stops the scheduleQuit call that follows this dispatch from arming another
            // quit.
            quitScheduled = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(StringDecoder2.decode(new byte[]{}, 182) + msg.what);
        if (msg.what == QUIT_WHAT) {
            // do nothing
        } else if (lastMessageTime < uptimeMillis) {
            lastMessageTime = uptimeMillis;
            removeMessages(QUIT_WHAT);
        }

        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String aMsg) {
        if (DEBUG) {
            aMsg = threadName + StringDecoder.decode(new byte[]{}, 217) + aMsg;
            VLog.d(StringDecoder.decode(new byte[]{}, 26), aMsg);
        }
    }
}
