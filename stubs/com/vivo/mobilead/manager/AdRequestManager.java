package com.vivo.mobilead.manager;

import android.text.TextUtils;
import android.util.Log;

import com.vivo.mobilead.net.ConfigCallback;
import com.vivo.mobilead.net.ConfigTask;
import com.vivo.mobilead.model.AdData;
import com.vivo.mobilead.util.thread.ThreadUtils;

/**
 * Stand-in for the vivo ad SDK's request manager: fetches the media config with the SDK's own ConfigTask and
 * keeps it in AdDataManager; replaces macros in tracking URLs.
 */
public final class AdRequestManager {
    private static final AdRequestManager INSTANCE = new AdRequestManager();

    public static AdRequestManager getInstance() {
        return INSTANCE;
    }

    public static String replaceMacro(String source, String macro, String value) {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(macro)) {
            return source;
        }
        return source.replace(macro, value == null ? "" : value);
    }

    public void reportException(Throwable t) {
        Log.w("AdRequestManager", "request error", t);
    }

    public void updateConfig() {
        String mediaId = AdManager.getInstance().getMediaId();
        if (TextUtils.isEmpty(mediaId)) {
            return;
        }
        final ConfigTask task = new ConfigTask(mediaId, new ConfigCallback() {
            @Override
            public void onSuccess(AdData data) {
                AdDataManager.getInstance().setAdData(data);
            }

            @Override
            public void onFailure(int code, String message) {
                Log.w("AdRequestManager", "config " + code + " " + message);
            }
        });
        ThreadUtils.executeAsync(() -> {
            try {
                task.call();
            } catch (Exception e) {
                reportException(e);
            }
        });
    }

    /** The ad strategy comes with the config from the ad server; a network change fetches it again. */
    public void updateStrategy() {
        updateConfig();
    }
}
