package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.mobilead.manager.AdManager;

/** Stand-in for the vivo ad SDK's device helper: the host app's version code. */
public final class DeviceUtils {
    public static int getVersionCode() {
        Context context = AdManager.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        try {
            return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }
}
