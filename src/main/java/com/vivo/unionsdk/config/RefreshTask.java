/*
 * Runs every callback waiting on a ChannelManager once and then empties the waiting list.
 */
package com.vivo.unionsdk.config;

import java.util.ArrayList;
import java.util.List;

/** Tells each waiting caller that the config is ready, once, and forgets them. */
public class RefreshTask implements Runnable {
    public final ChannelManager manager;

    public RefreshTask(ChannelManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        List callbacks = ChannelManager.getCallbacks(manager);
        // The list is copied and cleared before any callback runs, so a callback that registers
        // again waits for the next refresh instead of running now or changing the list mid-loop.
        List pending = new ArrayList(callbacks);
        callbacks.clear();
        for (Object callback : pending) {
            ((ChannelManager.ResultCallback) callback).onComplete();
        }
    }
}
