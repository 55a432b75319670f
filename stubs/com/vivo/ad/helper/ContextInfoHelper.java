package com.vivo.ad.helper;

import android.content.Context;

/** Stand-in for the vivo ad SDK's context info of a request: the host package and its SDK level. */
public final class ContextInfoHelper {
    public static String getInfo(Context context) {
        return context.getPackageName() + ";" + context.getApplicationInfo().targetSdkVersion;
    }
}
