/*
 * Bare Android View that acts as a solid colour block, with setters for its background colour and
 * opacity.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.View;

/** The native view behind AdColorView: a plain area of one colour. */
public class SdkManager extends View {
    public SdkManager(Context context) {
        super(context);
    }

    public void applyColor(int color) {
        setBackgroundColor(color);
    }

    public void applyAlpha(float alpha) {
        // View alpha fades the whole view and works on top of any alpha already in the colour
        // passed to applyColor.
        setAlpha(alpha);
    }
}
