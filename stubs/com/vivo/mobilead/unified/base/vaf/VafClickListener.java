package com.vivo.mobilead.unified.base.vaf;

import com.vivo.ad.model.TouchInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** Stand-in for the vivo ad SDK's template click and interaction callbacks. */
public interface VafClickListener {
    void onInteractionSuccess();

    void onInteractionCancel();

    void onInteractionHint();

    void pauseVideo();

    void resumeVideo();

    void onViewClick(ViewBase parentView, boolean autoDownload, String actionType, int rawX, int rawY, int xInView, int yInView);

    void onGestureClick(ViewBase parentView, boolean autoDownload, String actionType, int gestureType, double gestureValue,
                        int rawX, int rawY, int xInView, int yInView);

    void onTouchClick(ViewBase parentView, TouchInfo touchInfo, boolean autoDownload);
}
