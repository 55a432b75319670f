package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.mobilead.manager.AdManager;

/**
 * Stand-in for the vivo ad SDK's config values that requests carry. The values that the ad server would
 * hand out are absent here (empty or 0); the ones that the device gives are read from it.
 */
public final class ConfigHelper {
    private static final ConfigHelper INSTANCE = new ConfigHelper();

    public static ConfigHelper getInstance() {
        return INSTANCE;
    }

    public String getClientId() {
        return "";
    }

    public String getChannelId() {
        return "";
    }

    public String getConfigId() {
        return "";
    }

    public String getCustom() {
        return "";
    }

    public String getSerial() {
        return "";
    }

    public String getSessionId() {
        return "";
    }

    public String getVua() {
        return "";
    }

    public String getRequestId() {
        return "";
    }

    public String getExtraInfo() {
        return "";
    }

    public int getStatusFlags() {
        return 0;
    }

    /** The share of ads shown in the default layout (percent); the ad server would set it. */
    public int getAdRate() {
        return 0;
    }

    public int getSdkMode() {
        return 0;
    }

    public boolean isCarrierEnabled() {
        return false;
    }

    public boolean isExternalCacheEnabled() {
        return false;
    }

    public String getAppPackage() {
        Context context = AdManager.getInstance().getContext();
        return context == null ? "" : context.getPackageName();
    }

    public String getVersion() {
        Context context = AdManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public int getNetworkType() {
        return NetworkUtils2.getConnectionType();
    }
}
