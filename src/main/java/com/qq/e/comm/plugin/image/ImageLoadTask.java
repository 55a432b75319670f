/*
 * Loads one image URL into an ImageView from a background Runnable. It tries an in-memory bitmap
 * cache first, then a file on disk, then downloads to that file. Tasks for the same URL coordinate
 * through loadingLocks: each first waits up to 5 seconds on a lock held for its URL, and downloads
 * run under that lock, which is removed and notified afterwards. Results are posted to the main
 * thread, and the listener hears of success or failure.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.util.LruCache;
import android.widget.ImageView;

import com.qq.e.comm.plugin.net.NetworkException;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.BitmapUtil;
import com.qq.ads.comm.plugin.util.FileUtil2;
import app.ads.util.runtime.MainThreadPoster;
import com.qq.e.comm.plugin.widget.GifImageView;
import com.zf.kxts.vivo.R;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageLoadTask implements Runnable {
    /**
     * Holds one lock object per URL, present only while a download for that URL is in progress.
     */
    private static final ConcurrentHashMap<String, Object> loadingLocks = new ConcurrentHashMap<String, Object>();
    private static final com.qq.e.comm.plugin.net.RequestConfig requestConfig = new com.qq.e.comm.plugin.net.RequestConfig.Builder().setFlag(false).setConnectTimeout(10000).setReadTimeout(10000).build();
    /**
     * Holds at most 5 decoded bitmaps keyed by URL plus target size; the soft references may be
     * cleared by the system, which getMemoryBitmap checks.
     */
    private static final LruCache<String, SoftReference<Bitmap>> bitmapCache = new LruCache<>(5);

    private final String imageUrl;
    private final WeakReference<ImageView> viewRef;
    private final ImageLoadListener listener;
    private final File localFile;
    private final boolean noCache;

    public ImageLoadTask(String imageUrl, ImageView imageView, ImageLoadListener listener, boolean noCache,
            Bitmap container) {
        this.imageUrl = imageUrl;
        // Tagging the view with this URL lets later callbacks detect that the view was reused for
        // another URL; the placeholder is set only when the tag changes.
        setBitmapWithTag(imageView, container);
        viewRef = new WeakReference<>(imageView);
        this.listener = listener;
        // The disk path comes from the URL alone, so all tasks for one URL share the same file.
        localFile = new File(FileUtil2.getDefaultDir(), FileUtil2.encodeKey(imageUrl));
        this.noCache = noCache;
    }

    @Override
    public void run() {
        // Lets a download of this URL already under way finish first, so this task can use the
        // cache or file it produced.
        waitForLoading();
        if (!noCache) {//获取内存中缓存的bitmap
            Bitmap cache = getMemoryBitmap();
            if (cache != null) {
                notifySuccess(new ImageDrawable(cache), true);
                return;
            }
        }
        // A cached file that fails to decode is deleted and tryLoadLocal returns false, which
        // falls through to a fresh download.
        if (localFile.exists() && tryLoadLocal(true)) {
            return;
        } else {
            Object lock = new Object();
            // putIfAbsent leaves one lock per URL among racing tasks; a task that finds one
            // already held adopts it and so starts its own download only after the holder releases
            // it.
            Object held = loadingLocks.putIfAbsent(imageUrl, lock);
            if (held != null) {
                lock = held;
            }
            synchronized (lock) {
                try {//下载
                    downloadFile();
                    // With isCache false, a decode failure reports error 102 instead of deleting
                    // the file.
                    tryLoadLocal(false);
                } catch (NetworkException e) {
                    notifyError(e.getCode(), e);
                } finally {
                    // Removing the entry before notifyAll means woken waiters that recheck the map
                    // find nothing to wait on.
                    loadingLocks.remove(imageUrl);
                    lock.notifyAll();
                }
            }
        }
    }

    private void setDrawable(final ImageView imageView, final ImageDrawable drawable) {
        if (imageView == null) {
            return;
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A GIF is set on a GifImageView without the tag check; a bitmap is applied only while the
        // view's tag still equals this URL, so late results for a reused view are dropped.
        if (drawable.isGif() && imageView instanceof GifImageView) {
            ((GifImageView) imageView).setMovie(drawable.getMovie());
        } else {
            if (drawable.getBitmap() != null) {
                Object cached = imageView.getTag(R.style.nf3);
                if (cached != null && cached.equals(imageUrl)) {
                    imageView.setImageBitmap(drawable.getBitmap());
                }
            }
        }
    }

    private void setBitmapWithTag(ImageView imageView, Bitmap bitmap) {
        if (imageView != null) {
            Object cacheUrl = imageView.getTag(R.style.nf3);
            if (cacheUrl == null || !cacheUrl.equals(imageUrl)) {
                imageView.setImageBitmap(bitmap);
                imageView.setTag(R.style.nf3, imageUrl);
            }
        }
    }

    private Bitmap getMemoryBitmap() {
        Bitmap bitmap = null;
        String cacheKey = cacheKey();
        SoftReference<Bitmap> reference = bitmapCache.get(cacheKey);
        if (reference != null) {
            bitmap = reference.get();
        }
        // The entry is evicted when its soft reference was cleared or the bitmap was recycled.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = null;
            bitmapCache.remove(cacheKey);
        }
        return bitmap;
    }

    private void waitForLoading() {
        Object lock = loadingLocks.get(imageUrl);
        if (lock != null) {
            synchronized (lock) {
                // Rechecked inside the monitor because the holder may have removed the entry
                // meanwhile; the wait ends after 5 seconds or on interrupt.
                lock = loadingLocks.get(imageUrl);
                if (lock != null) {
                    try {
                        lock.wait(5000);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }

    /**
     * Returns true once a success or error has been posted; returns false only for an undecodable
     * cached file, which it deletes.
     */
    private boolean tryLoadLocal(boolean isCache) {
        // With noCache the file is not decoded; success is posted with an empty drawable, leaving
        // the listener to use the file.
        if (noCache) {
            notifySuccess(new ImageDrawable(), isCache);
            return true;
        }
        try {
            ImageDrawable drawable = decodeImage();
            if (drawable != null) {//解析的本地图片成功
                notifySuccess(drawable, isCache);
                return true;
            }
            //图片解析数据有误，则先执行删除操作
            if (isCache) {
                localFile.delete();
                return false;
            }
            notifyError(102, new Exception("DecodeFailed"));
            return true;
        } catch (OutOfMemoryError oom) {
            // Error 101 marks out-of-memory; other decode failures report 102.
            notifyError(101, new Exception(oom));
        } catch (Exception e) {
            notifyError(102, new Exception("DecodeFailed"));
        }
        return true;
    }

    private void downloadFile() throws NetworkException {
        com.qq.e.comm.plugin.net.download.FileDownloader download = new com.qq.e.comm.plugin.net.download.FileDownloader(imageUrl,
                localFile, 1, requestConfig);
        EventReporter.report(1402201, null);
        // A failed download reports event 1402202 with its error code and the URL, then throws so
        // run() posts the error.
        if (!download.isSuccess()) {
            ReportExtras extras = new ReportExtras();
            extras.put("", imageUrl);
            EventReporter.reportWithExtras(1402202, null, download.getErrorCode(),
                    extras);
            throw new NetworkException(download.getErrorCode(), download.getError());
        }
    }

    private ImageDrawable decodeImage() throws OutOfMemoryError {
        // GIF decoding is tried first; only plain bitmaps are put into the memory cache.
        Movie movie = BitmapUtil.decodeGif(localFile);
        if (movie != null) {
            return new ImageDrawable(movie);
        }
        Bitmap bitmap = BitmapUtil.decodeFileToView(localFile, viewRef.get());
        if (bitmap != null) {
            bitmapCache.put(cacheKey(), new SoftReference<>(bitmap));
            return new ImageDrawable(bitmap);
        }
        return null;
    }

    private String cacheKey() {
        // The target size is part of the key, so one URL decoded for different view sizes is
        // cached separately; a 200 by 100 target gives url_200_100.
        BitmapUtil.Size target = BitmapUtil.computeTargetSize(viewRef.get(), 0, 0);
        return imageUrl + "_" + target.getWidth() + "_" + target.getHeight();
    }

    private void notifySuccess(final ImageDrawable drawable, final boolean cached) {
        // Views are updated on the main thread, and the listener receives the movie or bitmap, the
        // cache flag and the local file.
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                ImageView imageView = viewRef.get();
                setDrawable(imageView, drawable);
                if (listener != null) {
                    ImageLoadResult result = new ImageLoadResult.Builder().setMovie(drawable.getMovie())
                            .setBitmap(drawable.getBitmap())
                            .setFromCache(cached)
                            .setFile(localFile).build();
                    listener.onLoadComplete(imageUrl, imageView, result);
                }
            }
        });
    }

    private void notifyError(final int code, final Exception e) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadFailed(imageUrl, code, e);
                }
            }
        });
    }
}
