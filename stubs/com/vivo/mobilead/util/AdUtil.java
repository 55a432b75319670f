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

    /** Whether a click on the ad's area starts its app's download at once (its app info says so). */
    public static boolean isClickAutoDownload(AdInfo adInfo) {
        return adInfo != null && adInfo.getExtraInfo() != null && adInfo.getExtraInfo().getDownloadMode() == 1;
    }

    public static boolean isButtonAutoDownload(AdInfo adInfo) {
        return adInfo != null && adInfo.getExtraInfo() != null;
    }

    /** Whether the ad is shown upright (its style says 2, see AdInfo.getStyleInfo). */
    public static boolean isVerticalAd(AdInfo adInfo) {
        return adInfo != null && adInfo.getStyleInfo() != null && adInfo.getStyleInfo().getStyle() == 2;
    }

    /** Whether the ad's app can be opened at once (it is installed). */
    public static boolean isDeeplinkAvailable(AdInfo adInfo) {
        return isAppInstalled(adInfo);
    }
}
