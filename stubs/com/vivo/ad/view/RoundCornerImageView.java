package com.vivo.ad.view;

import android.content.Context;

/** Stand-in for the vivo ad SDK's picture with round corners of an ad, clickable. */
public class RoundCornerImageView extends RoundImageView {
    public RoundCornerImageView(Context context, int radiusPx) {
        super(context, radiusPx);
    }
}
