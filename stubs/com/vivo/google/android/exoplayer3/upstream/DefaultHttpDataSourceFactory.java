package com.vivo.google.android.exoplayer3.upstream;

/** Stand-in for the vivo ad SDK's video player fork: HTTP sources with a user agent. */
public class DefaultHttpDataSourceFactory implements DataSource.Factory {
    private final String userAgent;
    private final DefaultBandwidthMeter bandwidthMeter;

    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public DataSource createDataSource() {
        // Gives an empty source, while ExoPlayer's makes HTTP requests with this agent.
        return new DataSource() {
        };
    }
}
