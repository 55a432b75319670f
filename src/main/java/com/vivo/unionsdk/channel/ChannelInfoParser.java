/*
 * Turns a channel lookup response into a ChannelResult by copying a channel string, an optional
 * message and a success flag out of the JSON object. ChannelRequest hands this parser to
 * HttpClient, so its result reaches ChannelResponseListener.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONObject;

public final class ChannelInfoParser extends BaseDataParser {
    @Override
    public DataResult parseData(JSONObject jsonObject) {
        ChannelResult result = new ChannelResult();
        result.setChannel(JsonUtils.getString(jsonObject, StringDecoder.decode(new byte[]{}, 31)));
        result.setMessage(JsonUtils.getOptionalString(jsonObject, StringDecoder2.decode(new byte[]{}, 16)));
        result.setSuccess(JsonUtils.getBoolean(jsonObject, StringDecoder2.decode(new byte[]{}, 180)).booleanValue());
        return result;
    }
}
