package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.dm.portal.ConfigStore;
import com.vivo.ic.dm.portal.PortalDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the vivo ic download library: downloads the URI of COLUMN_URI into the file of
 * COLUMN_FILE_NAME_HINT on a worker thread; pause stops it, resume starts it over, cancel forgets it. Started
 * (init) by its host SDK, it checks the network for a captive portal (the library's PortalDetector, with its
 * ConfigStore); a download behind a portal waits for the network.
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<Long, DownloadInfo> downloads = new ConcurrentSkipListMap<>();
    private final AtomicLong ids = new AtomicLong();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile Context context;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        ConfigStore.getInstance().attachContext(this.context);
        PortalDetector.getInstance().checkIfIdle(this.context);
    }

    public long start(ContentValues values) {
        String uri = values.getAsString(Downloads.Impl.COLUMN_URI);
        String hint = values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT);
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(hint)) {
            throw new IllegalArgumentException("a download needs a uri and a file name hint");
        }
        DownloadInfo info = new DownloadInfo(ids.incrementAndGet(), uri, hint);
        downloads.put(info.getId(), info);
        resume(info.getId());
        return info.getId();
    }

    public void pause(long id) {
        DownloadInfo info = downloads.get(id);
        if (info != null && !Downloads.Impl.isStatusSuccess(info.status)) {
            info.status = Downloads.Impl.STATUS_PAUSED_BY_APP;
        }
    }

    public void resume(final long id) {
        final DownloadInfo info = downloads.get(id);
        if (info == null || Downloads.Impl.isStatusSuccess(info.status)) {
            return;
        }
        info.status = Downloads.Impl.STATUS_PENDING;
        worker.execute(() -> run(info));
    }

    public void cancel(long id) {
        DownloadInfo info = downloads.remove(id);
        if (info != null && !Downloads.Impl.isStatusSuccess(info.status)) {
            info.status = Downloads.Impl.STATUS_PAUSED_BY_APP;
            new File(info.getHint()).delete();
        }
    }

    /** The downloads, oldest first; with args, only those whose uri or hint is args[0]. */
    public List<DownloadInfo> queryDownloads(String selection, String[] args, String order) {
        List<DownloadInfo> out = new ArrayList<>();
        for (DownloadInfo info : downloads.values()) {
            if (args == null || args.length == 0 || args[0] == null
                    || args[0].equals(info.getUri()) || args[0].equals(info.getHint())) {
                out.add(info);
            }
        }
        return out;
    }

    public DownloadInfo query(long id) {
        return downloads.get(id);
    }

    private void run(DownloadInfo info) {
        if (info.status != Downloads.Impl.STATUS_PENDING) {
            return;
        }
        if (context != null && PortalDetector.getInstance().isBehindPortal(context)) {
            info.status = Downloads.Impl.STATUS_WAITING_FOR_NETWORK;
            return;
        }
        info.status = Downloads.Impl.STATUS_RUNNING;
        HttpURLConnection connection = null;
        File file = new File(info.getHint());
        try {
            connection = (HttpURLConnection) new URL(info.getUri()).openConnection();
            int code = connection.getResponseCode();
            if (code != 200) {
                info.status = code >= 400 && code < 600 ? code : Downloads.Impl.STATUS_UNKNOWN_ERROR;
                return;
            }
            info.total = connection.getContentLengthLong();
            info.current = 0;
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (info.status != Downloads.Impl.STATUS_RUNNING) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    info.current += n;
                    info.lastMod = System.currentTimeMillis();
                }
            }
            info.status = Downloads.Impl.STATUS_SUCCESS;
        } catch (Exception e) {
            info.status = Downloads.Impl.STATUS_UNKNOWN_ERROR;
        } finally {
            info.lastMod = System.currentTimeMillis();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
