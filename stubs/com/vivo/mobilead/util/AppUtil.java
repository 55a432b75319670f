package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/** Stand-in for the vivo ad SDK's app helper: an ad is an app ad when it names the app it downloads. */
public final class AppUtil {
    private AppUtil() {
    }

    public static boolean isAppAd(AdInfo adInfo) {
        return adInfo != null && adInfo.getExtraInfo() != null && !adInfo.getExtraInfo().getAppPackage().isEmpty();
    }
}
