/*
 * Every frame is a vertical white LinearLayout, padded on all sides, that fills its parent's width
 * and is as tall as its content.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** The vertical frame of the plug-in's dialogs. */
public class DialogFrame extends LinearLayout {
    public enum Style { PLAIN }

    public DialogFrame(Context context, Style style) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Converts 16 dp to pixels: at a density of 3.0 the padding is 48 px.
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    public ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
