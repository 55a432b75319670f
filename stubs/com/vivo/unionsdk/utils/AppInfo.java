package com.vivo.unionsdk.utils;

import android.content.Context;

/* Stand-in for the vivo union SDK utility class of this name (the SDK jar is not in the project). */
public class AppInfo {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSdkVersion() {
        return "1";
    }
}
