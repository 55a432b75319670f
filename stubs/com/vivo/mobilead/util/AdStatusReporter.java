package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/** Stand-in for the vivo ad SDK's status reports: they go to the report queue as events. */
public final class AdStatusReporter {
    public static void reportStatus(AdInfo adInfo, String status, String creativeType) {
        AdReportUtil.reportEvent(adInfo, "status", "status=" + status + "&creativeType=" + creativeType);
    }
}
