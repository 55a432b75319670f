package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

/* Stand-in for the vivo channel reader library's network lookup. The channel server is not rebuilt and this
 * machine has no channel for the app, so the answer is "no channel" (null). */
public class NetChannelReader {
    public static void getChannelInfo(Context context, String packageName, ChannelInfoCallback callback) {
        callback.onReadResult(null);
    }
}
