package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;

/** Stand-in for the vivo ad SDK's rule of the app-info display: an ad that offers an app shows the app's details. */
public final class AppInfoUtil {
    private AppInfoUtil() {
    }

    public static boolean shouldShowAppInfo(AdInfo adInfo) {
        return adInfo != null && adInfo.getExtraInfo() != null && !TextUtils.isEmpty(adInfo.getExtraInfo().getAppPackage());
    }
}
