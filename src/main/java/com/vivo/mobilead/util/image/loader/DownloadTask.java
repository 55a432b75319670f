/*
 * Fetches one URL into the cache manager if it is not there yet, then reads it back as a decoded
 * bitmap or as a file or byte array, and sends the outcome to every waiting callback on the main
 * thread. call() runs on a worker pool and returns an AdResponse with either an error or the
 * loaded result, and the caller then picks deliverBitmap, deliverFile or deliverError. callbacks
 * is a Vector, so addCallback can run on another thread while a download is pending, and each
 * deliver method clears the list after posting.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.net.HttpRequester;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.net.ResourceRequest;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.ThreadUtils;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

public class DownloadTask implements Callable<AdResponse> {

  /**
   * Supplies the URL that call loads and that each delivery reports.
   */
  public Builder builder;

  /**
   * Starts with the builder's callback when it is non-null, grows through addCallback, and is
   * emptied by each deliver method.
   */
  public List<ImageLoadListener> callbacks;

  ////////////////////////////////////////////////////////////////////////////////////////////
  //                              构建模式
  ////////////////////////////////////////////////////////////////////////////////////////////

  public static class Builder {

    /**
     * Set only through setUrl, with no null or empty check, so such a value passes straight to the
     * cache lookup and the request.
     */
    @NonNull
    private String url;

    private ImageLoadListener callback;

    public Builder(String url) {
      setUrl(url);
    }

    /**
     * These static accessors read the builder's private fields for DownloadTask.
     */
    public static ImageLoadListener getCallback(Builder builder) {
      return builder.callback;
    }

    public static String getUrl(Builder builder) {
      return builder.url;
    }

    public Builder setUrl(String url) {
      this.url = url;
      return this;
    }

    public Builder setCallback(ImageLoadListener callback) {
      this.callback = callback;
      return this;
    }

    public DownloadTask build() {
      return new DownloadTask(this);
    }
  }

  ////////////////////////////////////////////////////////////////////////////////////////////
  //                                  构造方法
  ////////////////////////////////////////////////////////////////////////////////////////////

  public DownloadTask(Builder builder) {
    this.builder = builder;

    callbacks = new Vector<>();
    // A null builder callback is not stored, so a task built without one starts with an empty
    // list.
    if (Builder.getCallback(builder) != null) {
      callbacks.add(Builder.getCallback(builder));
    }
  }

  ////////////////////////////////////////////////////////////////////////////////////////////
  //                                  接口逻辑
  ////////////////////////////////////////////////////////////////////////////////////////////

  public void addCallback(ImageLoadListener callback) {
    // Unlike the constructor, this does not check for null; null entries are skipped at delivery.
    callbacks.add(callback);
  }

  @Override
  public AdResponse call() {
    String urlKey = Builder.getUrl(builder);
    // The output form follows the URL suffix compared against a decoded string; an empty URL
    // always takes the bitmap path.
    boolean loadAsFile = !TextUtils.isEmpty(urlKey) && urlKey.endsWith(StringDecoder.decode(new byte[]{}, 111));
    boolean cached = CacheManager.getInstance().hasPrimary(urlKey);
    AdResponse response = new AdResponse();
    Bitmap bitmap = null;
    byte[] bytes = null;
    // The network is used only on a cache miss; a hit goes straight to reading from the cache.
    if (!cached) {
      // 磁盘中没有文件则进行下载
      ResourceRequest request = new ResourceRequest(urlKey, null);
      HttpRequester requester = new HttpRequester(request);
      try {
        Object result = requester.sendWithRetry(1);
        // A return value that is not a ResourceRequest.Result, or a Result with success set, falls
        // through to the cache read below.
        if (result instanceof ResourceRequest.Result) {
          if (!((ResourceRequest.Result) result).success) {
            VivoAdError e = new VivoAdError(StringDecoder2.decode(new byte[]{}, 51), 40214);
            response.error = e;
            return response;
          }
        }
      } catch (RequestException e) {
        // Request failures are logged with the exception message and reported with the same code,
        // 40214, as an unsuccessful result.
        String reason = StringDecoder2.decode(new byte[]{}, 189) + e.getMessage();
        LogUtil.error(StringDecoder.decode(new byte[]{}, 85), reason);
        response.error = new VivoAdError(StringDecoder2.decode(new byte[]{}, 32), 40214);
        return response;
      }
    }
    // The bitmap path decodes from the cache; the file path returns a File on API 28 and above and
    // raw bytes below, so at most one of bitmap, file and bytes is set.
    if (!loadAsFile) {
      bitmap = CacheManager.getInstance().decodeBitmap(urlKey);
    } else {
      if (Build.VERSION.SDK_INT >= 28) {
        File file = CacheManager.getInstance().getFile(urlKey);
        response.file = file;
      } else {
        bytes = CacheManager.getInstance().getBytes(urlKey);
        response.bytes = bytes;
      }
    }
    response.bitmap = bitmap;
    return response;
  }

  /**
   * Each callback is posted its own runnable with the builder's URL and the same bitmap; clearing
   * the list right after posting does not affect the runnables already queued, because each one
   * holds its callback. If posting throws, the exception is logged and the list is not cleared.
   */
  public void deliverBitmap(final Bitmap bitmap) {
    try {
      for (final ImageLoadListener callback : callbacks) {
        if (callback != null) {
          postToMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
              callback.onBitmapLoaded(Builder.getUrl(builder), bitmap);
            }
          });
        }
      }
      callbacks.clear();
    } catch (Exception e) {
      String msg = e.getMessage();
      LogUtil.error(StringDecoder2.decode(new byte[]{}, 70), msg);
    }
  }

  /**
   * As filled by call, file is set on API 28 and above and bytes below, and the other one is null.
   */
  public void deliverFile(final byte[] bytes, final File file) {
    try {
      for (final ImageLoadListener callback : callbacks) {
        if (callback != null) {
          postToMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
              callback.onFileLoaded(Builder.getUrl(builder), bytes, file);
            }
          });
        }
      }
      callbacks.clear();
    } catch (Exception e) {
      String msg = e.getMessage();
      LogUtil.error(StringDecoder.decode(new byte[]{}, 163), msg);
    }
  }

  /**
   * Unlike the other two deliver methods there is no try/catch here, so an exception while posting
   * reaches the caller.
   */
  public void deliverError(final VivoAdError error) {
    for (final ImageLoadListener callback : callbacks) {
      if (callback != null) {
        postToMain(new SafeRunnable() {
          @Override
          public void safelyRun() {
            callback.onError(error);
          }
        });
      }
    }
    callbacks.clear();
  }

  private void postToMain(SafeRunnable runnable) {
    ThreadUtils.runOnMain(runnable);
  }
}
