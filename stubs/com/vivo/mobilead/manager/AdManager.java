package com.vivo.mobilead.manager;

import android.content.Context;

/** Stand-in for the vivo ad SDK's internal manager: holds the application context and media id that init gives it. */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private volatile Context context;
    private volatile String mediaId;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String mediaId) {
        this.context = context == null ? null : context.getApplicationContext();
        this.mediaId = mediaId;
    }

    public Context getContext() {
        return context;
    }

    public String getMediaId() {
        return mediaId;
    }
}
