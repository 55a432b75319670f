package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/** Stand-in for the vivo ad SDK's click check: an ad is clickable once it has loaded and was not yet reported on. */
public final class AdCheckUtil {
    public static boolean isClickable(AdInfo adInfo) {
        return adInfo != null && !adInfo.getStatus().isSubmitted();
    }

    /** The cover opens the ad's target when the ad has a landing page or an app. */
    public static boolean isCoverClickable(AdInfo adInfo) {
        return adInfo != null && (!adInfo.getJumpUrl().isEmpty() || adInfo.getExtraInfo() != null);
    }

    public static boolean hasVideo(AdInfo adInfo) {
        return adInfo != null && adInfo.getMaterial() != null && adInfo.getMaterial().getType() == 2;
    }
}
