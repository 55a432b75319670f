/*
 * Interstitial view that the presenter drives in a set order: setData and setCallback, then a
 * load*Layout call to build the views, then bindActionButton and initFeedback, which need the
 * built views. Attaching to the window starts the material once. Clicks record the last touch-down
 * point, which dispatchTouchEvent captures, and pass it with an area and type to the callback.
 * Video events go straight to the callback, and release cuts that link.
 */
package com.vivo.mobilead.unified.interstitial.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.AdDialogData;
import com.vivo.ad.dialog2.ItemListDialog;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.view.AdDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.player.PlayerListener;
import com.vivo.mobilead.unified.base.vaf.widget.VideoPlayerView;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * The interstitial ad's view: the ad's image, title, description and action button, a close button and a
 * feedback button (the feedback-reason list). Clicks and close go to its AdViewCallback (InterstitialAdPresenter).
 * Once on the window it starts its material and tells the callback: an image ad shows its picture, a video ad plays
 * through the SDK's player. The action button also opens the ad's dialog (AdDialog), through the presenter's
 * dialog callback.
 */
public class InterstitialAdView extends FrameLayout {
    /** A click's area: the cover (image, texts) or the action button. */
    public static final int AREA_COVER = 1;
    /**
     * Also used for the dialog's tag-9 view.
     */
    public static final int AREA_BUTTON = 2;

    public interface AdViewCallback {
        void onAdClick(int clickPosX, int clickPosY, int upPosX, int upPosY, double touchAreaWidth, double touchAreaHeight,
                       boolean clicked, boolean deeplink, int clickArea, int clickType, boolean isAutoClick);

        void onAdClose();

        void onVideoPrepared();

        void onVideoStart();

        void onVideoStop();

        void onVideoPause();

        void onVideoResume();

        void onVideoProgressChanged(int progress);

        void onVideoProgress(long current, long total);

        void onVideoCompletion();

        void onVideoError(int errorCode, int extra, String message);
    }

    private final Activity activity;
    private final String positionId;
    private AdInfo adInfo;
    private AdViewCallback callback;
    private AdDialog.DialogCallback dialogCallback;
    private DialogInterface.OnShowListener feedbackShowListener;
    private DialogInterface.OnDismissListener feedbackDismissListener;
    private LinearLayout content;
    private ImageView imageView;
    private TextView titleView;
    private TextView descView;
    private TextView actionButton;
    private TextView feedbackButton;
    /**
     * Touch-down point relative to this view; each click sends it as both the down and the up
     * position.
     */
    private int downX;
    private int downY;
    private VideoPlayerView player;
    /**
     * Keeps startMaterial to one run, even if the view is detached and attached again.
     */
    private boolean started;

    public InterstitialAdView(Activity activity, String positionId) {
        super(activity);
        this.activity = activity;
        this.positionId = positionId;
    }

