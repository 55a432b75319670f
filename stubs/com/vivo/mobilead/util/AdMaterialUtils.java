package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdInfo;

/** Stand-in for the vivo ad SDK's material of a widget: icon, title, button text. */
public final class AdMaterialUtils {
    public static String getIconUrl(AdInfo adInfo) {
        return adInfo.getIconUrl();
    }

    public static String getTitle(AdInfo adInfo) {
        return adInfo.getTitle();
    }

    public static String getButtonText(Context context, AdInfo adInfo) {
        return AdDataUtil.getDownloadButtonText(context, adInfo);
    }
}
