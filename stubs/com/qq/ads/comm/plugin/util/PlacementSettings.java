// Stand-in for the GDT SDK per-placement settings, read from SM.
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;

public class PlacementSettings {
    public static String getString(String placementId, String defValue, String key) {
        SM sm = GDTADManager.getInstance().getSM();
        return sm == null ? defValue : sm.getStringForPlacement(key, placementId, defValue);
    }
}
