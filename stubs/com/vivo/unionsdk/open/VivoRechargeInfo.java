package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/* Stand-in for the vivo union SDK public API class of this name (the SDK jar is not in the project). */
public class VivoRechargeInfo {
    private String transNo;

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("transNo", transNo);
        return map;
    }
}
