/*
 * Reward video screen. setAdData stores the ad and then builds the player and bars. Player
 * callbacks drive the countdown, the one-time reward and, on completion, the end page. The
 * finished flag separates playback from the end page: it blocks resume and decides whether close
 * shows the end page or really closes. Every click goes through onCardClick or the end page's
 * callback into reportClick, which reads the shared actionResult, so each click stores its action
 * result before it is reported.
 */
package com.vivo.mobilead.unified.base.view.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.RewardConfig;
import com.vivo.ad.view.AdButtonListener;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.mobilead.global.config.AdConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.player.PlayerListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.errors.ErrorMessages;
import com.vivo.mobilead.unified.base.vaf.widget.VideoPlayerView;
import com.vivo.mobilead.unified.base.view.overlay.AdOverlayLayout;
import com.vivo.mobilead.unified.base.view.overlay.WebCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdActionHelper;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * The base of the reward video views: the view that the host activity fills, given the ad, its listeners and
 * where it was shown from. RewardVideoView binds the ad's template itself (setAdData); the other views
 * (RewardVideoView3) use this view's own one: the video, a bar with the countdown, mute and close, a control bar
 * with the download button, and the end page. The reward comes once the video has played the ad's reward seconds
 * (30 when the ad names none) or when it ends; closing before that shows the end page without it.
 */
public class BaseRewardView extends RelativeLayout {
    protected AdInfo adInfo;
    protected UnifiedVivoRewardVideoAdListener rewardAdListener;
    protected MediaListener mediaListener;
    /** The end page's view, in the bottom bar once shown. */
    protected View endCardView;
    protected Context viewContext;
    protected VideoPlayerView videoPlayer;
    protected BottomBar bottomBar;
    protected ControlBar controlBar;
    /** Views that subclasses may add over the video. */
    protected View overlayView;
    protected View adCardView;
    protected View skipButton;
    protected View floatingView;
    protected View tailFrameView;
    protected View adLogoView;
    protected boolean finished;
    protected boolean rewardVerified;
    protected boolean endReported;
    protected boolean muted;
    protected String requestId;
    protected int reportType;
    protected int adSource;
    protected BackUrlInfo extraInfo;
    protected int actionResult;
    /**
     * A reward config replaces this default in setData, and a value of 0 grants the reward on the
     * first progress tick because any seconds count is >= 0.
     */
    private int rewardSeconds = 30;

    public BaseRewardView(Context context) {
        this(context, null);
    }

