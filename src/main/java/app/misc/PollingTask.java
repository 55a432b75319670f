/*
 * Each run is a cheap check: nothing happens until setStopRequested(true). After that the first
 * run cancels the future that setFuture gave and calls onStop. run shares its lock with the
 * setters of future and callback; stopRequested is volatile because it is written without the
 * lock.
 */
package app.misc;

import java.util.concurrent.ScheduledFuture;

/**
 * A check run again and again by a scheduler until someone asks it to stop: then it cancels its schedule and tells
 * its callback, once.
 */
public class PollingTask implements Runnable {
    public interface Callback2 {
        void onStop();
    }

    private volatile boolean stopRequested;
    private boolean stopped;
    private ScheduledFuture<?> future;
    private Callback2 callback;

    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }

    public synchronized void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public synchronized void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void run() {
        if (!stopRequested || stopped) {
            return;
        }
        // Set before the cancel and the callback, so any later run returns at once and onStop is
        // called only once.
        stopped = true;
        if (future != null) {
            // false lets a run already under way finish; no later run is started.
            future.cancel(false);
        }
        if (callback != null) {
            callback.onStop();
        }
    }
}
