/*
 * A loaded result that is not a ChannelResult with success set, including a result of another
 * DataResult type, yields status 0 with a null channel. Only a failed request yields -1.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;

/** Turns the channel server's answer into a read status: 1 known channel, 0 none, -1 request failed. */
public class ChannelResponseListener implements DataLoadListener {
    private final ChannelInfoManager.ReadCallback callback;

    public ChannelResponseListener(ChannelInfoManager.ReadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        // The instanceof check guards the cast, and a null result fails it as well.
        if (result instanceof ChannelResult && ((ChannelResult) result).isSuccess()) {
            callback.onResult(1, ((ChannelResult) result).getChannel());
        } else {
            callback.onResult(0, null);
        }
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        callback.onResult(-1, null);
    }
}
