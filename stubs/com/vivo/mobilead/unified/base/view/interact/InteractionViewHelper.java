package com.vivo.mobilead.unified.base.view.interact;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.ControlBar;

/**
 * Stand-in for the vivo ad SDK's interaction views: a transparent view laid over the ad that hands its touches
 * to the ad's slide bar (which tells the listener of a slide).
 */
public final class InteractionViewHelper {
    private InteractionViewHelper() {
    }

    /** Adds the view to the parent and returns its id: the one given, or a new one for -1. */
    public static int addInteractionView(InteractionListener listener, int id, AdInfo adInfo, Context context,
                                         ViewGroup parent, ControlBar bar) {
        View view = new View(context);
        view.setId(id == -1 ? View.generateViewId() : id);
        view.setOnTouchListener(bar);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view.getId();
    }
}
