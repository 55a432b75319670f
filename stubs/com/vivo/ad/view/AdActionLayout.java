package com.vivo.ad.view;

import android.content.Context;

/** Stand-in for the vivo ad SDK's action area of an ad (its icon and interaction bar), clickable as a whole. */
public class AdActionLayout extends AdRelativeLayout {
    public AdActionLayout(Context context) {
        super(context);
    }
}
