/*
 * ImageLoadCallback implements all three methods, with empty defaults or fan-out, so callers can
 * extend it instead of implementing this interface directly.
 */
package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/** Receives what ImageLoader loaded: a bitmap, or the bytes or file of a gif, or the error. */
public interface ImageLoadListener {
    void onBitmapLoaded(String url, Bitmap bitmap);

    void onFileLoaded(String url, byte[] bytes, File file);

    void onError(VivoAdError error);
}
