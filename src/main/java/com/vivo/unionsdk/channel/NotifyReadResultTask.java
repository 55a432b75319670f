/*
 * Runnable that ChannelInfoManager.postResult puts on the main thread; it gives one channel value
 * to every queued listener and then empties the queue.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class NotifyReadResultTask implements Runnable {
    public final ChannelInfoManager manager;
    public final String channel;

    public NotifyReadResultTask(ChannelInfoManager manager, String channel) {
        this.manager = manager;
        this.channel = channel;
    }

    @Override
    public void run() {
        // A null channel becomes ""; when the manager's status is 1, its stored channelInfo is
        // delivered instead.
        String cid = channel == null ? "" : channel;
        if (ChannelInfoManager.channelStatusOf(manager) == 1) {
            cid = ChannelInfoManager.channelInfoOf(manager);
        }
        for (int i = 0; i < ChannelInfoManager.callbacksOf(manager).size(); i++) {
            ChannelInfoManager.callbacksOf(manager).get(i).onReadResult(cid);
        }
        // The list is cleared so each listener is notified only once; a listener that registers
        // later causes a new post.
        ChannelInfoManager.callbacksOf(manager).clear();
        String message = StringDecoder2.decode(new byte[]{}, 226) + cid;
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 143), message);
    }
}
