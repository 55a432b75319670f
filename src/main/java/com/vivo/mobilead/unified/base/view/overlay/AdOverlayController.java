/*
 * Connects a virtual-view tree to one ad and drives the views it finds there. bindViews looks up
 * named nodes and keeps those of the expected types. bindAd stores the ad and, when the ad has no
 * background image URL, starts building a blurred bitmap from its material image. bindInfo fills
 * or hides the app-info nodes, and the player methods forward to the PlayerView found in the tree.
 * showBlurBackground and showVideoLayout switch between the background layer and the video. A
 * main-thread countdown shows the click text once the end-card delay runs out. bindAd must run
 * before bindInfo, startVideo, showBlurBackground and reportShown, because they read ad.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.AdTextView;
import com.vivo.mobilead.unified.base.template.widget.PlayerView;
import com.vivo.mobilead.unified.base.template.widget.RatingBarView;
import com.vivo.mobilead.unified.base.view.ad.RewardVideoView;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils2;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 激励视频广告的叠加层控制器，负责管理不同类型的叠加视图
 */
public class AdOverlayController {

    /**
     * 上下文
     */
    private Context context;
    /**
     * 广告数据
     */
    private AdInfo ad;
    /**
     * sourceTag, backUrlInfo, index and total are stored by bindAd and passed unchanged to the
     * player in startVideo.
     */
    private String sourceTag;
    private BackUrlInfo backUrlInfo;
    private int index;
    private int total;
    /**
     * 视频播放视图
     */
    private PlayerView playerView;
    /**
     * 模糊背景
     */
    private Bitmap blurBitmap;
    /**
     * Each field keeps the node found by bindViews and is null when the tree has no node of that
     * name.
     */
    private ViewBase labelView, backgroundView, appInfoView;

    public NativeText clickText;
    private NativeText titleText, descText;
    private NativeImage coverImage, iconImage;
    private AdTextView actionView;
    private RatingBarView ratingBar;
    private NativeText scoreText;

    public AdOverlayController(Context context) {
        this.context = context;
    }

