/*
 * Success and failure each fan out to several empty hooks in a fixed order, so a subclass written
 * against any of those hook names is served by one loader callback. A bitmap load reaches only the
 * empty onBitmapLoaded.
 */
package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/**
 * An ImageLoadListener whose callers override only what they need: a loaded gif (bytes or file) also comes
 * as onGifLoaded, onBytesLoaded, onSuccess and onLoaded, an error also as onFailed and onFailure.
 */
public abstract class ImageLoadCallback implements ImageLoadListener {
    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    @Override
    public void onFileLoaded(String url, byte[] bytes, File file) {
        // The four hooks run in this order on the calling thread; a subclass that overrides more
        // than one is called once for each.
        onGifLoaded(url, bytes, file);
        onBytesLoaded(url, bytes, file);
        onSuccess(url, bytes, file);
        onLoaded(url, bytes, file);
    }

    @Override
    public void onError(VivoAdError error) {
        onFailed(error);
        onFailure(error);
    }

    public void onGifLoaded(String url, byte[] bytes, File file) {
    }

    public void onBytesLoaded(String url, byte[] bytes, File file) {
    }

    public void onSuccess(String url, byte[] bytes, File file) {
    }

    public void onFailed(VivoAdError error) {
    }

    public void onFailure(VivoAdError error) {
    }

    public void onLoaded(String url, byte[] bytes, File file) {
    }
}
