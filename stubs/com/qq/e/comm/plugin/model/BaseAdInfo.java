// Stand-in for the GDT SDK ad model (a loaded ad): getters only, overridden by whoever holds an ad.
package com.qq.e.comm.plugin.model;

public class BaseAdInfo {
    // Ads are parsed by the SDK's ad loader, which is not rebuilt: every field keeps its empty value.
    public boolean isAppAd() {
        return false;
    }

    public AppInfo getAppInfo() {
        return null;
    }

    public int getCreativeType() {
        return 0;
    }

    public int getProductType() {
        return 0;
    }

    public long getStartTime() {
        return 0;
    }

    public boolean hasStartTime() {
        return false;
    }

    public boolean isReportEnabled() {
        return false;
    }

    public String getReportUrl() {
        return null;
    }

    public int getType() {
        return 0;
    }

    public String getTypeKey() {
        return null;
    }

    public DpaFloatingZone getDpaFloatingZone() {
        return null;
    }
}
