/*
 * Adds a post-reward end state to the reward video view. updateCountdown enters it when playback
 * completes, or when close is pressed after the reward was granted and the end-page flag is set:
 * it marks rewardFinished, tears down the video and starts the overlay countdown. From then on the
 * lifecycle methods drive the countdown instead of the video. A close press then reports the close
 * and finishes the hosting Activity. Two bits of the material flags, read in setAdData, choose the
 * end-page behaviour and whether finishAd adds a bottom-right download icon.
 */
package com.vivo.mobilead.unified.base.view.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.model.AdViewContainer;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.report.ReportEvent;
import com.vivo.mobilead.unified.base.callback.DownloadCallback;
import com.vivo.mobilead.unified.base.view.download.DownloadImageView;
import com.vivo.mobilead.util.AdActionHelper;
import com.vivo.mobilead.util.AdEventUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdUtil;
import com.vivo.mobilead.util.BitUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtil;

import app.strings.StringDecoder;

public class RewardVideoView2 extends RewardVideoView {

    /**
     * 是否已进入奖励完成后的状态
     */
    private boolean rewardFinished = false;

    /**
     * 显示下载区图标
     */
    private int iconDisplayFlag;
    /**
     * Created by finishAd on its first call with true and reused after that; later calls only
     * switch it between VISIBLE and GONE.
     */
    private DownloadImageView downloadIconView;

    /**
     * Bit 1 of the material flags. When it is 1, a close press before completion enters the end
     * state if the reward was already given, and otherwise shows the exit dialog.
     */
    private int endPageFlag;

    public RewardVideoView2(Context context, AdViewContainer requestInfo, int playScenes) {
        super(context, requestInfo, playScenes);
    }

