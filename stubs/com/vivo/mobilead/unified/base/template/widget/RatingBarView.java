package com.vivo.mobilead.unified.base.template.widget;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.vaf.widget.RatingView;

/** Stand-in for the vivo ad SDK's end-card rating node: a rating bar of five stars. */
public class RatingBarView extends RatingView {
    public RatingBarView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }
}
