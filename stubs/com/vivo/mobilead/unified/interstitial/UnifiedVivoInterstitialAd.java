package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the vivo ad SDK's interstitial ad: loads through AdLoader (the SDK's AdListTask). The ad
 * service is not rebuilt, so a loaded ad has no page to show: showing it reports show, then close.
 */
public class UnifiedVivoInterstitialAd {
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    private AdInfo ad;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        AdLoader.load(params.getPositionId(), AdLoader.TYPE_INTERSTITIAL, new AdLoader.Callback() {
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

    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        if (ad == null) {
            listener.onAdFailed(new VivoAdError(AdLoader.ERROR_NOT_READY, "no ad loaded"));
            return;
        }
        ad = null;
        listener.onAdShow();
        listener.onAdClose();
    }

    public void showVideoAd(Activity activity) {
        showAd();
    }
}
