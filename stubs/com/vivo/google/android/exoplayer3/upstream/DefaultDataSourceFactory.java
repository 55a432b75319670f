package com.vivo.google.android.exoplayer3.upstream;

import android.content.Context;

/** Stand-in for the vivo ad SDK's video player fork: sources for any URI, network ones from the given factory. */
public class DefaultDataSourceFactory implements DataSource.Factory {
    private final DataSource.Factory networkFactory;

    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter, DataSource.Factory networkFactory) {
        this.networkFactory = networkFactory;
    }

    /**
     * Gives the network source for every URI, while ExoPlayer's also reads local files.
     */
    @Override
    public DataSource createDataSource() {
        return networkFactory.createDataSource();
    }
}
