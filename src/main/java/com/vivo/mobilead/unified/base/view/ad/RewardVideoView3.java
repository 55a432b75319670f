/*
 * A reward video ad view that can swap the normal end page, skip flow and close flow for an
 * interactive view built by AdViewManager, depending on flags in the ad config. setData reads
 * those flags. initViews places a full-size container at the bottom of the view stack.
 * showInteractiveAd can be reached from skip, from playback end, or from close once the reward is
 * granted. It stops the video, clears the overlays, puts the interactive view in that container
 * and may show a floating download button. After that, interactiveShown sends pause, resume, mute,
 * close and error handling to the interactive view, whose events arrive through adActionListener.
 */
package com.vivo.mobilead.unified.base.view.ad;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.event.ReportEvent;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.OnDownloadClickListener;
import com.vivo.mobilead.unified.base.view.widget.DownloadImageView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdActionHelper;
import com.vivo.mobilead.util.AdEventUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdUtil;
import com.vivo.mobilead.util.BitUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtil;

import app.strings.StringDecoder;
import app.strings.TextDecoder;
import hybrid.render.AdViewManager;

import java.util.Map;

public class RewardVideoView3 extends BaseRewardView {

	private DownloadImageView downloadButton;//下载按钮
	private RelativeLayout container;
	private View interactiveView;//自渲染视图
	private int showDownloadFlag;//是否显示下载按钮
	private int interactiveFlag;//是否显示互动广告
	/**
	 * Set by showInteractiveAd and never cleared here, so once the interactive screen appears, the
	 * video-based handling stays bypassed for the rest of this view's life.
	 */
	private boolean interactiveShown = false;
	public RewardVideoView3(Context context) {
		this(context,null);
	}

