package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/** Stand-in for the vivo ad SDK's click-area rule: bit 3 of the ad's config flags makes the whole ad clickable. */
public final class ClickAreaUtil {
    private ClickAreaUtil() {
    }

    public static boolean isWholeAreaClickable(AdInfo adInfo) {
        return adInfo != null && adInfo.getAdConfig() != null && (adInfo.getAdConfig().getFlags() & (1 << 3)) != 0;
    }
}
