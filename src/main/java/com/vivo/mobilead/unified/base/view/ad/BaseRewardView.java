package com.vivo.mobilead.unified.base.view.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * The base of the reward video views: the view that the host activity fills, given the ad, its listeners and
 * where it was shown from.
 */
public class BaseRewardView extends RelativeLayout {
    protected AdInfo adInfo;
    protected UnifiedVivoRewardVideoAdListener rewardAdListener;
    protected MediaListener mediaListener;
    /** The end card's view, when the subclass shows one of its own. */
    protected View endCardView;

    public BaseRewardView(Context context) {
        super(context);
    }

    public BaseRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
    }

    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        rewardAdListener = listener;
    }

    /** Binds the ad; sourceAppend is the media's tag, showType and renderType how the ad is shown. */
    public void setAdData(AdInfo ad, BackUrlInfo backUrl, String sourceAppend, int showType, int renderType) {
        adInfo = ad;
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    /** The host activity pauses: so does the video. */
    public void onPause() {
        pauseVideo();
    }

    public void onResume() {
        resumeVideo();
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
