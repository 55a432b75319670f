/*
 * Pauses the floating view once the tracker's controller has no observers left.
 */
package com.vivo.unionsdk.task;

/** After an activity is gone: with none left, the floating view rests. */
public class ActivityDestroyedTask implements Runnable {
    public final ActivityTracker tracker;

    public ActivityDestroyedTask(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        // Both conditions must hold; with observers left or no floating manager, nothing happens.
        if (LoginHelper.observersOf(tracker.controller).isEmpty() && LoginHelper.floatingManagerOf(tracker.controller) != null) {
            LoginHelper.floatingManagerOf(tracker.controller).pause();
        }
    }
}
