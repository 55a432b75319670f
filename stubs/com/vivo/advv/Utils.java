package com.vivo.advv;

import android.content.res.Resources;

/** Stand-in for the vivo ad SDK's template engine helpers: dp to pixels, and expression values ("${...}"). */
public final class Utils {
    public static int dp2px(double dp) {
        return (int) Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }
}
