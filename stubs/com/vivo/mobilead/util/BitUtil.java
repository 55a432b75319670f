package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache2.DownloadTask;
import com.vivo.mobilead.model.BackUrlInfo;

/** Stand-in for the vivo ad SDK's app actions of an ad: open the installed app, or download it. */
public final class BitUtil {
    public static boolean canOpen(Context context, String packageName) {
        return context != null && !TextUtils.isEmpty(packageName)
                && context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAppAvailable(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    /** Opens the ad's landing page (its jump URL) in the app that handles it. */
    public static void dispatchJump(Context context, AdInfo adInfo, boolean deeplink, boolean fromLanding,
                                    BackUrlInfo backUrlInfo, String posId, int position, int scene, int adStyle,
                                    boolean autoJump, String type, int videoPosition, boolean autoClick) {
        if (context == null || adInfo == null || TextUtils.isEmpty(adInfo.getJumpUrl())) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(adInfo.getJumpUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            AdReportUtil.reportEvent(adInfo, "jump", "posId=" + posId + "&auto=" + autoJump);
        } catch (Exception ignored) {
        }
    }

    public static boolean open(Context context, String packageName, AdInfo adInfo, String posId, String reportType, String creativeType) {
        Intent launch = canOpen(context, packageName) ? context.getPackageManager().getLaunchIntentForPackage(packageName) : null;
        if (launch == null) {
            return false;
        }
        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        AdReportUtil.reportEvent(adInfo, "open", "posId=" + posId);
        return true;
    }

    /** Moves the ad's app download on (DownloadTask). */
    public static void download(Context context, AdInfo adInfo, boolean appInstalled, String posId, int creativeType) {
        if (adInfo != null && !appInstalled) {
            new DownloadTask(adInfo).updateStatus();
        }
    }

    /** Opens the ad's page (see dispatchJump). */
    public static void openAd(Context context, AdInfo adInfo, boolean deeplink, boolean fromLanding,
                              BackUrlInfo backUrlInfo, String posId, int position, int scene, int adStyle,
                              boolean autoJump, String type, int videoPosition, boolean autoClick) {
        dispatchJump(context, adInfo, deeplink, fromLanding, backUrlInfo, posId, position, scene, adStyle, autoJump,
                type, videoPosition, autoClick);
    }

    /** Bit number {@code bit} (1 = the lowest) of {@code flags}, as 0 or 1. */
    public static int getBit(int flags, int bit) {
        return (flags >> (bit - 1)) & 1;
    }
}