    public BaseRewardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewContext = context;
    }

    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
    }

    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        rewardAdListener = listener;
    }

    /** Binds the ad; sourceAppend is the media's tag, showType and renderType how the ad is shown. */
    public void setAdData(AdInfo ad, BackUrlInfo backUrl, String sourceAppend, int showType, int renderType) {
        // Order matters: initViews reads adInfo's material, and the ControlBar constructor reads
        // adInfo's title, so both fail unless setData has run first.
        setData(ad, backUrl, sourceAppend, showType, renderType);
        initViews();
    }

    public void setData(AdInfo ad, BackUrlInfo backUrl, String sourceAppend, int showType, int renderType) {
        adInfo = ad;
        extraInfo = backUrl;
        requestId = sourceAppend;
        reportType = showType;
        adSource = renderType;
        // ad is dereferenced with no null check, so a null ad throws here.
        RewardConfig config = ad.getRewardConfig();
        if (config != null) {
            rewardSeconds = config.getRewardSeconds();
        }
    }

    /** Builds the video, the bars, and starts the video. */
    public void initViews() {
        // The video is added first, so it sits beneath both bars in drawing order.
        videoPlayer = new VideoPlayerView(new VafContext(viewContext), null);
        addView(videoPlayer.getNativeView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bottomBar = new BottomBar(viewContext);
        // With no alignment rule, RelativeLayout places this bar at the top edge, over the video.
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        controlBar = new ControlBar(viewContext);
        LayoutParams controlParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        controlParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(controlBar, controlParams);
        AdMaterial material = adInfo.getMaterial();
        if (material != null) {
            videoPlayer.setVideoId(material.getVideoId());
            videoPlayer.setVideoDuration(material.getDuration());
        }
        // Applies a mute state chosen before the player existed, so the player starts in that
        // state.
        videoPlayer.setMute(muted);
        // The listener is attached before play() so no start or progress callback is missed.
        videoPlayer.setPlayListener(playerListener);
        videoPlayer.play();
    }

    private final PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onVideoError(int what, int extra, String message) {
            if (mediaListener != null) {
                // The player's what code maps through ErrorMessages.parseCodeB; extra goes unused.
                // The media hears the error before the view switches to the close button.
                mediaListener.onVideoError(new VivoAdError(ErrorMessages.parseCodeB(what), message));
            }
            onPlayError();
        }

        @Override
        public void onVideoPrepared() {
        }

        @Override
        public void onVideoCompletion() {
            onPlayComplete();
        }

        @Override
        public void onVideoPause() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        @Override
        public void onVideoStart() {
            // Runs on every start the player reports, and each one also sends onAdShow.
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            if (rewardAdListener != null) {
                rewardAdListener.onAdShow();
            }
        }

        @Override
        public void onProgress(long currentMs, long totalMs) {
            // Integer division truncates: 29,999 ms counts as 29 s, so a 30 s threshold is only
            // met at 30,000 ms.
            long seconds = currentMs / 1000L;
            // The countdown runs to the reward or to the video's end, whichever comes first. For a
            // 30 s reward: a 60 s video at 12 s shows 30 - 12 = 18; a 15 s video at 4 s shows 15 -
            // 4 = 11; past the end, the result clamps at 0.
            bottomBar.setCountdown((int) Math.max(0, Math.min(rewardSeconds, totalMs / 1000L) - seconds));
            // The rewardVerified guard makes onRewardVerify fire at most once, whether it comes
            // from here or from onPlayComplete.
            if (!rewardVerified && seconds >= rewardSeconds) {
                verifyReward();
            }
        }

        @Override
        public void onStateChanged(int what) {
        }

        @Override
        public void onRenderStart() {
        }
    };

    private void verifyReward() {
        // The flag is set before the listener runs, so a re-entrant call cannot grant the reward
        // twice.
        rewardVerified = true;
        if (rewardAdListener != null) {
            rewardAdListener.onRewardVerify();
        }
    }

    public void onPlayComplete() {
        // Completion reaches the media first, then the reward if progress has not already granted
        // it, then the end page.
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        if (!rewardVerified) {
            verifyReward();
        }
        showEndPage();
    }

    public void onPlayError() {
        // The error path leaves finished false. The first close click after an error therefore
        // opens the end page, and only a second click closes the activity.
        showPlayError();
    }

    /** The video failed: it gives way to the close button. */
    public void showPlayError() {
        stopPlayback();
        hideVideo();
        bottomBar.showClose();
        bottomBar.setCloseClickable(true);
    }

    public void pausePlay() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    public void resumePlay() {
        // Once the end page is up, finished keeps a host resume from restarting the stopped video.
        if (videoPlayer != null && !finished) {
            videoPlayer.resume();
        }
    }

    /** Closes from the end page; before it, shows the end page (no reward unless already given). */
    public void onCloseClick() {
        if (!finished) {
            showEndPage();
            return;
        }
        if (rewardAdListener != null) {
            rewardAdListener.onAdClose();
        }
        // Uses 0 when no player was ever built.
        int position = videoPlayer == null ? 0 : videoPlayer.getCurrentPosition();
        AdReportUtil.reportClose(adInfo, requestId, adInfo.getPositionId(), 1, position, 7);
        // When the view's context is not an Activity, onAdClose and the report still happen but
        // nothing is finished.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    public void onSkipClick() {
        showEndPage();
    }

    /**
     * The end page: the ad's title in the bar, in place of the video and countdown; over it the ad's H5 end page
     * (AdOverlayLayout) when the ad has one, else the ad's card (AdCardView) in the bar. Both are built as the SDK
     * runs its UI work: a fault ends them, logged.
     */
    public void showEndPage() {
        // finished is set first, so any resume that arrives during teardown is ignored.
        finished = true;
        stopPlayback();
        hideVideo();
        // The null check means repeated calls (skip, close, completion) build the end content only
        // once, while every call still hides the countdown and enables close.
        if (endCardView == null) {
            TextView title = new TextView(viewContext);
            title.setText(adInfo.getTitle());
            endCardView = title;
            bottomBar.addView(endCardView);
            // run() is called directly here, not posted, so the end content is built during this
            // call.
            new SafeRunnable() {
                @Override
                public void safelyRun() {
                    showEndPageContent();
                }
            }.run();
        }
        bottomBar.hideCountdown();
        bottomBar.showClose();
        bottomBar.setCloseClickable(true);
    }

    private void showEndPageContent() {
        if (!TextUtils.isEmpty(adInfo.getSmartH5Url())) {
            AdOverlayLayout page = new AdOverlayLayout(viewContext);
            // finished is already true by now, so the page's close button ends the activity on its
            // first tap.
            page.setCloseClickListener(v -> onCloseClick());
            page.setWebCallback(new WebCallback() {
                @Override
                public void onRefresh() {
                }

                @Override
                public void onClick(int clickResult, boolean appInstalled) {
                    // Stored before reportClick, because reportClick reads actionResult into the
                    // click report.
                    actionResult = clickResult;
                    // Passes -999 for all four positions, as the control bar's download button
                    // does, with area 6 and no deeplink.
                    reportClick(-999, -999, -999, -999, 0, 0, 6, 2, false, "", false);
                    if (rewardAdListener != null) {
                        rewardAdListener.onAdClick();
                    }
                }

                @Override
                public void onError() {
                }

                @Override
                public void onPageFinished(String url) {
                }
            });
            // The page is attached to this view before loadAd starts loading the ad into it.
            page.attachTo(this, true);
            page.loadAd(adInfo, requestId, extraInfo, reportType, adSource);
            return;
        }
        // Without an H5 URL, the ad card goes into the top bar next to the title.
        AdCardView card = new AdCardView(viewContext);
        card.setAdData(adInfo);
        card.setBtnClick(new AdButtonListener() {
            @Override
            public void onAreaClick(int rawX, int rawY, int x, int y, int scene) {
                onCardClick(rawX, rawY, x, y, scene);
            }

            @Override
            public void onButtonClick(int x, int y, int rawX, int rawY, int scene) {
                // onButtonClick delivers (x, y, rawX, rawY) and onAreaClick delivers (rawX, rawY,
                // x, y); both are reordered into onCardClick's (rawX, rawY, x, y).
                onCardClick(rawX, rawY, x, y, scene);
            }
        });
        adCardView = card;
        bottomBar.addView(card);
    }

    /** A click on the download button or the end page's card: the ad's action, its report, the media's click. */
    private void onCardClick(int rawX, int rawY, int x, int y, int area) {
        // The deeplink check runs once and feeds both the click action and its report.
        boolean deeplink = AdUtil.isDeeplinkAvailable(adInfo);
        // The action's result must be stored before reportClick runs, which sends it as the
        // click's result.
        actionResult = AdActionHelper.performClick(getContext(), adInfo, deeplink, true, requestId,
                adInfo.getPositionId(), reportType, adSource, extraInfo);
        reportClick(rawX, rawY, x, y, 0, 0, area, 2, false, "", deeplink);
        if (rewardAdListener != null) {
            rewardAdListener.onAdClick();
        }
    }

    public void onMuteClick() {
        // The flag persists even with no player, so initViews applies it later. The button label
        // is updated to match.
        muted = !muted;
        if (videoPlayer != null) {
            videoPlayer.setMute(muted);
        }
        bottomBar.setMuteUi(muted);
    }

    public void hideVideo() {
        if (videoPlayer != null && videoPlayer.getNativeView() != null) {
            videoPlayer.getNativeView().setVisibility(GONE);
        }
    }

    public void stopPlayback() {
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
    }

    public void release() {
        stopPlayback();
    }

    public void reportClick(int downX, int downY, int upX, int upY, int valueX, int valueY, int area, int clickType,
                            boolean isSlide, String extra, boolean deeplink) {
        // The ad's own position id and the global reportFlag, as a string, go with every click. -1
        // and -999 are fixed in every report.
        AdReportUtil.reportClickPosition(adInfo, -1, area, clickType, downX, downY, upX, upY, actionResult, requestId,
                adInfo.getPositionId(), "" + AdConfig.reportFlag, 1, isSlide, extra, -999, deeplink);
    }

    public void pauseVideo() {
        pausePlay();
    }

    public void resumeVideo() {
        resumePlay();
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
        // Stopping playback is the only cleanup done, and the views stay attached.
        release();
    }

    /** The bar over the video: the seconds left to the reward, mute and close (X). */
    public class BottomBar extends LinearLayout {
        private final TextView countdown;
        private final Button mute;
        private final Button close;

        BottomBar(Context context) {
            super(context);
            countdown = new TextView(context);
            mute = new Button(context);
            mute.setOnClickListener(v -> onMuteClick());
            close = new Button(context);
            close.setText("X");
            close.setOnClickListener(v -> onCloseClick());
            addView(countdown);
            addView(mute);
            addView(close);
            // The initial label matches muted's default of false.
            setMuteUi(false);
        }

        void setCountdown(int seconds) {
            countdown.setText(String.valueOf(seconds));
        }

        /** Closing now gives no reward: the seconds left stand out. */
        public void showExitTip() {
            countdown.setVisibility(VISIBLE);
            countdown.setTextColor(0xFFFF5722);
        }

        public void hideCountdown() {
            countdown.setVisibility(GONE);
        }

        public void showClose() {
            close.setVisibility(VISIBLE);
        }

        public void setCloseClickable(boolean clickable) {
            close.setEnabled(clickable);
        }

        public void setMuteClickable(boolean clickable) {
            mute.setEnabled(clickable);
        }

        public void setMuteUi(boolean muted) {
            // The label names the action the button will take, so a muted video shows "Sound on".
            mute.setText(muted ? "Sound on" : "Mute");
        }

        /**
         * Takes a View visibility constant (VISIBLE, GONE, ...), not a mute state.
         */
        public void setMute(int visibility) {
            mute.setVisibility(visibility);
        }
    }

    /** The bar under the video: the ad's title and its download button. */
    public class ControlBar extends LinearLayout {
        private final Button download;

        ControlBar(Context context) {
            super(context);
            TextView title = new TextView(context);
            // Reads the outer view's adInfo at construction time, so setData must have run before
            // initViews builds this bar.
            title.setText(adInfo.getTitle());
            download = new Button(context);
            download.setText("Download");
            // The download button has no touch coordinates of its own, so it reports area 5 with
            // -999 positions.
            download.setOnClickListener(v -> onCardClick(-999, -999, -999, -999, 5));
            addView(title);
            addView(download);
        }

        public void hideDownloadButton() {
            download.setVisibility(GONE);
        }
    }
}
