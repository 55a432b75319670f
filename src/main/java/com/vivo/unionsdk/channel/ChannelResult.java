/*
 * Both fields are set after construction; until then success is false and channel is null, which
 * ChannelResponseListener reports as status 0.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataResult;

/** The channel server's answer: whether it knows a channel for the app, and which. */
public class ChannelResult extends DataResult {
    private String channel;
    private boolean success;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
