package com.vivo.ad.view;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the vivo ad SDK's action button of an ad widget: a text button that reports where it was clicked. */
public class AdActionButton extends TextView {
    private final ClickTracker touch = new ClickTracker();

    public AdActionButton(Context context) {
        super(context);
        setOnTouchListener(touch);
    }

    public void setOnADWidgetClickListener(OnADWidgetClickListener listener) {
        setOnClickListener(v -> listener.onClick(v, touch.rawX, touch.rawY, touch.x, touch.y, true));
    }
}
