package com.vivo.google.android.exoplayer3.upstream.cache;

import java.io.File;

/** Stand-in for the vivo ad SDK's video player fork: the media cache folder and its evictor. */
public class SimpleCache {
    private final File dir;
    private final LeastRecentlyUsedCacheEvictor evictor;

    public SimpleCache(File dir, LeastRecentlyUsedCacheEvictor evictor) {
        this.dir = dir;
        this.evictor = evictor;
        dir.mkdirs();
    }

    public File getDir() {
        return dir;
    }
}
