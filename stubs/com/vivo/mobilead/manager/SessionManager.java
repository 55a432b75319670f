package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.ad.cache.PrefsHolder;
import com.vivo.ad.cache.SessionIdManager;

/** Stand-in for the vivo ad SDK's session holder: hands the session id on to the SDK's SessionIdManager. */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public static SharedPreferences getPreferences() {
        Context context = AdManager.getInstance().getContext();
        return context == null ? null : PrefsHolder.getPrefs(context);
    }

    public String getSessionId() {
        Context context = AdManager.getInstance().getContext();
        return context == null ? "" : SessionIdManager.getSessionId(context, getPreferences());
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences prefs = getPreferences();
        return prefs == null ? defaultValue : prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }
}
