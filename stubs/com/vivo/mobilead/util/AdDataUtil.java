package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdInfo;

/** Stand-in for the vivo ad SDK's ad state: 1 when the ad's app is installed, else 0, and the button text for it. */
public final class AdDataUtil {
    public static int getStatus(Context context, AdInfo adInfo) {
        return AdUtil.isAppInstalled(adInfo) ? 1 : 0;
    }

    public static String getDownloadButtonText(Context context, AdInfo adInfo) {
        return getStatus(context, adInfo) == 1 ? "Open" : "Download";
    }

    public static String getIconUrl(AdInfo adInfo) {
        return adInfo == null ? null : adInfo.getIconUrl();
    }

    /** The ad's own button colour; empty when it has none. */
    public static String getButtonColor(AdInfo adInfo) {
        return adInfo == null ? "" : adInfo.getButtonColor();
    }

    /** The ad's main image, as the cache keys it (its URL); empty when it has none. */
    public static String getCachePath(AdInfo adInfo) {
        return adInfo == null || adInfo.getImgUrls().isEmpty() ? "" : adInfo.getImgUrls().get(0);
    }

    /** Whether the ad's end card (its image) is at hand, so that the video's end shows it. */
    public static boolean isEndCardReady(AdInfo adInfo) {
        return adInfo != null && adInfo.getMaterial() != null && !adInfo.getMaterial().getImageUrl().isEmpty();
    }
}
