// Stand-in for the GDT ad SDK's ImageLoadListener (vendor code not served by any registry).
package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

public interface ImageLoadListener {
    void onLoadComplete(String url, ImageView view, ImageLoadResult result);

    void onLoadFailed(String url, int code, Exception e);
}
