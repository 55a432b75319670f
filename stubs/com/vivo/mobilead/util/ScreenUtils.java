package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;

/** Stand-in for the vivo ad SDK's screen helpers: mode 1 is landscape, 0 portrait; dp to pixels. */
public final class ScreenUtils {
    public static int getScreenMode(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
