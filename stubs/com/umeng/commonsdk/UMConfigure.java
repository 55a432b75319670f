package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.UUID;

// Stand-in for Umeng's SDK set-up: keeps the app key and channel it is given; the device's Umeng id is made at init
// ("" before).
public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey = "";
    private static String channel = "";
    private static String zid = "";

    private UMConfigure() {
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key == null ? "" : key;
        channel = channelName == null ? "" : channelName;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        preInit(context, key, channelName);
        if (zid.isEmpty()) {
            zid = UUID.randomUUID().toString();
        }
        MobclickAgent.record("init " + appKey + " " + channel);
    }

    /**
     * Empty here, so the flag does nothing; Umeng's turns its SDK's log output on or off.
     */
    public static void setLogEnabled(boolean enabled) {
    }

    public static void setProcessEvent(boolean enabled) {
    }

    public static String getUmengZID(Context context) {
        return zid;
    }
}
