package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Container;
import com.vivo.mobilead.model.AdViewContainer;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.vaf.widget.VideoPlayerView;
import com.vivo.mobilead.unified.base.view.ad.BaseRewardView;
import com.vivo.mobilead.unified.base.view.ad.RewardVideoView;
import com.vivo.mobilead.unified.base.view.ad.RewardVideoView2;
import com.vivo.mobilead.unified.base.view.ad.RewardVideoView3;

/**
 * Stand-in for the vivo ad SDK's reward video host activity: builds the ad's template (its video player node, in
 * the template engine stand-in) and shows the ad through the SDK's own RewardVideoView (RewardVideoView2, the
 * variant with the end-state countdown and download icon, when the ad's material has switches;
 * RewardVideoView3, with its interactive end page, when the ad has one), which finishes the activity when the ad
 * closes. The template's node names are hidden strings, so RewardVideoView's own lookups find none of its nodes
 * (its player included): the ad shows and plays nothing. Back closes as the view's close does.
 */
public class RewardVideoActivity extends Activity {
    /** The ad that the next start shows (set by UnifiedVivoRewardVideoAd.showAd). */
    static AdInfo pendingAd;
    static String pendingPositionId;
    static UnifiedVivoRewardVideoAdListener pendingListener;
    static MediaListener pendingMediaListener;
    private BaseRewardView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pendingAd == null) {
            finish();
            return;
        }
        AdInfo ad = pendingAd;
        pendingAd = null;
        if (ad.getInteractiveInfo() != null) {
            view = new RewardVideoView3(this);
        } else {
            VafContext vafContext = new VafContext(this);
            VideoPlayerView player = new VideoPlayerView(vafContext, null);
            AdViewContainer container = new AdViewContainer(new Container(this, player), vafContext);
            RewardVideoView templateView = ad.getMaterial().getFlags() != 0
                    ? new RewardVideoView2(this, container, AdLoader.TYPE_REWARD)
                    : new RewardVideoView(this, container, AdLoader.TYPE_REWARD);
            view = templateView;
        }
        view.setRewardVideoAdListener(pendingListener);
        view.setMediaListener(pendingMediaListener);
        setContentView(view);
        view.setAdData(ad, null, pendingPositionId, 1, 1);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (view != null) {
            view.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onBackPressed() {
        if (view instanceof RewardVideoView) {
            ((RewardVideoView) view).onBackPressed();
        } else if (view != null) {
            view.onCloseClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (view != null) {
            view.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (view != null) {
            view.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (view != null) {
            view.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (view != null) {
            view.onDestroy();
            if (view instanceof RewardVideoView) {
                ((RewardVideoView) view).stopAdPlayback();
            }
        }
    }
}
