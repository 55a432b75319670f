package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/* Stand-in for the vivo union SDK utility class of this name (the SDK jar is not in the project). */
public class DeviceUtils {
    public static String getBrand() { return Build.BRAND; }
    public static String getModel() { return Build.MODEL; }
    public static String getModel(Context context) { return Build.MODEL; }
    public static String getVersion() { return Build.VERSION.RELEASE; }
    public static String getKeyword() { return Build.PRODUCT; }
    public static String getImei(Context context) { return ""; }
    public static String getOaid() { return ""; }
    public static String getVaid() { return ""; }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getVersionCode(Context context, String pkg) {
        return DeviceUtils2.getVersionCode(context, pkg);
    }

    public static MiitHelper.DeviceIds getMiitIds(Context context) {
        return MiitHelper.isLoaded() ? new MiitHelper.DeviceIds() : null;
    }
}
