package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.content.Intent;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the vivo ad SDK's interstitial ad: loads through AdLoader (the SDK's AdListTask) and shows
 * a loaded ad in InterstitialActivity, through the SDK's own InterstitialAdPresenter.
 */
public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    private AdInfo ad;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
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
        InterstitialActivity.pendingAd = ad;
        InterstitialActivity.pendingPositionId = params.getPositionId();
        InterstitialActivity.pendingListener = listener;
        InterstitialActivity.pendingMediaListener = mediaListener;
        ad = null;
        activity.startActivity(new Intent(activity, InterstitialActivity.class));
    }

    public void showVideoAd(Activity activity) {
        showAd();
    }
}
