package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.cache.ReportDatabase;
import com.vivo.mobilead.cache2.DownloadCacheUtil;
import com.vivo.mobilead.cache2.NotificationHelper;
import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.identifier.OaidManager;
import com.vivo.mobilead.lifecycle.AppStateMonitor;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.receiver.NetworkChangeReceiver;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.manifest.ManifestVerifier;
import com.vivo.mobilead.util.thread.ThreadUtils;

/**
 * Stand-in for the vivo ad SDK's entry point. init starts the SDK's own parts that this build holds: the
 * context and media id (AdManager), the disk cache (which ends at its journal's hidden charset), the report queue,
 * the download notification, the download library (with its portal check), the device ids, the network-change
 * receiver and the stale download cleanup; then it runs the SDK's manifest
 * check, whose outcome the callback reports.
 */
public final class VivoAdManager {
    /** init failed: the manifest check threw (message: its reason). */
    public static final int ERROR_MANIFEST = 402130;
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private NetworkChangeReceiver networkReceiver;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(final Context context, VAdConfig config, VInitCallback callback) {
        final Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        AdManager.getInstance().init(app, config.getMediaId());
        if (app instanceof Application) {
            AppStateMonitor.getInstance().register((Application) app);
        }
        try {
            CacheManager.getInstance().init(app);
        } catch (LinkageError e) {
            // the disk cache's journal charset is a hidden string: the SDK goes on without its cache
        }
        ReportDatabase.getInstance().init(app);
        NotificationHelper.getInstance().init(app);
        DownloadManager.getInstance().init(app);
        OaidManager.getInstance().setContext(app);
        ThreadUtils.executeAsync(() -> {
            OaidManager.getInstance().initIdentifiers(app);
            DownloadCacheUtil.clearStaleCache();
        });
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            if (Build.VERSION.SDK_INT >= 33) {
                app.registerReceiver(networkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(networkReceiver, filter);
            }
        }
        try {
            ManifestVerifier.getInstance().verify(app);
        } catch (IllegalStateException e) {
            if (callback != null) {
                callback.failed(new VivoAdError(ERROR_MANIFEST, e.getMessage()));
            }
            return;
        }
        if (callback != null) {
            callback.suceess();
        }
    }
}
