package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the vivo ad SDK's reward video ad: loads through AdLoader (the SDK's AdListTask) and shows a
 * loaded ad in RewardVideoActivity, through the SDK's own RewardVideoView.
 */
public class UnifiedVivoRewardVideoAd {
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private AdInfo ad;

    public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        AdLoader.load(params.getPositionId(), AdLoader.TYPE_REWARD, new AdLoader.Callback() {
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

    public void showAd(Activity activity) {
        if (ad == null) {
            listener.onAdFailed(new VivoAdError(AdLoader.ERROR_NOT_READY, "no ad loaded"));
            return;
        }
        RewardVideoActivity.pendingAd = ad;
        RewardVideoActivity.pendingPositionId = params.getPositionId();
        RewardVideoActivity.pendingListener = listener;
        RewardVideoActivity.pendingMediaListener = mediaListener;
        ad = null;
        activity.startActivity(new Intent(activity, RewardVideoActivity.class));
    }
}