    /**
     * Every lookup is optional, and a field is assigned only when a node of the right type is
     * found. Calling this again with a tree that lacks a node therefore leaves the earlier
     * reference in place instead of clearing it.
     */
    public void bindViews(RewardVideoView rewardVideoView, ViewBase fullView) {
        if (fullView == null) {
            return;
        }
        labelView = fullView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 189));
        backgroundView = fullView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 15));
        if (labelView != null) {
            // Label and background start at visibility 0 here; showBlurBackground and
            // showVideoLayout later switch them between 1 and 2.
            labelView.setVisibility(0);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(0);
        }
        ViewBase videoView = fullView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 14));
        if (videoView instanceof PlayerView) {
            playerView = (PlayerView) videoView;
        }
        // Title, cover and mask are searched only inside the detail node, so all three stay unset
        // when that node is absent.
        ViewBase detailView = fullView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 53));
        if (detailView != null) {
            ViewBase title = detailView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 57));
            if (title instanceof NativeText) {
                titleText = (NativeText) title;
            }
            ViewBase cover = detailView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 243));
            if (cover instanceof NativeImage) {
                coverImage = (NativeImage) cover;
            }
            ViewBase maskView = detailView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 8));
            if (maskView != null) {
                maskView.setVisibility(2);
            }
        }
        ViewBase hardClickView = fullView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 168));
        if (hardClickView instanceof NativeText) {
            // The local variable shadows the field; the touch listener below captures this local,
            // which is the same object stored in the field for this bind.
            NativeText clickText = (NativeText) hardClickView;
            this.clickText = clickText;
            View view = clickText.getNativeView();
            if (view != null) {
                // While the text is clickable or click2, every touch event is consumed, and only
                // ACTION_UP calls onBackPressed, so one tap triggers it once. Otherwise false lets
                // the view handle the touch normally.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (clickText.isClickable() ||
                                clickText.isClick2()) {
                            if (event.getAction() == MotionEvent.ACTION_UP && rewardVideoView != null) {
                                rewardVideoView.onBackPressed();
                            }
                            return true;
                        }
                        return false;
                    }
                });
            }
            // A default text is set only when the template left the text empty, so template text
            // wins.
            if (com.vivo.advv.TextUtils.isEmpty(clickText.getText())) {
                clickText.setText(StringDecoder2.decode(new byte[]{}, 243));
            }
        }
        ViewBase clickView = fullView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 0));
        if (clickView instanceof AdTextView) {
            this.actionView = (AdTextView) clickView;
        }
        // 查找评分组件
        ViewBase ratingBarView = fullView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 213));
        if (ratingBarView instanceof RatingBarView) {
            ratingBar = (RatingBarView) ratingBarView;
        }
        // 查找评分数字
        ViewBase scoreView = fullView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 240));
        if (scoreView instanceof NativeText) {
            scoreText = (NativeText) scoreView;
        }
        // 查找下载人数
        ViewBase descView = fullView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 216));
        if (descView instanceof NativeText) {
            descText = (NativeText) descView;
        }
        // 查找应用图标
        ViewBase iconView = fullView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 184));
        if (iconView instanceof NativeImage) {
            iconImage = (NativeImage) iconView;
        }
        // 获取应用信息视图
        this.appInfoView = fullView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 1));
    }

    /**
     * 绑定AdInfo到Controller
     */
    public void bindAd(AdInfo ad, String sourceTag, BackUrlInfo backUrlInfo, int index, int total) {
        // ad must not be null, because loadImageIfMissing reads its background image URL right
        // away.
        this.ad = ad;
        this.ad = ad;
        this.backUrlInfo = backUrlInfo;
        this.sourceTag = sourceTag;
        ad.getAdId();
        this.index = index;
        this.total = total;
        loadImageIfMissing();
    }

    /**
     * The blurred bitmap is built only for ads without a background image URL; otherwise
     * blurBitmap keeps its earlier value.
     */
    private void loadImageIfMissing() {
        if (TextUtils.isEmpty(ad.getBgImageUrl())) {
            loadCoverBitmap(ad);
        }
    }

    /**
     * 绑定广告信息到详情卡片
     */
    public void bindInfo(Context context) {
        // Does nothing before bindAd. Text and icon are filled only when empty, so values already
        // set by the template are kept.
        if (ad == null) {
            return;
        }
        AdExtraInfo adExtraInfo = ad.getExtraInfo();
        if (adExtraInfo != null) {
            float score = 5.0F;
            if (adExtraInfo != null) {
                float adScore = adExtraInfo.getScore();
                // Clamps the score into 4.0 to 5.0: 3.2 becomes 4.0, 5.6 becomes 5.0, 4.5 stays.
                if (adScore < 4.0F) {
                    adScore = 4.0F;
                }
                if (adScore > 5.0F) {
                    adScore = 5.0F;
                }
                score = adScore;
            } else {
                score = 4.0F;
            }

            // 设置评分
            if (ratingBar != null) {
                ratingBar.setRating(score);
            }
            // 设置评分数字
            if (scoreText != null && com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
                // Float concatenation gives text such as 4.5 or 4.0.
                scoreText.setText(score + "");
            }
            // 设置下载人数
            if (descText != null && com.vivo.advv.TextUtils.isEmpty(descText.getText())) {
                String downloadCount = adExtraInfo.getDownloadCount();
                // The suffix is appended only when there is a download count; an empty count
                // leaves the text empty.
                if (!com.vivo.advv.TextUtils.isEmpty(downloadCount)) {
                    descText.setText(downloadCount + StringDecoder.decode(new byte[]{}, 239));
                }
            }
            // 设置应用图标
            if (iconImage != null && com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                // A local drawable is used only when the icon has no source set.
                Drawable iconDrawable = BitmapUtil.getDrawable(
                        context, StringDecoder2.decode(new byte[]{}, 47));
                iconImage.setImageDrawable(iconDrawable, true);
            }
        } else {
            // Without extra info, all five app-info nodes get visibility 2. appInfoView is changed
            // only here, never in the branch above.
            if (ratingBar != null) {
                ratingBar.setVisibility(2);
            }

            if (scoreText != null) {
                scoreText.setVisibility(2);
            }

            if (appInfoView != null) {
                appInfoView.setVisibility(2);
            }

            if (descText != null) {
                descText.setVisibility(2);
            }

            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
    }

    /**
     * 将广告数据传给播放器
     */
    public void startVideo() {
        // Hands the stored ad and paging values to the player; does nothing when the tree had no
        // PlayerView.
        if (playerView != null) {
            playerView.bindAd(ad, sourceTag, backUrlInfo, index, total);
        }
    }

    /**
     * 暂停视频播放
     */
    public void pauseVideo() {
        if (playerView != null) {
            playerView.pause();
        }
    }

    /**
     * 恢复视频播放
     */
    public void resumeVideo() {
        if (playerView != null) {
            playerView.resume();
        }
    }

    /** 设置视频播放器自动播放 */
    public void setPlayerAutoPlay(boolean autoPlay) {
        if (playerView != null) {
            playerView.setAutoPlay(autoPlay);
        }
    }

    /** 设置视频播放器静音 */
    public void setPlayerVolume(boolean mute) {
        if (playerView != null) {
            playerView.setVolume(mute);
        }
    }

    /** 设置视频播放器回调 */
    public void setPlayerCallback(WebCallback callback) {
        if (playerView != null) {
            playerView.setWebCallback(callback);
        }
    }

    /**
     * 销毁播放器
     */
    public void destroyPlayer() {
        if (playerView != null) {
            playerView.destroy();
        }
    }

    /** 设置封面图 */
    public void setCoverImage(String text, Bitmap coverBitmap) {
        // A null bitmap sets the cover to visibility 2. The title is overwritten only with
        // non-empty text.
        if (coverBitmap != null) {
            if (coverImage != null) {
                coverImage.setBitmap(coverBitmap);
            }
        } else {
            if (coverImage != null) {
                coverImage.setVisibility(2);
            }
        }
        if (titleText != null && !TextUtils.isEmpty(text)) {
            titleText.setText(text);
        }
    }

    /**
     * Only ad styles 2, 8 and 12 lead to a blur; other styles and a null material do nothing. The
     * async path blurs when the loader calls back, and the sync path decodes from the cache, which
     * may return null.
     */
    private void loadCoverBitmap(final AdInfo ad) {
        int adStyle = ad.getAdStyle();
        AdMaterial material = ad.getMaterial();
        if (material == null) {
            return;
        }
        final String imgUrl = material.getImageUrl();
        switch (adStyle) {
            case 2:
            case 8:
            case 12:
                if (ad.isAsyncImageLoad()) {
                    ImageLoader.getInstance().load(imgUrl, new ImageLoadCallback() {
                        @Override
                        public void onBitmapLoaded(String url, Bitmap bitmap) {
                            applyBlurEffect(bitmap);
                        }
                    });
                } else {
                    final Bitmap bitmap = CacheManager.getInstance().decodeBitmap(imgUrl);
                    this.applyBlurEffect(bitmap);
                }
                break;
            default:
                break;
        }
    }

    private void applyBlurEffect(final Bitmap bitmap) {
        // Stops unless the bitmap is usable, extra info exists and its blur flag is nonzero.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (ad.getExtraInfo() == null) {
            return;
        }
        if (!(ad.getExtraInfo().getBlurFlag() != 0)) {
            return;
        }

        // The image must match the screen: in portrait 720x1280 passes and 1280x720 is skipped, in
        // landscape the reverse. A square image passes in both.
        boolean isBitmapCorrectWay = NetworkUtils2.isPortrait(context)
                ? bitmap.getWidth() <= bitmap.getHeight()
                : bitmap.getWidth() >= bitmap.getHeight();
        if (isBitmapCorrectWay) {
            BlurUtil.blur(bitmap, 1f, 20, new BlurUtil.BlurCallback() {
                @Override
                public void onBlurred(Bitmap blurred) {
                    // The result is dropped when the Activity is finishing, so nothing is stored
                    // for a closing screen.
                    if (isActivityFinishing(context)) {
                        return;
                    }
                    if (blurred != null && !blurred.isRecycled()) {
                        blurBitmap = blurred;
                    }
                }

                @Override
                public void onFailed() {
                    // Failure only logs; blurBitmap keeps its old value, and showBlurBackground
                    // uses its fallbacks.
                    LogUtil.log(StringDecoder.decode(new byte[]{}, 167),
                            StringDecoder2.decode(new byte[]{}, 248));
                }
            });
        }
    }

    /**
     * Contexts that are not an Activity count as not finishing.
     */
    private boolean isActivityFinishing(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }

    /**
     * 判断标签视图是否可见
     */
    public boolean isLabelVisible() {
        return labelView != null && labelView.getVisibility() == 1;
    }

    /**
     * 显示模糊背景并隐藏视频层
     */
    public void showBlurBackground() {
        // Shows label and background, sets the player to visibility 2, then paints the background.
        // Requires bindAd first, since ad is read without a null check.
        if (labelView != null) {
            labelView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }
        // 隐藏视频层
        if (playerView != null) {
            playerView.setVisibility(2);
        }
        // 恢复广告背景
        Paint shaderPaint = null;
        AdMaterial material = ad.getMaterial();
        String url = material == null ? "" : material.getImageUrl();
        // Picks the bitmap in order: the blurred bitmap if usable, else the material image decoded
        // from cache (skipped for an empty URL), else a bundled bitmap.
        final Bitmap blurBitMap = blurBitmap != null && !blurBitmap.isRecycled() ? blurBitmap
                : (!TextUtils.isEmpty(url) ? CacheManager.getInstance().decodeBitmap(url) : null);
        final Bitmap createBitmap = blurBitMap == null ? BitmapUtil.getBitmap(this.context, StringDecoder.decode(new byte[]{}, 22)) : blurBitMap;
        if (createBitmap != null) {
            // A bitmap matching the screen orientation, for example 1080x1920 in portrait, is
            // tiled through a repeating shader. A mismatched one, such as 1920x1080 in portrait,
            // is set as a plain background image.
            if (NetworkUtils2.isPortrait(this.context)) {
                if (createBitmap.getHeight() >= createBitmap.getWidth()) {
                    shaderPaint = new Paint();
                    shaderPaint.setShader(new BitmapShader(createBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else if (createBitmap.getHeight() <= createBitmap.getWidth()) {
                shaderPaint = new Paint();
                shaderPaint.setShader(new BitmapShader(createBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            }
            if (backgroundView != null) {
                // 方向相符时平铺着色，否则直接设为背景图
                if (shaderPaint != null) {
                    backgroundView.setShaderPaint(shaderPaint);
                } else {
                    backgroundView.setBackgroundImg(createBitmap);
                }
            }
        }
    }

    public boolean isClickTextVisible() {
        return clickText != null && clickText.getVisibility() == 1;
    }

    public void showClickArea() {
        if (clickText != null) {
            clickText.setVisibility(1);
        }
    }

    /**
     * 设置播放器静音
     */
    public void setMuted(boolean muted) {
        if (playerView != null) {
            playerView.setMuted(muted);
        }
    }

    /**
     * The countdown calls this when it reaches zero.
     */
    public void showClickText() {
        if (clickText != null) {
            clickText.setVisibility(1);
        }
    }

    public void hideLabel() {
        if (labelView != null) {
            labelView.setVisibility(2);
        }
    }

    /**
     * Reverses showBlurBackground: label to 1, background to 2, and the player shown again and
     * restarted from position 0.
     */
    public void showVideoLayout() {
        if (labelView != null) {
            labelView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(2);
        }
        // 显示视频
        if (playerView != null) {
            playerView.setVisibility(1);
            playerView.seekTo(0);
            playerView.start();
        }
    }

    /**
     * Passes the ad to the action view so it can update its state; skipped when the tree had no
     * such view.
     */
    public void reportShown() {
        if (actionView != null) {
            actionView.applyState(ad);
        }
    }

    /**
     * Bound to the main looper, so ticks run on the UI thread whichever thread starts the
     * countdown.
     */
    private final Handler countdownHandler = new Handler(Looper.getMainLooper());
    /** Seconds left before the end state shows its click text; -1: not counting yet. */
    private int countdownLeft = -1;
    /**
     * Each tick takes one second off. With a delay of 3, ticks go 3 to 2 to 1 to 0, and the click
     * text shows about 3 seconds after the start.
     */
    private final Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            countdownLeft--;
            if (countdownLeft <= 0) {
                showClickText();
            } else {
                countdownHandler.postDelayed(this, 1000L);
            }
        }
    };

    /** The state after the reward: the end card in place of the video. */
    public void switchToEndState() {
        // Only swaps the layers; the countdown has to be started separately.
        showBlurBackground();
    }

    /** Counts the ad's end-card delay down (from where it was paused), then shows the click text. */
    public void startCountdown() {
        // The delay is read only while the value is still -1, so a restart after pauseCountdown
        // continues from what is left. The value is not reset after reaching 0, so a later start
        // shows the text at once.
        if (countdownLeft < 0) {
            // The cast drops any fraction of the delay, and a missing ad or reward config gives 0,
            // which shows the text immediately.
            countdownLeft = ad != null && ad.getRewardConfig() != null ? (int) ad.getRewardConfig().getEndCardDelay() : 0;
        }
        // Removing the pending tick first keeps repeated starts from running two chains at once.
        countdownHandler.removeCallbacks(countdownTick);
        if (countdownLeft <= 0) {
            showClickText();
        } else {
            countdownHandler.postDelayed(countdownTick, 1000L);
        }
    }

    /**
     * Stops the pending tick but keeps countdownLeft, so startCountdown resumes from the same
     * second.
     */
    public void pauseCountdown() {
        countdownHandler.removeCallbacks(countdownTick);
    }
}
