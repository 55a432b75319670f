/*
 * Builds ExoPlayer data sources that read media through one disk cache shared by every factory
 * instance, going to an HTTP-backed upstream source for data not yet cached. The constructor
 * prepares the upstream factory once per instance. createDataSource lazily creates the
 * process-wide SimpleCache under a class-wide lock, then wraps it with a fresh upstream source, a
 * file reader and a cache writer. Where the cache lives and how large it may grow depends on
 * runtime permissions, the platform level and a config switch.
 */
package com.vivo.ad.cache2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.google.android.exoplayer3.upstream.DataSource;
import com.vivo.google.android.exoplayer3.upstream.DefaultBandwidthMeter;
import com.vivo.google.android.exoplayer3.upstream.DefaultDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.DefaultHttpDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.FileDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSink;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.vivo.google.android.exoplayer3.upstream.cache.SimpleCache;
import com.vivo.google.android.exoplayer3.util.Util;
import com.vivo.mobilead.util.ConfigHelper;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;

public class CacheDataSourceFactory implements DataSource.Factory {

    /**
     * Static, so every factory and every CacheDataSource it returns share one SimpleCache; it is
     * only assigned while still null.
     */
    private static SimpleCache cache;
    private final Context context;
    private final DefaultDataSourceFactory upstreamFactory;

    public CacheDataSourceFactory(Context context) {
        this.context = context;
        // The bandwidth meter is handed to the HTTP factory and to the default factory, so both
        // share the same meter.
        String userAgent = Util.getUserAgent(context, StringDecoder2.ofuscale(new byte[]{}, 108));
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultHttpDataSourceFactory defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
        upstreamFactory = new DefaultDataSourceFactory(context, bandwidthMeter, defaultHttpDataSourceFactory);
    }

    @Override
    public DataSource createDataSource() {
        // Locked on the class rather than the instance because the field is static; without it,
        // two factories racing here could each build a SimpleCache.
        synchronized (CacheDataSourceFactory.class) {
            if (cache == null) {
                cache = newCache();
            }
        }
        // Each call returns a new CacheDataSource over the shared cache: cached data is read
        // through FileDataSource, other data comes from the upstream source and is written back
        // through a CacheDataSink whose cache files are at most 3145728 bytes (3 × 1024 × 1024);
        // no event listener is attached.
        return new CacheDataSource(cache,
                upstreamFactory.createDataSource(),
                new FileDataSource(),
                new CacheDataSink(cache, 3145728L),
                3,
                null);
    }

    /**
     * Picks the cache directory and its size limit: external storage with 300 MiB when access is
     * available and enabled, otherwise the app's internal cache directory with 100 MiB.
     */
    private SimpleCache newCache() {
        int sdk = Build.VERSION.SDK_INT;

        boolean permissionsGranted;
        // Below API 23 permissions are granted at install time, so they count as granted; from 23
        // on, both runtime permissions must be granted.
        if (sdk < 23) {
            permissionsGranted = true;
        } else {
            boolean firstPermissionGranted = context.checkSelfPermission(StringDecoder.ofuscale(new byte[]{}, 33)) == PackageManager.PERMISSION_GRANTED;
            permissionsGranted = firstPermissionGranted && context.checkSelfPermission(StringDecoder2.ofuscale(new byte[]{}, 171)) == PackageManager.PERMISSION_GRANTED;
        }

        boolean isExternalStorageManager;
        // From API 30 the all-files-access check alone decides; below 30 the permission result is
        // used. Example: on API 33 with both permissions granted but no all-files access, this is
        // false and the cache stays internal.
        if (sdk >= 30) {
            isExternalStorageManager = Environment.isExternalStorageManager();
        } else {
            isExternalStorageManager = permissionsGranted;
        }

        // External storage needs both storage access and the config switch to be on.
        boolean supportExternalSdcard = isExternalStorageManager && ConfigHelper.getInstance().isExternalCacheEnabled();

        File path;
        LeastRecentlyUsedCacheEvictor cacheEvictor;
        // Any exception while resolving the directory falls back to a 100 MiB cache under the
        // internal cache directory.
        try {
            if (supportExternalSdcard) {
                path = new File(Environment.getExternalStorageDirectory(), StringDecoder2.ofuscale(new byte[]{}, 220));
                // 300 * 1024 * 1024 = 314572800 bytes; the evictor drops least recently used
                // content once the cache grows past this.
                cacheEvictor = new LeastRecentlyUsedCacheEvictor(300 * 1024 * 1024);
            } else {
                path = new File(context.getCacheDir(), StringDecoder2.ofuscale(new byte[]{}, 141));
                // 100 * 1024 * 1024 = 104857600 bytes for the internal cache.
                cacheEvictor = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024);
            }
        } catch (Exception e) {
            path = new File(context.getCacheDir(), StringDecoder2.ofuscale(new byte[]{}, 36));
            cacheEvictor = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024);
        }

        return new SimpleCache(path, cacheEvictor);
    }
}
