package com.vivo.mobilead.unified.base.view.interact;

import android.view.View;

/** Stand-in for the vivo ad SDK's listener of an ad's interactions: a slide (with its touches) or a trigger. */
public interface InteractionListener {
    void onClick(int jumpType, double interval, View clickView, int downX, int downY, int upX, int upY);

    void onTrigger(double x, double y);
}
