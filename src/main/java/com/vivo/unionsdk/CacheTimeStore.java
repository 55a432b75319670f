/*
 * A single process-wide instance, created on the first getInstance call, wraps a private
 * SharedPreferences file. Every getter returns a fixed default for an absent key. Every setter
 * writes with apply(), which updates memory at once and saves to disk in the background. isExpired
 * checks a per-package login time, stored under the package name plus ".loginTime", against a
 * window of one day.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's small local store: the channel read, its status and update time, the device uuid and the
 * per-package flags and login times.
 */
public class CacheTimeStore {
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long EXPIRY_MS = 24L * 60 * 60 * 1000;
    private static CacheTimeStore instance;
    private final SharedPreferences prefs;

    private CacheTimeStore(Context context) {
        // The application context is kept, so the singleton does not hold on to an Activity passed
        // to getInstance.
        prefs = context.getApplicationContext().getSharedPreferences("vivo_union_cache", Context.MODE_PRIVATE);
    }

    public static synchronized CacheTimeStore getInstance(Context context) {
        if (instance == null) {
            instance = new CacheTimeStore(context);
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getChannel() {
        return prefs.getString("channel", null);
    }

    public void saveChannel(String channel) {
        prefs.edit().putString("channel", channel).apply();
    }

    public int getChannelStatus() {
        return prefs.getInt("channelStatus", 0);
    }

    public void saveChannelStatus(int status) {
        prefs.edit().putInt("channelStatus", status).apply();
    }

    public long getLastUpdateTime() {
        return prefs.getLong("lastUpdateTime", 0L);
    }

    public void setLastUpdateTime(long time) {
        prefs.edit().putLong("lastUpdateTime", time).apply();
    }

    public String getStoredUuid() {
        return prefs.getString("uuid", null);
    }

    public void saveUuid(String uuid) {
        prefs.edit().putString("uuid", uuid).apply();
    }

    /** The device id: the stored uuid. */
    public String getValue() {
        return getStoredUuid();
    }

    /** Whether the login time kept for the package is older than a day; the default when none is kept. */
    public boolean isExpired(String packageName, boolean defaultValue) {
        // -1 marks an absent entry, so only a negative time yields defaultValue; a time stored 25
        // hours ago gives 90,000,000 > 86,400,000, and so true.
        long time = prefs.getLong(packageName + ".loginTime", -1L);
        return time < 0 ? defaultValue : System.currentTimeMillis() - time > EXPIRY_MS;
    }
}
