/*
 * Wraps an SdkManager native view and fills it with a background color. The color starts from a
 * decoded default and is applied once attribute parsing finishes. It is replaced and pushed at
 * once whenever the integer attribute 94842723 arrives, and setAlpha forwards opacity straight to
 * the same native view.
 */
package com.vivo.mobilead.unified.base.view;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import app.strings.StringDecoder;

public class AdColorView extends NativeViewBase {
    private int bgColor = Color.parseColor(StringDecoder.decode(new byte[]{}, 144));
    private SdkManager nativeBg;

    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);
        nativeBg.applyColor(bgColor);

    }

    public static class AdColorViewBuilder implements ViewBase.IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new AdColorView(context, viewCache);
        }
    }

    @Override
    public void reset(){
        super.reset();
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if(!ret){
            // This runs only when the base class did not claim the key. Storing the value in
            // bgColor means a later onParseValueFinished reapplies this color rather than the
            // default.
            if(94842723 == key){
                bgColor = value;
                nativeBg.applyColor(value);
                ret = true;
            }
        }
        return ret;
    }

    public AdColorView(VafContext context,
                         ViewCache viewCache) {
        super(context,viewCache);
        nativeBg = new SdkManager(context.forViewConstruction());
        // Publishes nativeBg through the inherited __mNative field so base-class code works on the
        // same native view.
        __mNative = nativeBg;
    }

    public void setAlpha(float alpha) {
        this.nativeBg.applyAlpha(alpha);
    }
}
