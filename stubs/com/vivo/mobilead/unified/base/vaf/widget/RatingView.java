package com.vivo.mobilead.unified.base.vaf.widget;

import android.widget.RatingBar;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** Stand-in for the vivo ad SDK's template rating node: a rating bar of five stars. */
public class RatingView extends ViewBase {
    public RatingView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new RatingBar(context.forViewConstruction());
    }

    public void setRating(float rating) {
        ((RatingBar) __mNative).setRating(rating);
    }
}
