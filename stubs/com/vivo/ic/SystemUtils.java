package com.vivo.ic;

import android.os.Build;

/** Stand-in for the vivo ic library's system helper: reads the build fields. */
public final class SystemUtils {
    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }
}
