package com.vivounion.ic.channelunit.item;

/* Stand-in for the vivo channel reader library's result (the library is not in the project): the channel read
 * from the APK, or the failure. */
public class ChannalInfo {
    public Exception mException;
    private final String channel;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public boolean isRight() {
        return mException == null && channel != null && !channel.isEmpty();
    }

    public String getChannel() {
        return channel;
    }
}