    public void setData(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setCallback(AdViewCallback callback) {
        this.callback = callback;
    }

    /** Image above the texts. */
    public void loadDefaultLayout() {
        buildLayout(LinearLayout.VERTICAL);
    }

    /** Image beside the texts. */
    public void loadAlternateLayout() {
        buildLayout(LinearLayout.HORIZONTAL);
    }

    private void buildLayout(int orientation) {
        // Clearing first lets either layout replace the other, but it also removes an earlier
        // feedback button, so initFeedback must run after this.
        removeAllViews();
        // The dark backdrop has alpha 160 of 255, so the app shows through it dimly.
        setBackgroundColor(Color.argb(160, 0, 0, 0));
        content = new LinearLayout(activity);
        content.setOrientation(orientation);
        content.setBackgroundColor(Color.WHITE);
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        content.addView(imageView, new LinearLayout.LayoutParams(DensityUtil.dp2px(activity, 280), DensityUtil.dp2px(activity, 160)));
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        titleView.setTextColor(Color.BLACK);
        descView = new TextView(activity);
        descView.setTextColor(Color.DKGRAY);
        actionButton = new TextView(activity);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setBackgroundColor(Color.rgb(0x41, 0x5f, 0xff));
        texts.addView(titleView);
        texts.addView(descView);
        texts.addView(actionButton);
        content.addView(texts);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(v -> close());
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // Texts are filled only when setData ran first; renderContent may overwrite them later.
        if (adInfo != null && adInfo.getMaterial() != null) {
            titleView.setText(adInfo.getMaterial().getTitle());
            descView.setText(adInfo.getMaterial().getSummary());
        }
        // Cover clicks report cover = true, area 1, type 1.
        View.OnClickListener coverClick = v -> click(v, true, AREA_COVER, 1);
        imageView.setOnClickListener(coverClick);
        titleView.setOnClickListener(coverClick);
        descView.setOnClickListener(coverClick);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Recorded before the event reaches the children, so their click listeners read this
        // touch's coordinates.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    private void click(View v, boolean cover, int area, int type) {
        if (callback != null) {
            // The clicked view's own size is reported as the touch area, and deeplink and
            // auto-click are always false here.
            callback.onAdClick(downX, downY, downX, downY, v.getWidth(), v.getHeight(), cover, false, area, type, false);
        }
    }

    public void bindActionButton(String label, AdDialog.DialogCallback dialogCallback, String positionId) {
        this.dialogCallback = dialogCallback;
        // Does nothing unless a layout has already been built.
        if (actionButton != null) {
            actionButton.setText(label);
            actionButton.setOnClickListener(v -> {
                // The click is reported before the dialog opens. Button clicks report cover =
                // false, area 2, type 2.
                click(v, false, AREA_BUTTON, 2);
                openDialog();
            });
        }
    }

    /** The ad's dialog (its app or its picture), run as the SDK runs its UI work: a fault ends it, logged. */
    private void openDialog() {
        new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdDialogData data = new AdDialogData();
                data.setType(adInfo.getExtraInfo() != null ? 20 : 0);
                data.setLoaded(true);
                // Taken from the views, so the dialog shows whatever text renderContent last set.
                data.setTitle(titleView.getText().toString());
                data.setDescription(descView.getText().toString());
                com.vivo.ad.dialog.AdDialog dialog = new com.vivo.ad.dialog.AdDialog(activity, adInfo,
                        adInfo.getExtraInfo(), data, positionId,
                        (view, rawX, rawY, x, y, clicked) -> click(view, !Integer.valueOf(9).equals(view.getTag()),
                                Integer.valueOf(9).equals(view.getTag()) ? AREA_BUTTON : AREA_COVER, 1), 1);
                dialog.bindData();
                // dialogCallback comes from bindActionButton and is used unchecked here.
                dialog.setOnDismissListener(d -> dialogCallback.dismiss());
                dialogCallback.onShow();
                dialog.show();
            }
        }.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, and the started flag stops repeats. An attach before setCallback
        // or setData starts nothing, but a later attach will try again.
        startMaterial();
    }

    /** Shows the ad's picture, or plays its video, once; the callback hears the start as the player tells it. */
    private void startMaterial() {
        if (started || callback == null || adInfo == null || imageView == null) {
            return;
        }
        // Set before either branch, so a failed start is never retried.
        started = true;
        if (!AdCheckUtil.hasVideo(adInfo)) {
            imageView.setImageBitmap(CacheManager.getInstance().decodeBitmap(AdDataUtil.getCachePath(adInfo)));
            // An image ad also sends onVideoStart, so the presenter treats a shown picture as a
            // started video.
            callback.onVideoStart();
            return;
        }
        AdMaterial material = adInfo.getMaterial();
        player = new VideoPlayerView(new VafContext(activity), null);
        player.setVideoId(material.getVideoId());
        player.setVideoDuration(material.getDuration());
        player.setPlayListener(new PlayerListener() {
            @Override
            public void onVideoError(int what, int extra, String message) {
                callback.onVideoError(what, extra, message);
            }

            @Override
            public void onVideoPrepared() {
                callback.onVideoPrepared();
            }

            @Override
            public void onVideoCompletion() {
                callback.onVideoCompletion();
            }

            @Override
            public void onVideoPause() {
                callback.onVideoPause();
            }

            @Override
            public void onVideoResume() {
                callback.onVideoResume();
            }

            @Override
            public void onVideoStart() {
                callback.onVideoStart();
            }

            @Override
            public void onProgress(long currentMs, long totalMs) {
                callback.onVideoProgress(currentMs, totalMs);
            }

            @Override
            public void onStateChanged(int what) {
            }

            @Override
            public void onRenderStart() {
            }
        });
        // The player goes in at index 0 with the image's 280x160 dp layout params, taking the
        // image's slot, and the image is hidden.
        content.addView(player.getNativeView(), 0, imageView.getLayoutParams());
        imageView.setVisibility(GONE);
        player.play();
    }

    /** The end card: what shows once the ad's video (if any) is over or closed. */
    public void renderContent(Bitmap icon, Bitmap image, String title, String desc, float score, String reviewInfo,
                              AdInfo ad, String adLogo, String adText, String tag, boolean hasVideo, boolean isGif,
                              boolean hasThreeImages, String imagePath) {
        if (content == null) {
            loadDefaultLayout();
        }
        // The image wins over the icon; when both are null, the picture is cleared.
        imageView.setImageBitmap(image != null ? image : icon);
        titleView.setText(title);
        // A negative score leaves desc alone. Otherwise desc "Fun", score 4.5 and review "10k"
        // give "Fun  4.5 10k", and a null review gives "Fun  4.5".
        descView.setText(score >= 0 ? desc + "  " + score + (reviewInfo == null ? "" : " " + reviewInfo) : desc);
    }

    public void setFeedBackShowListener(DialogInterface.OnShowListener listener) {
        feedbackShowListener = listener;
    }

    public void setFeedBackDismissListener(DialogInterface.OnDismissListener listener) {
        feedbackDismissListener = listener;
    }

    /** A feedback button that opens the ad's feedback-reason list. */
    public void initFeedback() {
        // No reason items means no button. getAdItems() is used without a null check.
        if (adInfo == null || adInfo.getAdItems().isEmpty()) {
            return;
        }
        feedbackButton = new TextView(activity);
        feedbackButton.setText("...");
        feedbackButton.setTextColor(Color.WHITE);
        // The show and dismiss listeners are read when the button is clicked, so their setters may
        // be called after initFeedback.
        feedbackButton.setOnClickListener(v -> new ItemListDialog.Builder(activity).setAdData(adInfo).setTag(positionId)
                .setOnShowListener(feedbackShowListener).setOnDismissListener(feedbackDismissListener).show());
        addView(feedbackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    private void close() {
        if (callback != null) {
            callback.onAdClose();
        }
    }

    public void handleBackPressed() {
        close();
    }

    public void pauseVideo() {
        if (player != null) {
            player.pause();
        }
    }

    public void resumeVideo() {
        if (player != null) {
            player.resume();
        }
    }

    public void release() {
        if (player != null) {
            player.stop();
        }
        // Clearing the callback stops later player events and clicks from reaching the presenter,
        // and started is not reset.
        callback = null;
        removeAllViews();
    }

    public int getCurrentPosition() {
        // Image ads have no player, so both this and getDuration return 0 for them.
        return player == null ? 0 : player.getCurrentPosition();
    }

    public int getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    /** The ad's material type (1 image, 2 video, ...). */
    public int getMaterialStyle() {
        // Returns 0 when there is no ad or no material.
        return adInfo == null || adInfo.getMaterial() == null ? 0 : adInfo.getMaterial().getType();
    }
}
