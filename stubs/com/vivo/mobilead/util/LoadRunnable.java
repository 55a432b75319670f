package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.thread.ThreadUtils;

/** Stand-in for the vivo ad SDK's cached-bitmap loader: decodes from CacheManager, answers on the main thread. */
public class LoadRunnable implements Runnable {
    private final String url;
    private final int sampleSize;
    private final LoadCallback callback;

    public LoadRunnable(String url, int sampleSize, LoadCallback callback) {
        this.url = url;
        this.sampleSize = sampleSize;
        this.callback = callback;
    }

    @Override
    public void run() {
        final Bitmap bitmap = CacheManager.getInstance().getBitmap(url, sampleSize);
        if (callback != null) {
            ThreadUtils.runOnMain(() -> callback.onLoaded(url, bitmap));
        }
    }
}
