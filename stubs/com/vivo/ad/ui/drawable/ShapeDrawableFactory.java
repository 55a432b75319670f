package com.vivo.ad.ui.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/** Stand-in for the vivo ad SDK's shape backgrounds: a rounded rectangle of one colour ("#rrggbb"). */
public final class ShapeDrawableFactory {
    public static GradientDrawable createRoundRectDrawable(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }
}
