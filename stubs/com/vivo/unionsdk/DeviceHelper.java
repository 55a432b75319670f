package com.vivo.unionsdk;

import android.content.Context;
import android.provider.Settings;

/* Stand-in for the vivo union SDK's device helper: device id, package key, screen size and start time. */
public class DeviceHelper {
    private static DeviceHelper instance;
    private final Context context;
    private int width;
    private int height;
    private long time;

    private DeviceHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceHelper(context);
        }
        return instance;
    }

    public String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String getPackageKey() {
        return context.getPackageName();
    }

    public void setScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int[] getScreenSize() {
        return new int[] {width, height};
    }

    public void recordTime(long time) {
        this.time = time;
    }
}