	public RewardVideoView3(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RewardVideoView3(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setData(AdInfo adInfo, BackUrlInfo backUrlInfo, String sourceAppend, int showType, int renderType) {
		super.setData(adInfo, backUrlInfo, sourceAppend, showType, renderType);
		// Without an ad config both flags stay 0, so every overridden path falls back to the base
		// reward view behaviour.
		if(adInfo.getAdConfig() != null){
			int flag =adInfo.getAdConfig().getFlags();
			showDownloadFlag = BitUtil.getBit(flag,2);
			interactiveFlag = BitUtil.getBit(flag,1);
		}
	}

	@Override
	public void release() {
		// The interactive view is handed back to AdViewManager before the base class releases its
		// own resources.
		AdViewManager.getInstance().destroy(interactiveView);
		super.release();
	}

	@Override
	public void initViews() {
		//放到最下层
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The container is added before super.initViews, so any view added to this layout
		// afterwards draws above it and the interactive view stays underneath the controls.
		container = new RelativeLayout(viewContext);
		addView(container,layoutParams);
		super.initViews();
	}

	@Override
	public void onPlayError() {
		// Once the interactive screen is up, the video has been stopped, so late playback errors
		// must not bring up the error UI over it.
		if (interactiveShown){
			return;
		}
		showPlayError();
	}

	@Override
	public void pausePlay() {
		if (interactiveShown){
			AdViewManager.getInstance().pause(interactiveView);
		}else{
			super.pausePlay();
		}
	}

	@Override
	public void resumePlay() {
		// Pause and resume are routed by the same flag, so the interactive view is paused and
		// resumed in place of the stopped video player.
		if (!finished){
			if (interactiveShown){
				AdViewManager.getInstance().resume(interactiveView);
			}else{
				super.resumePlay();
			}
		}
	}

	@Override
	public void onPlayComplete() {
		if (mediaListener != null) {
			mediaListener.onVideoCompletion();
		}
		// A missing player reports a duration of 0 rather than failing.
		int duration = videoPlayer == null ? 0 : videoPlayer.getDuration();
		AdReportUtil.reportPlayEnd(adInfo, duration, -1,  1, requestId, adInfo.getPositionId());
		// The endReported and rewardVerified guards make the VIDEO_END event and onRewardVerify
		// fire at most once, even if completion is signalled again.
		if(!endReported){
			endReported = true;
			AdEventUtil.reportEvent(adInfo, ReportEvent.VIDEO_END, requestId);
		}
		hideVideo();
		if(!rewardVerified) {
			rewardVerified = true;
			if (rewardAdListener != null) {
				rewardAdListener.onRewardVerify();
			}
		}
		// With the interactive flag set, this becomes the interactive ad instead of the normal end
		// page.
		showEndPage();
	}

	@Override
	public void onCloseClick() {
		// Closing from the interactive screen notifies the listener and reports the close with the
		// current video position (0 without a player). It then finishes the hosting Activity
		// directly instead of using the base close logic.
		if (interactiveShown){
		    if (rewardAdListener != null){
				rewardAdListener.onAdClose();
			}
		    int currentPosition = videoPlayer == null ? 0 : videoPlayer.getCurrentPosition();
            AdReportUtil.reportClose(adInfo, requestId, adInfo.getPositionId(), 1, currentPosition, 7);
			if (getContext() instanceof Activity){
				((Activity) getContext()).finish();
			}
		}else {
			// Before the interactive screen, a flagged ad only moves on to it once the reward has
			// been verified. Otherwise the bottom bar shows its exit tip and the view stays open.
			if (interactiveFlag == 1){
				if (rewardVerified){
					showInteractiveAd();
				}else{
					bottomBar.showExitTip();
				}
			}else {
				super.onCloseClick();
			}
		}
	}

	@Override
	public void onSkipClick() {
		// Skip goes straight to the interactive ad without granting the reward first.
		if (interactiveFlag == 1){
			showInteractiveAd();
		}else {
			super.onSkipClick();
		}
	}

	@Override
	public void showEndPage() {
		if (interactiveFlag == 1){
			// overlayView is removed so it does not stay layered over the interactive content.
			removeView(overlayView);
			showInteractiveAd();
		}else {
			super.showEndPage();
		}
	}

	@Override
	public void onMuteClick() {
		//互动相关
		if (interactiveShown){
			// The shared muted field is toggled, so showInteractiveAd and the bottom bar mute UI
			// see the same state.
			muted = !muted;
			AdViewManager.getInstance().setMute(interactiveView,muted);
		}else {
			super.onMuteClick();
		}
	}

	/**
	 *
	 * @param show 是否显示下载按钮
	 */
	private void setDownloadButtonVisible(boolean show) {
		// The button is built lazily, only once, and the control bar's own download button is
		// hidden so two are never shown.
		if(show) {
			if(downloadButton == null && getContext() != null) {
				Context context = getContext();
				if(controlBar != null){
					controlBar.hideDownloadButton();
				}
				downloadButton = new DownloadImageView(getContext());
				downloadButton.setImageBitmap(BitmapUtil.fromAssets(context, TextDecoder.decode(new byte[]{}, 204)));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					DensityUtil.dp2px(context, 52), DensityUtil.dp2px(context, 52));
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// The button is 52dp square in the bottom-right corner. Its bottom margin is 86dp
				// when the interactive display type is 2 and 126dp in every other case, including
				// when there is no interactive info.
				if (adInfo != null && adInfo.getInteractiveInfo() != null && adInfo.getInteractiveInfo().getDisplayType() == 2){
					params.bottomMargin = DensityUtil.dp2px(context, 86);
				}else{
					params.bottomMargin = DensityUtil.dp2px(context, 126);
				}
				downloadButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
				addView(downloadButton, params);

				downloadButton.setDownloadListener(new OnDownloadClickListener() {
					@Override
					public void onClick(View view, float downX, float downY, float upX, float upY) {
						// The click result is kept in actionResult, and the click is reported with
						// the raw touch coordinates before the listener is told.
						boolean deeplinkSucc = AdUtil.isDeeplinkAvailable(adInfo);
						actionResult = AdActionHelper.performClick(getContext(), adInfo, deeplinkSucc, true, requestId, adInfo.getPositionId(), reportType, 1, extraInfo);
						reportClick((int)downX, (int)downY, (int)upX, (int)upY, 0, 0, 5, 2, false, "", deeplinkSucc);
						if(rewardAdListener != null) {
							rewardAdListener.onAdClick();
						}
					}

				});
			}
			if(downloadButton != null && downloadButton.getVisibility() != View.VISIBLE){
				downloadButton.setVisibility(View.VISIBLE);
			}
		} else {
			if(downloadButton != null && downloadButton.getVisibility() != View.GONE) {
				downloadButton.setVisibility(View.GONE);
			}
		}
	}

    /**
     * Detaches the end card, ad card and skip button from the bottom bar, and the floating view
     * from whatever ViewGroup holds it, so none of them cover the interactive view.
     */
    private void removeOverlays() {
        if (endCardView != null){
            bottomBar.removeView(endCardView);
        }
        if (adCardView != null) {
            bottomBar.removeView(adCardView);
        }
        if (skipButton != null) {
            bottomBar.removeView(skipButton);
        }
        if (floatingView != null){
        	ViewParent parent = floatingView.getParent();
			if (parent instanceof ViewGroup){
				((ViewGroup)parent).removeView(floatingView);
			}
		}
    }

	private void showInteractiveAd() {
		// The resource URL is the cache key, so the interactive view loads from the locally cached
		// file path.
		String key = adInfo.getInteractiveInfo().getResourceUrl();
		String filePath = CacheManager.getInstance().getFilePath(key);
		// A view is only created when viewContext is an Activity. Otherwise interactiveView stays
		// null and the error branch below reports code 402129.
		if(viewContext instanceof Activity){
			interactiveView = AdViewManager.getInstance().createView((Activity) viewContext, viewContext.getApplicationContext(),
					filePath, true,
					null, 0, null, adActionListener);
		}
		if(interactiveView != null){
			container.addView(interactiveView,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
		}else {
			if (mediaListener != null){
				VivoAdError error = new VivoAdError(402129, TextDecoder.decode(new byte[]{}, 166));
				mediaListener.onVideoError(error);
			}
		}
		// The flag is set whether or not creation succeeded, so the screen still switches state
		// and the close button is made usable below.
		interactiveShown = true;
		stopPlayback();
		hideVideo();
		if(tailFrameView != null){
			this.removeView(tailFrameView);
		}

		removeOverlays();
		bottomBar.showClose();
		bottomBar.setCloseClickable(true);
		bottomBar.setMuteClickable(true);
		bottomBar.setMuteUi(muted);
		bottomBar.setMute(View.VISIBLE);
		bottomBar.hideCountdown();
		if (adLogoView != null){
		    this.removeView(adLogoView);
        }
		// The view is resumed and given the current mute state right after setup, so it matches
		// the mute button the bottom bar is now showing.
		AdViewManager.getInstance().resume(interactiveView);
		AdViewManager.getInstance().setMute(interactiveView,muted);
		if(showDownloadFlag == 1) {
			setDownloadButtonVisible(true);
		}
	}

	/**
	 * Receives callbacks from the interactive view. Only load success, load failure and ad click
	 * do anything here.
	 */
	private final AdViewManager.AdActionListener adActionListener = new AdViewManager.AdActionListener() {
		@Override
		public void preLoadInfo(Map map, Map map2) {
		}

		@Override
		public void onLoadSuccess(Map map, String s, int i, Map map2) {
			AdReportUtil.reportLoadResult(adInfo, StringDecoder.decode(new byte[]{}, 151), adInfo.getAdId(),
				StringDecoder.decode(new byte[]{}, 84), 1, 0);
		}

		@Override
		public void onLoadFailed(Map map, String s, Map map2) {
			// On a failed load the close button is shown and made clickable so the user can still
			// leave. The listener gets error 402140, while the report records status 0 with code
			// 402135.
			bottomBar.showClose();
			bottomBar.setCloseClickable(true);

			if (mediaListener != null) {
				VivoAdError error = new VivoAdError(402140, StringDecoder.decode(new byte[]{}, 91));
				mediaListener.onVideoError(error);
			}
            AdReportUtil.reportLoadResult(adInfo, TextDecoder.decode(new byte[]{}, 155), adInfo.getAdId(),
				TextDecoder.decode(new byte[]{}, 75), 0, 402135);
		}

		@Override
		public void doAction(Map map, String str, AdViewManager.ActionData actionData, String str2, int i, Map map2) {
		}

		@Override
		public void doAdClick(Map map, String event, AdViewManager.ActionData actionData, int dspId, String str2, int i, Map map2) {
			// Interactive clicks report -999 as the down coordinates, because only the action
			// coordinates are known. Any exception from the click path is caught and printed so it
			// does not escape the AdViewManager callback.
			try {
				boolean deeplinkSucc = AdUtil.isDeeplinkAvailable(adInfo);
				AdActionHelper.performClick(getContext(), adInfo, deeplinkSucc, false, requestId, adInfo.getPositionId(), reportType, adSource, extraInfo);
				reportClick(-999, -999, (int) actionData.actionX, (int) actionData.actionY, 0, 0, 6, 1, false, "", deeplinkSucc);
				if (rewardAdListener != null){
					rewardAdListener.onAdClick();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void doOtherAction(Map map, String str, AdViewManager.ActionData actionData, int i, Map map2) {

		}

		@Override
		public void onSceneExpose(Map map, String str, String str2, int i, Map map2) {

		}

		@Override
		public void onVideoProgress(Map map, String str, int i, int i9, int i10, Map map2) {

		}

		@Override
		public void onVideoStart(Map map, String str, int i, int i9, Map map2) {

		}

		@Override
		public void onVideoPlayEnd(Map map, String str, int i, int i9, int i10, Map map2) {

		}

		@Override
		public void onVideoPause(Map map, String str, int i, int i9, int i10, Map map2) {

		}
	};

	/**
	 * Both setters simply pass through to the base class.
	 */
	@Override
	public void setMediaListener(MediaListener mediaListener) {
		super.setMediaListener(mediaListener);
	}

	@Override
	public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener unifiedVivoRewardVideoAdListener) {
		super.setRewardVideoAdListener(unifiedVivoRewardVideoAdListener);
	}
}
