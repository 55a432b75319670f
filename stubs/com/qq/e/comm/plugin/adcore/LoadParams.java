// Stand-in for the GDT ad SDK's LoadParams (vendor code not served by any registry).
package com.qq.e.comm.plugin.adcore;

public class LoadParams {
    private final String slotId;
    private final AdType adType;

    public LoadParams(String slotId, AdType adType) {
        this.slotId = slotId;
        this.adType = adType;
    }

    public String getSlotId() {
        return slotId;
    }

    public AdType getAdType() {
        return adType;
    }
}
