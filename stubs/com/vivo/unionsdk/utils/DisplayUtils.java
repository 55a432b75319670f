package com.vivo.unionsdk.utils;

import android.content.Context;

/* Stand-in for the vivo union SDK utility class of this name (the SDK jar is not in the project). */
public class DisplayUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
