/*
 * Serves as the entry point for loading an image or file by URL. An empty URL is reported to the
 * callback on the main thread as error 40219; any other URL is handed to a LoadTask run
 * asynchronously. The class also owns a shared map of in-progress DownloadTasks keyed by URL, and
 * a dedicated HandlerThread whose handler runs the map updates that LoadTask posts, in the order
 * they were posted.
 */
package com.vivo.mobilead.util.image.loader;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.thread.ThreadUtils;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.strings.StringDecoder;

import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {

  private static volatile ImageLoader instance;

  /**
   * Static and shared by every LoadTask; a URL's entry exists from when a LoadTask starts its
   * download until its ClearCacheTask runs on the handler thread.
   */
  private static ConcurrentHashMap<String, DownloadTask> cache = new ConcurrentHashMap<>();

  private Handler handler;

  private HandlerThread thread;

  public static ImageLoader getInstance() {
    if (instance == null) {
      synchronized (ImageLoader.class) {
        if (instance == null) {
          instance = new ImageLoader();
        }
      }
    }
    return instance;
  }

  /**
   * Returns the raw map type, so LoadTask casts the values it reads.
   */
  public static ConcurrentHashMap getCache() {
    return cache;
  }

  public static Handler getHandler(ImageLoader loader) {
    return loader.handler;
  }

  /**
   * Starts the handler thread once per singleton; the handler is bound to that thread's looper.
   */
  private ImageLoader() {
    thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 248));
    thread.start();
    handler = new Handler(thread.getLooper());
  }

  public void load(String url) {
    load(url, null);
  }

  public void load(final String url, final ImageLoadListener callback) {
    if (TextUtils.isEmpty(url)) {
      ThreadUtils.runOnMain(new SafeRunnable() {
        @Override
        public void safelyRun() {
          if (callback != null) {
            callback.onError(new VivoAdError(StringDecoder.decode(new byte[]{}, 182), 40219));
          }
        }
      });
      return;
    }
    LoadTask loadTask = new LoadTask(this, url, callback);
    ThreadUtils.executeAsync(loadTask);
  }
}
