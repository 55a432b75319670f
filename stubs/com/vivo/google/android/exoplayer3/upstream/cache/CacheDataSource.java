package com.vivo.google.android.exoplayer3.upstream.cache;

import com.vivo.google.android.exoplayer3.upstream.DataSource;

/** Stand-in for the vivo ad SDK's video player fork: media read through the cache, from upstream on a miss. */
public class CacheDataSource implements DataSource {
    public interface EventListener {
        void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead);
    }

    private final SimpleCache cache;
    private final DataSource upstream;
    private final DataSource cacheReadSource;
    private final CacheDataSink cacheWriteSink;
    private final int flags;

    /**
     * Drops the listener and reads nothing, while ExoPlayer's reads the cache, then upstream.
     */
    public CacheDataSource(SimpleCache cache, DataSource upstream, DataSource cacheReadSource,
                           CacheDataSink cacheWriteSink, int flags, EventListener listener) {
        this.cache = cache;
        this.upstream = upstream;
        this.cacheReadSource = cacheReadSource;
        this.cacheWriteSink = cacheWriteSink;
        this.flags = flags;
    }
}
