package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/** Stand-in for the vivo ad SDK's click check: an ad is clickable once it has loaded and was not yet reported on. */
public final class AdCheckUtil {
    public static boolean isClickable(AdInfo adInfo) {
        return adInfo != null && !adInfo.getStatus().isSubmitted();
    }
}
