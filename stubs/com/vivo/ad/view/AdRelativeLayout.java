package com.vivo.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;

/** Stand-in for the vivo ad SDK's clickable area of an ad: a click reports where it went up. */
public class AdRelativeLayout extends RelativeLayout {
    private final ClickTracker touch = new ClickTracker();

    public AdRelativeLayout(Context context) {
        super(context);
        setOnTouchListener(touch);
    }

    public void setOnADWidgetClickListener(OnADWidgetClickListener listener) {
        setOnClickListener(v -> listener.onClick(v, touch.rawX, touch.rawY, touch.x, touch.y, true));
    }
}
