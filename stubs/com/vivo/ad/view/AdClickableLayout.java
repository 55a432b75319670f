package com.vivo.ad.view;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for the vivo ad SDK's clickable row of an ad: a click reports where it went up. */
public class AdClickableLayout extends LinearLayout {
    private final ClickTracker touch = new ClickTracker();

    public AdClickableLayout(Context context) {
        super(context);
        setOnTouchListener(touch);
    }

    public void setOnADWidgetClickListener(OnADWidgetClickListener listener) {
        setOnClickListener(v -> listener.onClick(v, touch.rawX, touch.rawY, touch.x, touch.y, true));
    }
}
