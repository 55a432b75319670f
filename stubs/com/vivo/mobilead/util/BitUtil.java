package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache2.DownloadTask;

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
}
