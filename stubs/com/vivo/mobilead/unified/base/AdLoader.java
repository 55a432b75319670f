package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.net.AdListCallback;
import com.vivo.mobilead.net.AdListTask;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.List;

/**
 * Part of the vivo ad SDK stand-in: how its public ads load. Each load runs the SDK's own AdListTask
 * (a POST to the ad server address that ApiUrls names) off the main thread and answers on the main thread.
 */
public final class AdLoader {
    public static final int TYPE_SPLASH = 2;
    public static final int TYPE_NATIVE = 4;
    public static final int TYPE_REWARD = 5;
    public static final int TYPE_INTERSTITIAL = 9;
    public static final int TYPE_ICON = 10;
    /** The SDK was not given a context (VivoAdManager.init not called). */
    public static final int ERROR_NOT_INIT = 402111;
    /** showAd before an ad loaded. */
    public static final int ERROR_NOT_READY = 402112;

    public interface Callback {
        void onLoaded(AdInfo ad);

        void onFailed(VivoAdError error);
    }

    private AdLoader() {
    }

    public static void load(String positionId, int adType, final Callback callback) {
        if (AdManager.getInstance().getContext() == null) {
            ThreadUtils.runOnMain(() -> callback.onFailed(new VivoAdError(ERROR_NOT_INIT, "VivoAdManager.init was not called")));
            return;
        }
        final AdListTask task = new AdListTask(positionId, "", adType, 1, 1, 0, 0, null, null, new AdListCallback() {
            @Override
            public void onSuccess(List<AdInfo> ads) {
                ThreadUtils.runOnMain(() -> {
                    if (ads == null || ads.isEmpty()) {
                        callback.onFailed(new VivoAdError(402121, "no ad"));
                    } else {
                        callback.onLoaded(ads.get(0));
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                ThreadUtils.runOnMain(() -> callback.onFailed(new VivoAdError(code, message)));
            }
        }, 0, -1, AdManager.getInstance().getMediaId(), "", 0, 0);
        ThreadUtils.executeAsync(() -> {
            try {
                task.call();
            } catch (Exception e) {
                ThreadUtils.runOnMain(() -> callback.onFailed(new VivoAdError(40216, String.valueOf(e.getMessage()))));
            }
        });
    }
}
