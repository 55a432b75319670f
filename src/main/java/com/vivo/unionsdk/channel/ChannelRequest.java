/*
 * Sends the channel lookup: the app id and package name go into a parameter map that HttpClient
 * sends. ChannelInfoParser turns the response into a ChannelResult, and ChannelResponseListener
 * passes it on to the ReadCallback.
 */
package com.vivo.unionsdk.channel;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class ChannelRequest {

    public static void requestChannel(String packageName, String appid,
                                      ChannelInfoManager.ReadCallback listener) {
        Map<String, String> map = new HashMap();
        map.put(StringDecoder2.decode(new byte[]{}, 129), appid);
        map.put(StringDecoder.decode(new byte[]{}, 239), packageName);
        DataLoadListener dataListener = new ChannelResponseListener(listener);
        HttpClient.request(StringDecoder2.decode(new byte[]{}, 18), map, dataListener, new ChannelInfoParser());
    }

}
