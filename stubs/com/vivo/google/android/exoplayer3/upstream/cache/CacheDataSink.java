package com.vivo.google.android.exoplayer3.upstream.cache;

/** Stand-in for the vivo ad SDK's video player fork: writes media into the cache in fragments of a size. */
public class CacheDataSink {
    private final SimpleCache cache;
    private final long maxFragmentSize;

    public CacheDataSink(SimpleCache cache, long maxFragmentSize) {
        this.cache = cache;
        this.maxFragmentSize = maxFragmentSize;
    }
}
