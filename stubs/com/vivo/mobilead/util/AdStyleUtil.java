package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/** Stand-in for the vivo ad SDK's ad style helper: the ad's material style (its "adStyle"). */
public final class AdStyleUtil {
    private AdStyleUtil() {
    }

    public static int getStyle(AdInfo adInfo) {
        return adInfo == null ? 0 : adInfo.getAdStyle();
    }
}
