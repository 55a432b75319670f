// Stand-in for the GDT ad SDK's ReportParams (vendor code not served by any registry).
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.adcore.AdType;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.json.JSONObject;

public class ReportParams {
    private String slotId;
    private AdType adType;
    private String adId;
    private JSONObject adData;

    public static ReportParams fromAdInfo(BaseAdInfo info) {
        // the stand-in ad model carries no slot or ad id to copy
        return new ReportParams();
    }

    public ReportParams setSlotId(String slotId) {
        this.slotId = slotId;
        return this;
    }

    public ReportParams setAdType(AdType adType) {
        this.adType = adType;
        return this;
    }

    public ReportParams setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public ReportParams setAdData(JSONObject adData) {
        this.adData = adData;
        return this;
    }

    @Override
    public String toString() {
        return "{slot=" + slotId + ", type=" + adType + ", ad=" + adId + "}";
    }
}
