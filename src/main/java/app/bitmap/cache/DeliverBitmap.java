/*
 * Main-thread Runnable that DiskLoadTask posts: it hands its bitmap and the task's key to the
 * task's listener, and prints rather than propagates anything the listener throws.
 */
package app.bitmap.cache;

import android.graphics.Bitmap;

public class DeliverBitmap implements Runnable {
    public final Bitmap val$bitmap;
    public final DiskLoadTask this$1;

    public DeliverBitmap(DiskLoadTask diskloadtask, Bitmap bitmap) {
        super();
        this$1 = diskloadtask;
        val$bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            this$1.val$listener.onBitmapLoaded(this$1.val$key, val$bitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
