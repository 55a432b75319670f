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
}
