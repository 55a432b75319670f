/*
 * Runs one interstitial ad inside a host Activity: it builds an InterstitialAdView, gives it the
 * ad model, and answers the view's click, close and video callbacks by dispatching jumps,
 * notifying the two listeners and sending exposure, click, play and close reports. show() does the
 * setup once: layout choice, action button, feedback dialog wiring and the exposure report. After
 * that the callbacks hand state to each other through shared boolean flags: dialogShowing marks
 * the stage after the video, adClosed marks a video error, and landingOpened and pendingClose mark
 * that a jump has left the ad. closeAd() reads these flags to decide whether to finish the
 * Activity, and onDestroy() releases the view and clears the report flags.
 */
package com.vivo.mobilead.unified.interstitial.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.AdDownloadInfo;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdReportTask;
import com.vivo.ad.model.AdTypeInfo;
import com.vivo.ad.model.TouchInfo;
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.config.constant.SdkConfig;
import com.vivo.mobilead.manager.SessionManager;
import com.vivo.mobilead.model.AdModelType;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.errors.ErrorMessages;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.util.AdActionHelper;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.AdEventUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdUtil;
import com.vivo.mobilead.util.BitUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.ConfigHelper;
import com.vivo.mobilead.util.event.BroadcastEvent;
import com.vivo.mobilead.util.event.DownloadHelper;
import com.vivo.mobilead.util.event.DownloadListener2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class InterstitialAdPresenter {

    /**
     * Result of the last dealClick or dealAreaClick call; reportAdClick sends it with each click
     * report.
     */
    private int adPosition;
    /**
     * Stays -1 until resolveDisplayType sets it to a value from 1 to 4 during show(); each click
     * report sends it.
     */
    private int jumpType = -1;
    private String positionId;
    private Activity activity;
    private AdInfo adModel;
    private BackUrlInfo backUrlInfo;
    private int adStyle;
    /**
     * Stays 1 unless checkDataComplete finds an empty title, summary or button text, in which case
     * it becomes 0; it is sent with the exposure report.
     */
    private int validState = 1;
    private String requestId;
    /**
     * Guards the click event so it is reported once per presenter, until onDestroy clears it.
     */
    private boolean reported = false;
    /**
     * Set when the ad moves past the video, either on the first close or on completion. After
     * that, a close reports the close and finishes the Activity.
     */
    private boolean dialogShowing = false;
    private boolean videoStarted = false;
    /**
     * Set by onVideoError; a later close then only finishes the Activity, with no reports.
     */
    private boolean adClosed = false;
    private boolean exposureReported = false;
    /**
     * Set when openLanding dispatches the ad's jump URL. From then on clickCheckListener stops
     * taking over clicks, and closeAd may finish.
     */
    private boolean landingOpened = false;
    private boolean initialized = false;
    /**
     * Set only by a particular video error message; it lets closeAd finish even when dialogShowing
     * is false.
     */
    private boolean closeRequested = false;
    /**
     * True while a feedback or action dialog is on screen, so closeAd does not resume the video
     * underneath it.
     */
    private boolean dialogShown = false;
    /**
     * Set before each automatic jump, so closeAd knows a jump left the ad. It also stops
     * openLanding from starting a second jump.
     */
    private boolean pendingClose = false;
    private MediaListener mediaListener;
    private UnifiedVivoInterstitialAdListener adListener;
    /**
     * Returning true tells the click helper this listener has handled the click by jumping itself;
     * returning false lets the normal click handling go on.
     */
    private AdActionHelper.ClickInterceptor clickCheckListener = new AdActionHelper.ClickInterceptor() {
        @Override
        public boolean handleClick(AdInfo adInfo, boolean allowAutoJump) {
            if (landingOpened) {
                return false;
            }
            AdExtraInfo adExtraInfo = adInfo.getExtraInfo();
            // By De Morgan this branch runs only when all of these hold: auto jump is allowed,
            // extra info exists, the ad is an auto-jump ad, its app package is not available on
            // the device, and the jump mode equals 1.
            if (!(!allowAutoJump || adExtraInfo == null || !adInfo.isAutoJumpAd() || BitUtil.isAppAvailable(activity, adExtraInfo.getAppPackage()) || adExtraInfo.getJumpMode() != 1)) {
                pendingClose = true;
                // Passes false because a real user click started this jump; it is not an automatic
                // one.
                jumpToLanding(false);
                return true;
            }
            return false;
        }
    };
    private InterstitialAdView interstitialView;
    private InterstitialAdView.AdViewCallback videoCallback = new InterstitialAdView.AdViewCallback() {
        @Override
        public void onAdClick(int clickPosX, int clickPosY, int upPosX, int upPosY, double touchAreaWidth, double touchAreaHeight, boolean clicked, boolean deeplink, int clickArea, int clickType, boolean isAutoClick) {
            // Registered on every click, before any jump, so the download events the jump may
            // start reach permissionListener.
            DownloadHelper.register(adModel, permissionListener);
            if (clicked) {
                boolean landing = AdCheckUtil.isCoverClickable(adModel);
                if (adListener != null && landing) {
                    adPosition = AdActionHelper.dealAreaClick(
                            activity,
                            adModel,
                            deeplink,
                            false,
                            positionId,
                            requestId,
                            backUrlInfo,
                            1,
                            adStyle,
                            clickCheckListener
                    );
                    adListener.onAdClick();
                    reportAdClick(
                            clickPosX,
                            clickPosY,
                            upPosX,
                            upPosY,
                            touchAreaWidth,
                            touchAreaHeight,
                            1,
                            3,
                            false,
                            deeplink
                    );
                }
                return;
            }

            // Normal path: the caller's own click area, click type and auto flag go to both the
            // click helper and the report. The listener is told even when the activity is null.
            if (activity != null) {
                adPosition = AdActionHelper.dealClick(
                        activity,
                        adModel,
                        deeplink,
                        clickType == 2,
                        clickArea,
                        clickType,
                        positionId,
                        requestId,
                        backUrlInfo,
                        1,
                        adStyle,
                        clickCheckListener
                );
                reportAdClick(
                        clickPosX,
                        clickPosY,
                        upPosX,
                        upPosY,
                        touchAreaWidth,
                        touchAreaHeight,
                        clickArea,
                        clickType,
                        isAutoClick,
                        deeplink
                );
            }
            if (adListener != null) {
                adListener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            if (dialogShowing) {
                if (adListener != null) {
                    adListener.onAdClose();
                }
                AdReportUtil.reportClose(adModel, positionId);
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            if (adClosed) {
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            // Must be set before jumpToLanding, which reads it. With dialogShowing true and
            // adClosed false, the jump is sent with isAutoJump true and the second type string.
            dialogShowing = true;
            if (adModel.isAutoJumpAd()) {
                pendingClose = true;
                jumpToLanding(true);
            } else {
                bindAdData();
                AdReportUtil.reportPlay(
                        adModel,
                        interstitialView.getCurrentPosition(),
                        -1,
                        0,
                        positionId,
                        requestId
                );
                AdReportUtil.reportVideoClose(
                        adModel,
                        positionId,
                        requestId,
                        1,
                        interstitialView.getCurrentPosition(),
                        7,
                        "",
                        interstitialView.getMaterialStyle()
                );
            }
        }

        @Override
        public void onVideoPrepared() {
        }

        @Override
        public void onVideoStart() {
            // Sent on every start callback, while the VIDEO_START event is sent only the first
            // time, guarded by videoStarted. onAdShow is forwarded each time.
            AdReportUtil.reportVideo(
                    adModel,
                    positionId,
                    requestId,
                    SdkConfig.sdkVersion + ""
            );
            if (!videoStarted) {
                videoStarted = true;
                AdEventUtil.reportEvent(adModel, AdModelType.AdModelInfo.VIDEO_START, positionId);
            }
            if (adListener != null) {
                adListener.onAdShow();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        }

        @Override
        public void onVideoStop() {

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
        public void onVideoProgressChanged(int progress) {
        }

        @Override
        public void onVideoProgress(long current, long total) {
        }

        @Override
        public void onVideoCompletion() {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            // Unlike the close path, which reports the current position with flag 0, completion
            // reports the full duration with flag 1.
            AdReportUtil.reportPlay(
                    adModel,
                    interstitialView.getDuration(),
                    -1,
                    1,
                    positionId,
                    requestId
            );
            // The VIDEO_END event is sent only if the close path has not already moved the ad to
            // the end stage.
            if (!dialogShowing) {
                dialogShowing = true;
                AdEventUtil.reportEvent(
                        adModel,
                        AdModelType.AdModelInfo.VIDEO_END,
                        positionId
                );
            }
            openLanding();
        }

        @Override
        public void onVideoError(int errorCode, int extra, String message) {
            // One particular error message is treated as a request to leave: it marks
            // closeRequested and opens the landing at once. Every error is then reported and sets
            // adClosed.
            if (StringDecoder2.decode(new byte[]{}, 92).equals(message)) {
                closeRequested = true;
                openLanding();
            }
            AdReportUtil.reportVideoError(
                    adModel,
                    1,
                    positionId,
                    requestId
            );
            // After this, onAdClose only finishes the Activity, and jumpToLanding uses isAutoJump
            // true with the default type string.
            adClosed = true;
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(ErrorMessages.parseCodeB(errorCode), message));
            }
        }
    };
    /**
     * Passes download broadcast events for this ad to DownloadHelper, using the current activity.
     * It is registered on each click and released in onDestroy.
     */
    private final DownloadListener2 permissionListener = new DownloadListener2() {
        @Override
        public void onEvent(BroadcastEvent broadcastEvent) {
            DownloadHelper.handleEvent(broadcastEvent, adModel, activity);
        }
    };
    /**
     * The feedback dialog pauses the video while it is shown and resumes it on dismiss, keeping
     * dialogShown in step so closeAd does not resume playback under it.
     */
    private DialogInterface.OnShowListener feedBackShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialogInterface) {
            if (interstitialView != null) {
                interstitialView.pauseVideo();
            }
            dialogShown = true;
        }
    };
    private DialogInterface.OnDismissListener feedBackDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            if (interstitialView != null) {
                interstitialView.resumeVideo();
            }
            dialogShown = false;
        }
    };
    /**
     * Same pause/resume and dialogShown handling for the dialog raised from the action button.
     */
    private AdDialog.DialogCallback dialogCallback = new AdDialog.DialogCallback() {
        @Override
        public void dismiss() {
            dialogShown = false;
            if (interstitialView != null) {
                interstitialView.resumeVideo();
            }
        }

        @Override
        public void onShow() {
            dialogShown = true;
            if (interstitialView != null) {
                interstitialView.pauseVideo();
            }
        }
    };

    /**
     * The view is created first because every callback and show() use it. checkDataComplete runs
     * here so validState is ready before show() reports exposure.
     */
    public InterstitialAdPresenter(@NonNull Activity activity, @NonNull AdInfo adModel, String positionId, String requestId, BackUrlInfo backUrlInfo, int adStyle, UnifiedVivoInterstitialAdListener adListener, MediaListener mediaListener) {
        interstitialView = new InterstitialAdView(activity, positionId);
        this.adListener = adListener;
        this.mediaListener = mediaListener;
        this.activity = activity;
        this.adModel = adModel;
        this.positionId = positionId;
        this.requestId = requestId;
        this.backUrlInfo = backUrlInfo;
        this.adStyle = adStyle;

        checkDataComplete();
        // Stores the current reported value, which is still false at this point, in the session.
        SessionManager.getInstance().putBoolean(StringDecoder.decode(new byte[]{}, 17), reported);
    }

    public View getView() {
        return interstitialView;
    }

    /**
     * The CLICK event is sent at most once, and only while a session flag read here is false;
     * afterwards the session is updated. reportClick runs on every click, using jumpType and
     * adPosition from the latest click handling.
     */
    private void reportAdClick(int clickPosX, int clickPosY, int upPosX, int upPosY, double touchAreaWidth, double touchAreaHeight, int clickArea, int clickType, boolean isAutoClick, boolean isDeeplink) {
        if (!reported && !SessionManager.getInstance().getBoolean(StringDecoder2.decode(new byte[]{}, 126), false)) {
            reported = true;
            TouchInfo touchInfo = new TouchInfo(adModel.getReportConfig());
            touchInfo.setAreaWidth(touchAreaWidth);
            touchInfo.setAreaHeight(touchAreaHeight);
            AdEventUtil.reportClickEvent(adModel, AdModelType.AdModelInfo.CLICK, clickPosX, clickPosY, upPosX, upPosY, -999, -999, -999, -999, touchInfo, positionId);
            SessionManager.getInstance().putBoolean(StringDecoder.decode(new byte[]{}, 69), reported);
        }

        AdReportUtil.reportClick(adModel, jumpType, clickArea, clickType, clickPosX, clickPosY, upPosX, upPosY, adPosition, positionId, requestId, SdkConfig.sdkVersion + "", 1, isAutoClick, "", interstitialView.getMaterialStyle(), isDeeplink);
    }

    /**
     * Always returns true, so the host treats back as handled; the view decides what back does.
     */
    public boolean onBackPressed() {
        if (interstitialView != null) {
            interstitialView.handleBackPressed();
        }
        return true;
    }

    public void onPause() {
        if (interstitialView != null) {
            interstitialView.pauseVideo();
        }
    }

    /**
     * Releases the view and download registration. It clears the report-once flags and
     * initialized, so the exposure and click events could be sent again after a new show().
     */
    public void onDestroy() {
        if (interstitialView != null) {
            interstitialView.release();
        }
        reported = false;
        dialogShowing = false;
        exposureReported = false;
        initialized = false;
        landingOpened = false;
        DownloadHelper.release(adModel);
    }

    /**
     * Resumes the video unless a dialog is up. It finishes the Activity only after a jump left the
     * ad and the end stage or a close request was reached. For example, an auto jump from the
     * first close (pendingClose and dialogShowing both true) closes and finishes. An intercepted
     * click during the video (dialogShowing false) only clears pendingClose, and playback
     * continues.
     */
    public void closeAd() {
        if (interstitialView != null && !dialogShown) {
            interstitialView.resumeVideo();
        }
        if (landingOpened || pendingClose) {
            pendingClose = false;
            if (dialogShowing || closeRequested) {
                if (adListener != null) {
                    adListener.onAdClose();
                }
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Runs at most once until onDestroy. It returns silently when there is no model or material.
     */
    public void show() {
        if (adModel == null || adModel.getMaterial() == null || initialized) {
            return;
        }
        adModel.setShowScene(42);
        interstitialView.setData(adModel);
        interstitialView.setCallback(videoCallback);
        // Render mode defaults to 1 without a style config. The alternate layout is chosen only
        // when render mode is 2 and the ad rate is not 100. For example, rate 50 with mode 2 gives
        // the alternate layout, and rate 100 with mode 2 gives the default one.
        int ratio = 1;
        if (adModel.getStyleConfig() != null) {
            ratio = adModel.getStyleConfig().getRenderMode();
        }
        if (ConfigHelper.getInstance().getAdRate() == 100 || ratio != 2) {
            interstitialView.loadDefaultLayout();
        } else {
            interstitialView.loadAlternateLayout();
        }
        // showAdView calls resolveDisplayType, which fixes jumpType before any click can be
        // reported. The view's data and callback are set before the layout loads.
        showAdView();
        setupDialog();
        reportExposure();
        initialized = true;
    }

    /**
     * With a jump URL, it dispatches the URL and marks the report task handled. Without one, it
     * falls back to the auto-jump path or to the end card. If pendingClose is set, it returns
     * instead, since a jump is already under way.
     */
    private void openLanding() {
        if (activity == null || adModel == null) {
            return;
        }
        if (TextUtils.isEmpty(adModel.getJumpUrl())) {
            if (pendingClose) {
                return;
            }
            if (adModel.isAutoJumpAd()) {
                pendingClose = true;
                jumpToLanding(true);
            } else {
                bindAdData();
            }
        } else {
            landingOpened = true;
            BitUtil.dispatchJump(activity, adModel, false, true, backUrlInfo, positionId, -1, 1, adStyle, false, "", -1, false);
            AdReportTask task = adModel.getReportTask();
            if (task != null) {
                task.setHandled(true);
            }
        }
    }

    /**
     * Leaves validState at 1 when the model or material is missing.
     */
    private void checkDataComplete() {
        if (adModel == null || adModel.getMaterial() == null) {
            return;
        }
        int adType = adModel.getAdType();
        AdMaterial adMaterial = adModel.getMaterial();
        String title = adMaterial.getTitle();
        String desc = adMaterial.getSummary();
        String buttonText = "";
        AdDownloadInfo appInfo = adModel.getAppInfo();
        AdDownloadInfo downloadInfo = adModel.getDownloadInfo();
        // The button text source depends on the ad kind. Types 2 and 12, quick-app ads and
        // auto-jump ads read it from appInfo; type 8 reads it from downloadInfo; everything else
        // uses the action text. A missing info object leaves the text empty, which makes the ad
        // incomplete.
        if (adType == 2 || adModel.isQuickAppAd() || adModel.isAutoJumpAd() || adType == 12) {
            if (appInfo != null) {
                buttonText = appInfo.getButtonText();
            }
        } else if (adType != 8) {
            buttonText = adModel.getActionText();
        } else {
            if (downloadInfo != null) {
                buttonText = downloadInfo.getButtonText();
            }
        }
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc) || TextUtils.isEmpty(buttonText)) {
            validState = 0;
        }
    }

    private void showAdView() {
        interstitialView.bindActionButton(resolveDisplayType(), dialogCallback, positionId);
    }

    /**
     * Renders the end card from the model: the cached image, the icon with a default fallback, the
     * texts, and the score and review info.
     */
    private void bindAdData() {
        AdMaterial material = adModel.getMaterial();
        int adType = adModel.getAdType();
        String title = material.getTitle();
        String desc = material.getSummary();
        String iconUrl = material.getIconUrl();
        AdExtraInfo extraInfo = adModel.getExtraInfo();
        adModel.getDownloadInfo();
        float score = -1.0F;
        String reviewInfo = "";
        String imagePath = AdDataUtil.getCachePath(adModel);
        boolean hasVideo = AdCheckUtil.hasVideo(adModel);
        boolean isGifImage = AdUtil.isGifImage(adModel);
        boolean hasThreeImages = AdUtil.hasThreeImages(adModel);
        // Paths with this suffix are not decoded into a bitmap here
        boolean skipDecode = !TextUtils.isEmpty(imagePath) && imagePath.endsWith(StringDecoder2.decode(new byte[]{}, 90));
        // Stays null when decoding is skipped, and the cache path is still passed to
        // renderContent.
        Bitmap imageBitmap = null;
        if (!skipDecode) {
            imageBitmap = CacheManager.getInstance().decodeBitmap(imagePath);
        }
        Bitmap iconBitmap = CacheManager.getInstance().decodeBitmap(iconUrl);
        // Falls back to a bundled default icon when the icon URL cannot be decoded from the cache.
        if (iconBitmap == null) {
            iconBitmap = BitmapUtil.loadDefault(activity, StringDecoder2.decode(new byte[]{}, 156));
        }
        // Score and review info are filled only for types 2 and 12 with extra info. Otherwise the
        // score stays -1 and the review info stays empty.
        if ((adType == 2 || adType == 12) && extraInfo != null) {
            score = extraInfo.getScore();
            reviewInfo = extraInfo.getReviewInfo();
        }
        interstitialView.renderContent(iconBitmap, imageBitmap, title, desc, score, reviewInfo, adModel, adModel.getAdLogo(), adModel.getAdText(), adModel.getTag(), hasVideo, isGifImage, hasThreeImages, imagePath);
    }

    /**
     * Sets the feedback dialog listeners, which pause and resume the video, on the view, then
     * initializes its feedback UI.
     */
    private void setupDialog() {
        interstitialView.setFeedBackShowListener(feedBackShowListener);
        interstitialView.setFeedBackDismissListener(feedBackDismissListener);
        interstitialView.initFeedback();
    }

    /**
     * The exposure report is sent on each call with the validState computed at construction. The
     * EXPOSURE event is sent only once, until onDestroy clears exposureReported.
     */
    private void reportExposure() {
        AdReportUtil.reportExposure(adModel, validState, positionId, requestId, SdkConfig.sdkVersion + "", 1, interstitialView.getMaterialStyle());
        if (!exposureReported) {
            exposureReported = true;
            AdEventUtil.reportEvent(adModel, AdModelType.AdModelInfo.EXPOSURE, positionId);
        }
    }

    // Picks the action button label and records the matching jump type for click reports
    private String resolveDisplayType() {
        String type;
        // Jump type mapping: custom, plugin or third-party jump ads give 3; a quick app gives 2
        // when its package is available and 4 when not; an available app gives 3 for type info 1
        // and 2 otherwise; an unavailable app gives 1; missing extra info gives 3.
        if (adModel.isCustomJumpAd() || adModel.isPluginJumpAd() || adModel.isThirdJumpAd()) {
            type = StringDecoder2.decode(new byte[]{}, 155);
            jumpType = 3;
        } else {
            AdExtraInfo extraInfo = adModel.getExtraInfo();
            if (extraInfo != null) {
                if (adModel.isQuickAppAd()) {
                    if (BitUtil.isAppAvailable(activity, extraInfo.getQuickAppPackage())) {
                        type = StringDecoder2.decode(new byte[]{}, 60);
                        jumpType = 2;
                    } else {
                        type = StringDecoder.decode(new byte[]{}, 237);
                        jumpType = 4;
                    }
                } else if (BitUtil.isAppAvailable(activity, extraInfo.getAppPackage())) {
                    AdTypeInfo adTypeInfo = adModel.getTypeInfo();
                    if (adTypeInfo != null && 1 == adTypeInfo.getType()) {
                        type = StringDecoder.decode(new byte[]{}, 91);
                        jumpType = 3;
                    } else {
                        type = StringDecoder2.decode(new byte[]{}, 181);
                        jumpType = 2;
                    }
                } else {
                    type = StringDecoder.decode(new byte[]{}, 109);
                    jumpType = 1;
                }
            } else {
                type = StringDecoder.decode(new byte[]{}, 16);
                jumpType = 3;
            }
        }
        return type;
    }

    /**
     * isAutoJump is true once the ad is past the video or after an error, and the second type
     * string is used only in the end stage without an error. For example, an intercepted click
     * mid-video has both flags false, so isAutoJump is false with the default type; the first
     * close sets dialogShowing, so it is true with the second type.
     */
    private void jumpToLanding(boolean isAutoClick) {
        String type = StringDecoder.decode(new byte[]{}, 8);
        boolean isAutoJump = adClosed || dialogShowing;
        if (dialogShowing && !adClosed) {
            type = StringDecoder2.decode(new byte[]{}, 174);
        }
        // Falls back to position 0 when the view is null.
        int currentPosition = interstitialView == null ? 0 : interstitialView.getCurrentPosition();
        BitUtil.dispatchJump(
                activity,
                adModel,
                false,
                false,
                backUrlInfo,
                positionId,
                -1,
                1,
                adStyle,
                isAutoJump,
                type,
                currentPosition,
                isAutoClick
        );
    }
}
