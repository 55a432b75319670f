package com.vivo.mobilead.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Stand-in for the vivo ad SDK's in-memory bitmap cache by URL (16 entries). */
public final class BitmapCache {
    private static final BitmapCache INSTANCE = new BitmapCache();
    private final LruCache<String, Bitmap> cache = new LruCache<>(16);

    private BitmapCache() {
    }

    public static BitmapCache getInstance() {
        return INSTANCE;
    }

    public Bitmap get(String url) {
        return url == null ? null : cache.get(url);
    }

    public void put(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