    @Override
    public void setAdData(AdInfo adData, BackUrlInfo backUrlInfo, String requestId, int adIndex, int flag) {
        super.setAdData(adData, backUrlInfo, requestId, adIndex, flag);

        // Flags are read only when material exists; otherwise both flags keep their previous
        // values, which are 0 on a fresh view.
        AdMaterial adMaterial = adData.getMaterial();
        if (adMaterial != null) {
            int exts = adMaterial.getFlags();
            iconDisplayFlag = BitUtil.getBit(exts, 2);
            endPageFlag = BitUtil.getBit(exts, 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Before the reward state, only the video is paused; after it, nothing happens here. The base
     * onStop is not called in either case.
     */
    @Override
    public void onStop() {
        if (!rewardFinished) {
            pauseVideo();
        }
    }

    @Override
    public void onPause() {
        // In the end state the video is already released, so only the overlay countdown pauses.
        if (rewardFinished) {
            overlayView.pauseCountdown();
        } else {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        // While the dialog is showing, nothing resumes, so neither the video nor the countdown
        // restarts behind it.
        if (isDialogShowing) {
            return;
        }

        if (rewardFinished) {
            if (overlayView != null) {
                overlayView.startCountdown();
            }
        } else {
            super.onResume();
        }
    }

    /**
     * While verification is not done, this handles completion itself instead of the base. It
     * reports play completion, sends PLAY_COMPLETE once through hasCompleted, and grants the
     * reward at most once through isRewardGiven. It then moves to the skip view and the end state.
     */
    @Override
    public void onVideoComplete() {
        if (!isVerifyDone) {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }

            // Uses totalDuration as the length when the player is already gone.
            int progress = videoPlayer == null ? (int) totalDuration : videoPlayer.getDuration();
            AdReportUtil.reportPlayComplete(adModel, (int) currentPosition, progress, 1, sourceType, requestId);

            if (!hasCompleted) {
                hasCompleted = true;
                AdEventUtil.reportEvent(adModel, ReportEvent.PLAY_COMPLETE, sourceType);
            }

            releaseVideoView();

            // 播放完成回调 onRewardVerify
            if (!isRewardGiven) {
                isRewardGiven = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
            }

            switchToSkipView();
            updateCountdown();
        } else {
            super.onVideoComplete();
        }
    }


    /**
     * 进入奖励完成后的状态
     */
    private void updateCountdown() {
        // Set first, so that onPause, onResume, onStop and onCloseClicked switch to end-state
        // handling.
        rewardFinished = true;

        stopAdPlayback();
        releaseVideoView();
        hideCloseButton();

        overlayView.switchToEndState();
        overlayView.startCountdown();
        overlayView.setMuted(isMuted);

        if (endCardView != null) {
            endCardView.setVisibility(2);
        }

        // Bit 2 of the flags decides whether the download icon appears in the end state.
        if (iconDisplayFlag == 1) {
            finishAd(true);
        }
    }

    @Override
    public void onCloseClicked() {
        if (rewardFinished) {
            if (rewardListener != null) {
                rewardListener.onAdClose();
            }

            // updateCountdown releases the player, so the close report uses the last stored
            // currentPosition when no player exists.
            int completeTime = videoPlayer == null ? (int) currentPosition : videoPlayer.getCurrentPosition();
            AdReportUtil.reportClose(adModel, sourceType, requestId, 1, completeTime, 7);

            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } else {
            // Before completion, the end-page flag sends close presses to the end state or the
            // exit dialog; without it, or after verification, the base handles them.
            if (!isVerifyDone) {
                if (endPageFlag == 1) {
                    if (isRewardGiven) {
                        updateCountdown();
                    } else {
                        showExitDialog();
                    }
                } else {
                    super.onCloseClicked();
                }
            } else {
                super.onCloseClicked();
            }
        }
    }

    /**
     * With true, adds the download icon once (hiding the interactive view first) and makes it
     * visible; with false, hides it with GONE. The icon is a 52dp square pinned to the bottom
     * right, raised 86dp for style 2 and 126dp otherwise.
     */
    private void finishAd(boolean show) {
        if (show) {
            if (downloadIconView == null && getContext() != null) {
                Context context = getContext();

                if (interactiveView != null) {
                    interactiveView.hide();
                }

                downloadIconView = new DownloadImageView(getContext());
                downloadIconView.setImageBitmap(BitmapUtil.decodeBitmap(context, StringDecoder.decode(new byte[]{}, 59)));
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 52), DensityUtil.dip2px(context, 52));
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                if (adModel != null && adModel.getStyleInfo() != null && adModel.getStyleInfo().getStyle() == 2) {
                    lp.bottomMargin = DensityUtil.dip2px(context, 36 + 50);
                } else {
                    lp.bottomMargin = DensityUtil.dip2px(context, 76 + 50);
                }

                downloadIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(downloadIconView, lp);

                // A tap dispatches the ad action and keeps its result in clickResult. It then
                // reports the click position with codes 5 and 2 and notifies onAdClick.
                downloadIconView.setDownloadListener(new DownloadCallback() {
                    @Override
                    public void onDownloadClick(View view, float rawX, float rawY, float posX, float posY) {
                        boolean isVertical = AdUtil.isVerticalAd(adModel);
                        clickResult = AdActionHelper.dispatchClick(RewardVideoView2.this.getContext(), adModel,
                                isVertical, true,
                                sourceType, requestId, backUrlInfo, 1, sourceType);
                        reportClickWithPosition((int) rawX, (int) rawY, (int) posX, (int) posY,
                                0.0, 0.0, 5, 2, false, "", isVertical, -1);

                        if (rewardListener != null) {
                            rewardListener.onAdClick();
                        }
                    }
                });
            }

            if (downloadIconView != null && downloadIconView.getVisibility() != VISIBLE) {
                downloadIconView.setVisibility(VISIBLE);
            }
        } else {
            if (downloadIconView != null && downloadIconView.getVisibility() != GONE) {
                downloadIconView.setVisibility(GONE);
            }
        }
    }
}
