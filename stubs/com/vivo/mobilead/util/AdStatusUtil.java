package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdInfo;

/** Stand-in for the vivo ad SDK's button state of an ad: 1 download (app not installed), 2 open (installed). */
public final class AdStatusUtil {
    public static int getStatus(Context context, AdInfo adInfo) {
        return AdDataUtil.getStatus(context, adInfo) == 1 ? 2 : 1;
    }
}
