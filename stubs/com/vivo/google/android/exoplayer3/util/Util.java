package com.vivo.google.android.exoplayer3.util;

import android.content.Context;
import android.os.Build;

/** Stand-in for the vivo ad SDK's video player fork: the user agent of its HTTP requests. */
public final class Util {
    public static String getUserAgent(Context context, String applicationName) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "?";
        }
        // Lacks the library suffix that ExoPlayer appends to this agent.
        return applicationName + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
