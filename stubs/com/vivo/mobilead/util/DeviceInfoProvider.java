package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.vivo.mobilead.identifier.OaidManager;

/** Stand-in for the vivo ad SDK's device info: read from the device; ids from OaidManager. */
public final class DeviceInfoProvider {
    private static volatile DeviceInfoProvider instance;
    private final Context context;

    private DeviceInfoProvider(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static DeviceInfoProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfoProvider.class) {
                if (instance == null) {
                    instance = new DeviceInfoProvider(context);
                }
            }
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public int getDensityDpi() {
        return metrics().densityDpi;
    }

    public int getScreenOrientation() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    public String getOaid() {
        String oaid = OaidManager.getInstance().getOaid();
        return oaid == null ? "" : oaid;
    }

    public int getNetworkType() {
        return NetworkUtils2.getConnectionType();
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getDeviceName() {
        return Build.DEVICE;
    }

    /** The IMEI is not readable by apps on current Android. */
    public String getImei() {
        return "";
    }

    public String getAndroidId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The operator type is not known here: 0. */
    public int getOperatorType() {
        return 0;
    }

    public int getVersionCode() {
        return DeviceUtils.getVersionCode();
    }
}
