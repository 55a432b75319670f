package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** Stand-in for the vivo ad SDK's template engine image node: an image view whose size follows its image. */
public class NativeImage extends ImageBase {
    protected final NativeImageImp imageView;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        imageView = new NativeImageImp(context.forViewConstruction());
        __mNative = imageView;
    }

    public void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable, boolean animate) {
        imageView.setImageDrawable(drawable);
    }

    public void setAutoDimX(int width) {
        params().width = width;
    }

    public void setAutoDimY(int height) {
        params().height = height;
    }

    private ViewGroup.LayoutParams params() {
        if (imageView.getLayoutParams() == null) {
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return imageView.getLayoutParams();
    }

    private String src;

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSrc() {
        return src;
    }
}
