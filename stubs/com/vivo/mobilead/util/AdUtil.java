package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.AdManager;

/** Stand-in for the vivo ad SDK's ad helpers: whether the ad's app is installed. */
public final class AdUtil {
    public static boolean isAppInstalled(AdInfo adInfo) {
        return adInfo != null && adInfo.getExtraInfo() != null
                && BitUtil.canOpen(AdManager.getInstance().getContext(), adInfo.getExtraInfo().getAppPackage());
    }

    public static boolean isGifImage(AdInfo adInfo) {
        return adInfo != null && !adInfo.getImgUrls().isEmpty() && adInfo.getImgUrls().get(0).endsWith(".gif");
    }

    public static boolean hasThreeImages(AdInfo adInfo) {
        return adInfo != null && adInfo.getImgUrls().size() >= 3;
    }
}
