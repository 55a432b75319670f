/*
 * Background task that turns a cached file path back into a bitmap. ImageCache.loadFromDisk queues
 * it on TaskExecutor only after finding a path for the key in the memory cache. load reads that
 * path, decodes the file and posts the result to the main thread through DeliverBitmap. Failures
 * call the listener's onLoadFailed directly on the worker thread, so unlike success they are not
 * moved to the main thread.
 */
package app.bitmap.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MainThreadPoster;
import app.sdk.core.lib.task.LoadTask;

import java.io.File;

public class DiskLoadTask extends LoadTask {
    public final String val$key;
    public final ImageCache.Listener val$listener;
    public final ImageCache this$0;

    public DiskLoadTask(ImageCache this$0, String s, ImageCache.Listener listener) {
        super();
        this.this$0 = this$0;
        val$key = s;
        val$listener = listener;
    }

    @Override
    public void load() {
        File spoints = new File((String) ImageCache.getMemoryCache(this$0).get(val$key));
        // The file can be gone even though its path is still cached, for example after
        // ensureDirectory cleared the directory, so existence is checked before decoding.
        if (spoints.exists()) {
            try {
                AppLog.debug(StringDecoder2.decode(new byte[]{}, 176), StringDecoder2.decode(new byte[]{}, 184) + (String) ImageCache.getMemoryCache(this$0).get(val$key));
                final Bitmap image = BitmapFactory.decodeFile((String) ImageCache.getMemoryCache(this$0).get(val$key));
                AppLog.debug(StringDecoder.decode(new byte[]{}, 52), StringDecoder2.decode(new byte[]{}, 233) + (image == null));
                AppLog.debug(StringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 104) + image.getByteCount() + StringDecoder.decode(new byte[]{}, 194) + ImageCache.formatFileSize(image.getByteCount()));

                // decodeFile returns null for unreadable data, and only a non-null bitmap is
                // delivered.
                if (image != null) {
                    MainThreadPoster.getHandler().post(new DeliverBitmap(this, image));
                }
            } catch (Throwable e) {
                val$listener.onLoadFailed(val$key, StringDecoder2.decode(new byte[]{}, 70));
                e.printStackTrace();
            }
        } else {
            val$listener.onLoadFailed(val$key, StringDecoder.decode(new byte[]{}, 36));
        }
    }
}
