package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

// Stand-in for Umeng's device info: the device id is the Android id; no MAC address can be read here.
public final class DeviceConfig {
    private DeviceConfig() {
    }

    public static String getDeviceIdForGeneral(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMac(Context context) {
        return "";
    }
}
