package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.TouchInfo;
import com.vivo.mobilead.model.AdModelType;

/** Stand-in for the vivo ad SDK's tracking events of an ad (click positions in pixels, -999 when none). */
public final class AdEventUtil {
    public static void report(AdInfo adInfo, AdModelType.AdModelInfo event, int downX, int downY, int upX, int upY,
                              int rawDownX, int rawDownY, int rawUpX, int rawUpY, String posId) {
        AdReportUtil.reportEvent(adInfo, event.name(), "posId=" + posId + "&down=" + downX + "," + downY + "&up=" + upX + "," + upY);
    }

    public static void reportEvent(AdInfo adInfo, AdModelType.AdModelInfo event, String posId) {
        AdReportUtil.reportEvent(adInfo, event.name(), "posId=" + posId);
    }

    public static void reportClickEvent(AdInfo adInfo, AdModelType.AdModelInfo event, int downX, int downY, int upX, int upY,
                                        int rawDownX, int rawDownY, int rawUpX, int rawUpY, TouchInfo touchInfo, String posId) {
        report(adInfo, event, downX, downY, upX, upY, rawDownX, rawDownY, rawUpX, rawUpY, posId);
    }
}
