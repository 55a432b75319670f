package com.vivo.mobilead.unified.icon;

import android.app.Activity;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's float icon ad: loads through AdLoader (the SDK's AdListTask); the icon
 * view itself belongs to the ad service, which is not rebuilt, so showing reports show only.
 */
public class UnifiedVivoFloatIconAd {
    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private AdInfo ad;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdLoader.load(params.getPositionId(), AdLoader.TYPE_ICON, new AdLoader.Callback() {
            @Override
            public void onLoaded(AdInfo loaded) {
                ad = loaded;
                listener.onAdReady();
            }

            @Override
            public void onFailed(VivoAdError error) {
                listener.onAdFailed(error);
            }
        });
    }

    public void showAd(Activity activity, int x, int y) {
        if (ad == null) {
            listener.onAdFailed(new VivoAdError(AdLoader.ERROR_NOT_READY, "no ad loaded"));
            return;
        }
        listener.onAdShow();
    }

    public void destroy() {
        if (ad != null) {
            ad = null;
            listener.onAdClose();
        }
    }
}
