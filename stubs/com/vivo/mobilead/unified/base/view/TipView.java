package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** Stand-in for the vivo ad SDK's tip label of a reward video: a text shown until hidden. */
public class TipView extends TextView {
    public TipView(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public void show(String message) {
        setText(message);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
