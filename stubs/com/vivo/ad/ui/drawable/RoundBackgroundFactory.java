package com.vivo.ad.ui.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/** Stand-in for the vivo ad SDK's rounded backgrounds: one colour, or a left-to-right gradient of two. */
public final class RoundBackgroundFactory {
    public static GradientDrawable createRoundDrawable(Context context, float radiusDp, String color) {
        return ShapeDrawableFactory.createRoundRectDrawable(context, radiusDp, color);
    }

    public static GradientDrawable createSolidDrawable(Context context, float radiusDp, String color) {
        return ShapeDrawableFactory.createRoundRectDrawable(context, radiusDp, color);
    }

    public static GradientDrawable createGradientDrawable(Context context, float radiusDp, String startColor, String endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
        drawable.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        return drawable;
    }
}
