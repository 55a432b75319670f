package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.BackUrlInfo;

/** Stand-in for the vivo ad SDK's click handling of an ad: open the app when installed (1), else download it (2). */
public final class AdActionHelper {
    public static final int RESULT_OPENED = 1;
    public static final int RESULT_DOWNLOAD = 2;

    public static int handleClick(Context context, AdInfo adInfo, boolean appInstalled, boolean fromButton, String posId,
                                  String requestId, BackUrlInfo backUrlInfo, int creativeType, int reportType) {
        AdReportUtil.reportEvent(adInfo, "click", "posId=" + posId);
        if (appInstalled && adInfo.getExtraInfo() != null
                && BitUtil.open(context, adInfo.getExtraInfo().getAppPackage(), adInfo, posId, String.valueOf(reportType), String.valueOf(creativeType))) {
            return RESULT_OPENED;
        }
        BitUtil.download(context, adInfo, appInstalled, posId, creativeType);
        return RESULT_DOWNLOAD;
    }

    /** Lets the host take a click over (true: handled). */
    public interface ClickInterceptor {
        boolean handleClick(AdInfo adInfo, boolean allowAutoJump);
    }

    /** A click on the ad's cover area. */
    public static int dealAreaClick(Context context, AdInfo adInfo, boolean deeplink, boolean fromButton, String posId,
                                    String requestId, BackUrlInfo backUrlInfo, int creativeType, int adStyle,
                                    ClickInterceptor interceptor) {
        if (interceptor != null && interceptor.handleClick(adInfo, true)) {
            return 0;
        }
        return handleClick(context, adInfo, AdUtil.isAppInstalled(adInfo), fromButton, posId, requestId, backUrlInfo, creativeType, adStyle);
    }

    /** A click on the ad (its button when fromButton). */
    public static int dealClick(Context context, AdInfo adInfo, boolean deeplink, boolean fromButton, int clickArea,
                                int clickType, String posId, String requestId, BackUrlInfo backUrlInfo, int creativeType,
                                int adStyle, ClickInterceptor interceptor) {
        if (interceptor != null && interceptor.handleClick(adInfo, fromButton)) {
            return 0;
        }
        return handleClick(context, adInfo, AdUtil.isAppInstalled(adInfo), fromButton, posId, requestId, backUrlInfo, creativeType, adStyle);
    }

    /** A click that the host may take over first (the reward video's end card). */
    public static int handleClickWithCallback(Context context, AdInfo adInfo, boolean autoDownload, boolean fromButton,
                                              int clickArea, int clickType, String posId, String requestId,
                                              BackUrlInfo backUrlInfo, int creativeType, int adStyle,
                                              ClickInterceptor interceptor) {
        return dealClick(context, adInfo, autoDownload, fromButton, clickArea, clickType, posId, requestId, backUrlInfo,
                creativeType, adStyle, interceptor);
    }

    public static int handleClick(Context context, AdInfo adInfo, boolean autoDownload, boolean fromButton, int clickArea,
                                  int clickType, String posId, String requestId, BackUrlInfo backUrlInfo,
                                  int creativeType, int adStyle) {
        return dealClick(context, adInfo, autoDownload, fromButton, clickArea, clickType, posId, requestId, backUrlInfo,
                creativeType, adStyle, null);
    }

    /** A click on the ad's download icon. */
    public static int dispatchClick(Context context, AdInfo adInfo, boolean deeplink, boolean fromButton, String posId,
                                    String requestId, BackUrlInfo backUrlInfo, int creativeType, String sourceAppend) {
        return handleClick(context, adInfo, AdUtil.isAppInstalled(adInfo), fromButton, posId, requestId, backUrlInfo,
                creativeType, 0);
    }

    /** A click on the ad (its button when fromButton). */
    public static int performClick(Context context, AdInfo adInfo, boolean deeplink, boolean fromButton, String posId,
                                   String requestId, int reportType, int adSource, BackUrlInfo backUrlInfo) {
        return dealClick(context, adInfo, deeplink, fromButton, -1, fromButton ? 2 : 1, posId, requestId, backUrlInfo,
                adSource, reportType, null);
    }
}
