package com.vivo.google.android.exoplayer3.upstream.cache;

/** Stand-in for the vivo ad SDK's video player fork: evicts the least recently used media past a size. */
public class LeastRecentlyUsedCacheEvictor {
    private final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    public long getMaxBytes() {
        return maxBytes;
    }
}
