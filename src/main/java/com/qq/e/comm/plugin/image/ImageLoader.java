/*
 * One shared instance; loadImage returns at once after queuing a new ImageLoadTask on
 * ThreadPools.cachedThreadPoolAlias, so the image arrives later from another thread.
 */
package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

import com.qq.ads.comm.plugin.util.ThreadPools;

/** The front end of ImageLoadTask: loads an image URL into a view on the SDK's thread pool. */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, ImageView imageView) {
        // Every call passes null, false and null for the task's last three arguments.
        ThreadPools.cachedThreadPoolAlias.execute(new ImageLoadTask(url, imageView, null, false, null));
    }
}
