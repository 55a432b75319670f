/*
 * Reads the context's resource display metrics on every call and returns pixel sizes; pxToDp
 * divides by the density and rounds.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size in pixels, and pixels to dp. */
public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int pxToDp(Context context, int px) {
        // Math.round on a float rounds halves up: 300 px at density 2.0 gives 150 dp, and 301 px
        // gives 151.
        return Math.round(px / metrics(context).density);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
