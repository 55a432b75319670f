package com.vivo.mobilead.util;

import android.graphics.Color;

/** Stand-in for the vivo ad SDK's colour parsing ("#rrggbb" or "#aarrggbb"). */
public final class ColorUtil {
    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
