package com.vivo.google.android.exoplayer3.upstream;

/** Stand-in for the vivo ad SDK's video player fork: a source of media data, and its factory. */
public interface DataSource {
    /**
     * No open, read or close here, unlike ExoPlayer's DataSource.
     */
    interface Factory {
        DataSource createDataSource();
    }
}
