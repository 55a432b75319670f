/*
 * Sends a GET request to a report URL taken either from a JSON object or from an ad info, skipping
 * null inputs and empty URLs.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.ad.AdInfoCore;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import app.strings.StringTableB;

import org.json.JSONObject;

public class ReportUtil {

    public static void reportFromObject(AdInfoCore info, JSONObject jSONObject) {
        // Ad info in mode 1 suppresses the report entirely.
        if (info == null || jSONObject == null || info.getMode() == 1) {
            return;
        }
        reportUrl(jSONObject.optString(StringTableB.decode(new byte[]{}, 21)));
    }

    public static void reportFromAdInfo(BaseAdInfo info) {
        if (info == null || !info.isReportEnabled()) {
            return;
        }
        reportUrl(info.getReportUrl());
    }

    /**
     * Both entry points end here; optString returns an empty string for a missing key, so such a
     * key sends nothing.
     */
    private static void reportUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpRequestUtil.requestGet(url, true);
    }
}
