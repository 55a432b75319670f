// Stand-in for the GDT ad SDK manager: holds the app context and settings, and starts SdkInitializer on init.
package com.qq.e.comm.managers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.qq.ads.comm.plugin.util.SdkInitializer;
import com.qq.e.comm.managers.setting.SM;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private volatile Context appContext;
    private volatile SM sm;
    private final PM pm = new PM();
    private final DeviceStatus deviceStatus = new DeviceStatus();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK for this application once, as the host's ad code does before its first GDT ad. */
    public synchronized boolean initWith(Context context) {
        if (context == null) {
            return false;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == appContext) {
            return true;
        }
        appContext = app;
        sm = new SM(app);
        try {
            SdkInitializer.initSdk();
        } catch (RuntimeException e) {
            // the SDK keeps its own faults from the host: a start-up step that fails ends the start
            Log.w("GDT", "SDK start stopped", e);
        }
        return true;
    }

    public Context getAppContext() {
        return appContext;
    }

    public SM getSM() {
        return sm;
    }

    public PM getPM() {
        return pm;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    // No GDT ad activities are declared in this app: callers fall back to their own names.
    public String getADActivityClazz() {
        return null;
    }

    public String getDownLoadClazz() {
        return null;
    }

    public String getLandscapeADActivityClazz() {
        return null;
    }

    public String getPortraitADActivityClazz() {
        return null;
    }

    public String getRewardvideoLandscapeADActivityClazz() {
        return null;
    }

    public String getRewardvideoPortraitADActivityClazz() {
        return null;
    }

    /** The plug-in manager: no plug-in is downloaded, the built-in code is version 0. */
    public static class PM {
        public int getPluginVersion() {
            return 0;
        }
    }

    public class DeviceStatus {
        public NetworkType getNetworkType() {
            Context context = appContext;
            ConnectivityManager cm = context == null ? null
                    : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NetworkType.NONE;
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
        }

        public boolean hasReadPhoneStatePermission() {
            Context context = appContext;
            return context != null && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }

    public enum NetworkType {
        NONE(0), WIFI(1), MOBILE(2);

        private final int connValue;

        NetworkType(int connValue) {
            this.connValue = connValue;
        }

        public int getConnValue() {
            return connValue;
        }
    }
}
