/*
 * Receives the outcome of a channel request, records it as ChannelInfoManager's status and
 * forwards the channel to the manager's waiting listeners.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.vivo.unionsdk.CacheTimeStore;
import com.vivo.unionsdk.info.ReportHelper;

import app.strings.StringDecoder2;

public class ChannelReadListener implements ChannelInfoManager.ReadCallback {
    public final ChannelInfoManager manager;

    public ChannelReadListener(ChannelInfoManager manager) {
        this.manager = manager;
    }

    /**
     * Maps the read status to the manager's channel status; unexpected statuses are reported.
     */
    @Override
    public void onResult(int status, String channel) {
        // Request status 0 becomes manager status 2; status 1 stays 1 and is saved to the cache.
        // Any other value, say 5, sets 0 and is reported as the string "5".
        switch (status) {
            case 0:
                ChannelInfoManager.setChannelStatus(manager, 2);
                break;
            case 1:
                ChannelInfoManager.setChannelStatus(manager, 1);
                CacheTimeStore.getInstance(ChannelInfoManager.contextOf(manager)).saveChannelStatus(1);
                break;
            default:
                ChannelInfoManager.setChannelStatus(manager, 0);
                Context context = ChannelInfoManager.contextOf(manager);
                String[] values = {String.valueOf(status)};
                ReportHelper.reportStrings(context, StringDecoder2.decode(new byte[]{}, 195), values);
                break;
        }
        // This runs for every status, so listeners are notified after failures as well.
        ChannelInfoManager.registerCallbackHelper(manager, channel);
    }
}
