/*
 * Resolves one URL load on a worker thread. It reads the cache first and posts a hit to the
 * callback on the main thread. On a miss it either attaches the callback to a download already
 * recorded for the URL, or starts a new DownloadTask on the large pool, waits up to 10 seconds for
 * it, and delivers the bitmap, file or error through that task to every callback it has collected.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.thread.ThreadUtils;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class LoadTask extends SafeRunnable {

  public final ImageLoader imageLoader;

  public final String url;

  public final ImageLoadListener callback;

  public LoadTask(ImageLoader imageLoader, String loadKey, ImageLoadListener callback) {
    this.imageLoader = imageLoader;
    this.url = loadKey;
    this.callback = callback;
  }

  @Override
  public void safelyRun() {
    Bitmap bitmap = null;
    byte[] bytes = null;
    // A URL ending in a decoded suffix is read as a File on API 28 and above or as bytes below;
    // any other URL is decoded as a bitmap.
    boolean loadAsFile = url.endsWith(StringDecoder.decode(new byte[]{}, 255));
    File file = null;
    if (loadAsFile) {
      if (Build.VERSION.SDK_INT >= 28) {
        file = CacheManager.getInstance().getFile(url);
      } else {
        bytes = CacheManager.getInstance().getBytes(url);
      }
    } else {
      bitmap = CacheManager.getInstance().decodeBitmap(url);
    }
    // Any non-null result counts as a cache hit; a download happens only when all three are null.
    boolean needDownload = bitmap == null && bytes == null && file == null;
    if (needDownload) {
      DownloadTask task = (DownloadTask) ImageLoader.getCache().get(url);
      // With a null callback this branch is skipped even when a task is pending, so a new task is
      // built and put in place of the existing entry.
      if (task != null && callback != null) {
        // 已经在下载中，新的 callback 添加到 task 中。
        ImageLoader.getHandler(imageLoader).post(new AddCallbackTask());
      } else {
        DownloadTask.Builder builder = new DownloadTask.Builder(url);
        builder.setCallback(callback);
        task = builder.build();
        ImageLoader.getCache().put(url, task);
        Future<AdResponse> future = ThreadUtils.LargePoolHolder.getPool().submit(task);
        try {
          // Blocks this worker for up to 10000 ms; a timeout, an interruption or a failure inside
          // the task lands in the catch and sends error 402110 to all collected callbacks.
          AdResponse result = future.get(10000, TimeUnit.MILLISECONDS);
          if (result.error == null) {
            // The delivery form here follows a separate decoded suffix test on the URL.
            if (!url.endsWith(StringDecoder2.decode(new byte[]{}, 95))) {
              task.deliverBitmap(result.bitmap);
            } else {
              task.deliverFile(result.bytes, result.file);
            }
          } else {
            task.deliverError(result.error);
          }
        }
        catch (Exception e) {
          if (task != null) {
            task.deliverError(new VivoAdError(StringDecoder.decode(new byte[]{}, 136), 402110));
          }
        } finally {
          // Removal is posted to the handler thread, so it runs after, not alongside, any
          // AddCallbackTask posted before it, and it runs whether delivery succeeded or failed.
          ImageLoader.getHandler(imageLoader).post(new ClearCacheTask());
        }
      }
    } else {
      // 如果本地已有缓存
      ThreadUtils.runOnMain(new DeliverCachedTask(bytes, file, bitmap));
    }
  }

  /**
   * Runs on the loader's handler thread and does nothing once the URL's entry has been removed.
   */
  private class AddCallbackTask implements Runnable {
    @Override
    public void run() {
      DownloadTask task = (DownloadTask) ImageLoader.getCache().get(url);
      if (task != null) {
        task.addCallback(callback);
      }
    }
  }

  private class ClearCacheTask implements Runnable {
    @Override
    public void run() {
      ImageLoader.getCache().remove(url);
    }
  }

  private class DeliverCachedTask implements Runnable {
    byte[] bytes;
    Bitmap bitmap;
    File file;

    DeliverCachedTask(byte[] bytes, File file, Bitmap bitmap) {
      this.bytes = bytes;
      this.file = file;
      this.bitmap = bitmap;
    }

    @Override
    public void run() {
      // On a hit, a non-null bitmap is delivered as a bitmap; otherwise the file callback gets the
      // bytes and the file, one of which is null depending on the API level.
      if (callback != null) {
        if (bitmap != null) {
          callback.onBitmapLoaded(url, bitmap);
        } else {
          callback.onFileLoaded(url, bytes, file);
        }
      }
    }
  }
}
