package com.vivo.mobilead.unified.base.vaf.widget;

import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.vaf.VafClickListener;

/**
 * Stand-in for the vivo ad SDK's template interaction node (shake/slide gestures). No sensor is read: the
 * gesture values stay 0 and the node tells its listener nothing by itself.
 */
public class InteractiveView extends ViewBase {
    private VafClickListener clickListener;
    private String interactionType = "";
    private boolean running;

    public InteractiveView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new View(context.forViewConstruction());
    }

    public void setClickListener(VafClickListener listener) {
        clickListener = listener;
    }

    public String getInteractionType() {
        return interactionType;
    }

    /** Binds the ad; the node shows when the visibility control does. */
    public void bind(AdInfo ad, ViewBase visibilityControl) {
        running = true;
        setVisibility(visibilityControl == null ? 1 : visibilityControl.getVisibility());
    }

    public void hide() {
        setVisibility(2);
    }

    public void resume() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public double getSensorX() {
        return 0;
    }

    public double getSensorY() {
        return 0;
    }

    public double getSensorZ() {
        return 0;
    }
}
