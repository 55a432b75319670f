package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

/** Stand-in for the vivo ad SDK's bitmap load callback (null when nothing loaded). */
public interface LoadCallback {
    void onLoaded(String url, Bitmap bitmap);
}
