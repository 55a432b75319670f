/*
 * Builds and fills a fixed-width ad dialog. initViews creates the whole view tree once: a root
 * holding a media layer (main image, optional shake overlay, and a vertical info column with icon
 * block, texts, rating and button) and a full-size bottom image. bindData then reads dialogData
 * and picks one of three presentations by toggling visibility: an app layout, an image layout, or
 * a bottom-image layout. Clickable regions forward to widgetListener with tag 8, and the button
 * uses tag 9. dismiss reports slide and shake figures before releasing download state for adInfo.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ShakeConfig;
import com.vivo.ad.view.AdActionLayout;
import com.vivo.ad.view.AdActionListener;
import com.vivo.ad.view.AdClickableLayout;
import com.vivo.ad.view.AdEventListener;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.AdRelativeLayout;
import com.vivo.ad.view.ControlBar;
import com.vivo.ad.view.RatingView;
import com.vivo.ad.view.RoundCornerImageView;
import com.vivo.ad.view.ShakeView;
import com.vivo.mobilead.unified.base.view.AdButton;
import com.vivo.mobilead.unified.base.view.interact.InteractionListener;
import com.vivo.mobilead.unified.base.view.interact.InteractionViewHelper;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AppInfoUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.ClickAreaUtil;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.event.DownloadHelper;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.strings.StringDecoder;
import app.strings.TextDecoder;

import java.io.File;

/**
 * Serves as its own show listener and as the interaction callback, so ControlBar and
 * InteractionViewHelper can report clicks and triggers back through onClick and onTrigger.
 */
public class AdDialog extends BaseAdDialog implements DialogInterface.OnShowListener, InteractionListener {

    /**
     * Icon, title and description are used only by the app layout; bindData hides them in the
     * other two layouts.
     */
    public AdImageView iconView;
    public TextView titleView;
    public TextView descView;

    /**
     * Vertical column whose child order is set by the insertion order in initViews; bindData
     * re-anchors it to the bottom centre in the image layout.
     */
    private LinearLayout infoLayout;

    /**
     * Parent of the main image, the optional bottomShakeView and infoLayout; it is shown for
     * loaded, clickable or video data and hidden otherwise.
     */
    private AdRelativeLayout mediaLayout;

    private RoundCornerImageView mainImage;

    /**
     * Drawn above mediaLayout because it is added to rootLayout later; it is visible only in the
     * bottom-image layout.
     */
    public RoundCornerImageView bottomImage;

    public AdActionLayout actionLayout;

    private RatingView ratingView;

    /**
     * Holds the second ControlBar view so bindData can remove it from infoLayout again when the
     * app layout is chosen.
     */
    private View adView;

    public AdButton adButton;

    /**
     * Reassigned by each ControlBar creation; dismiss reads the slide figures from whichever
     * instance was assigned last.
     */
    private ControlBar touchTracker;

    //震动感应
    private ShakeView shakeView;

    /**
     * Overlay for the main image in the media layer, whereas shakeView covers bottomImage; each is
     * created only when shaking is enabled in the ad config.
     */
    private ShakeView bottomShakeView;
    
    public AdDialog(Context context, AdInfo adInfo, AdExtraInfo adExtraInfo, AdDialogData adDialogData, String source, AdEventListener widgetListener, int showType) {
        super(context, adInfo, adExtraInfo, adDialogData, source, widgetListener, showType);

        // The dialog is 260 dp wide, or 276 dp when app info is shown; the height wraps its
        // content.
        int width = DensityUtil.dp2px(getContext(), 260);
        if (AppInfoUtil.shouldShowAppInfo(adInfo)) {
            width = DensityUtil.dp2px(getContext(), 276);
        }
        super.setContentView(contentView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds a solid fill with rounded corners. The eight values are the x and y radii of the four
     * corners, each 3.33 dp, and the null inset means nothing is cut out.
     */
    private Drawable createRoundBackground(int color) {
        float radius = DensityUtil.dp2px(getContext(), 3.33f);
        RoundRectShape roundRectShape = new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }

    /**
     * The labels exist only after addTopLabels runs, which happens only when app info is shown, so
     * each one is null-checked.
     */
    private void setPrimaryVisibility(int visibility) {
        if (this.topLabel != null) {
            this.topLabel.setVisibility(visibility);
        }

        if (this.topSubLabel != null) {
            this.topSubLabel.setVisibility(visibility);
        }
    }

    /**
     * subtitleView and priceView come from addSubtitleView and addPriceView, which likewise run
     * only for app info, hence the null checks.
     */
    private void setSecondaryVisibility(int visibility) {
        if (this.subtitleView != null) {
            this.subtitleView.setVisibility(visibility);
        }

        if (this.priceView != null) {
            this.priceView.setVisibility(visibility);
        }
    }

    /**
     * Adds two centred 11 dp labels, stacked in one clickable column, at the current end of
     * infoLayout; initViews calls this after the rating and before the button.
     */
    private void addTopLabels() {
        AdClickableLayout titleLayout = new AdClickableLayout(getContext());
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        
        TextView primary = new TextView(getContext());
        primary.setGravity(Gravity.CENTER);
        primary.setTextColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 129)));
        primary.setShadowLayer(DensityUtil.dp2px(getContext(), 1), 0, DensityUtil.dp2px(getContext(), 1), Color.parseColor(StringDecoder.decode(new byte[]{}, 111)));
        primary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        primary.setSingleLine();
        primary.setEllipsize(TextUtils.TruncateAt.END);
        this.topLabel = primary;

        // The local variable is reused for the second label, and topLabel already holds the first
        // one.
        primary = new TextView(getContext());
        primary.setGravity(Gravity.CENTER);
        primary.setEllipsize(TextUtils.TruncateAt.END);
        primary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        primary.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 219)));
        primary.setShadowLayer(DensityUtil.dp2px(getContext(), 1), 0, DensityUtil.dp2px(getContext(), 1), Color.parseColor(StringDecoder.decode(new byte[]{}, 55)));
        this.topSubLabel = primary;

        titleLayout.addView(this.topLabel);
        titleLayout.addView(this.topSubLabel);

        // Tag 8 is the same tag given to every whole-area click target; clicks on this column go
        // to widgetListener.
        titleLayout.setTag(8);
        titleLayout.setOnADWidgetClickListener(widgetListener);
        infoLayout.addView(titleLayout, titleLayoutParams);
    }

    /**
     * Added after adButton in initViews, so this text sits below the button, with 13 dp above it
     * and 10 dp below.
     */
    private void addSubtitleView() {
        AdClickableLayout subtitleLayout = new AdClickableLayout(getContext());
        subtitleLayout.setOrientation(LinearLayout.VERTICAL);
        this.subtitleView = new TextView(getContext());
        this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        this.subtitleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 28)));
        LinearLayout.LayoutParams subtitleLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleLayoutParams.gravity = Gravity.CENTER;
        subtitleLayoutParams.topMargin = DensityUtil.dp2px(getContext(), 13);
        subtitleLayoutParams.bottomMargin = DensityUtil.dp2px(getContext(), 10);

        subtitleLayout.addView(this.subtitleView);
        subtitleLayout.setTag(8);
        subtitleLayout.setOnADWidgetClickListener(widgetListener);
        infoLayout.addView(subtitleLayout, subtitleLayoutParams);
    }

    /**
     * Called directly after the title is added, so the price line takes the title's position, with
     * margins of 20 dp above and 7 dp below.
     */
    private void addPriceView() {
        AdClickableLayout priceLayout = new AdClickableLayout(getContext());
        priceLayout.setOrientation(LinearLayout.VERTICAL);
        this.priceView = new TextView(getContext());
        this.priceView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 115)));
        this.priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        this.priceView.setSingleLine();
        this.priceView.setEllipsize(TextUtils.TruncateAt.END);
        this.priceView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams priceLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        priceLayoutParams.setMargins(0, DensityUtil.dp2px(getContext(), 20), 0, DensityUtil.dp2px(getContext(), 7));
        // The margins are set on priceView inside its wrapper; the wrapper itself is added with
        // default params.
        this.priceView.setLayoutParams(priceLayoutParams);

        priceLayout.addView(this.priceView);
        priceLayout.setTag(8);
        priceLayout.setOnADWidgetClickListener(widgetListener);
        infoLayout.addView(priceLayout);
    }

    /**
     * Callers check that the ad config exists and that shaking is enabled before calling this, so
     * getAdConfig() is not null-checked here.
     */
    private ShakeView createShakeView() {
        ShakeView shakeView = new ShakeView(getContext());

        ShakeConfig sc = adInfo.getAdConfig().getShakeConfig();
        if (sc != null) {
            shakeView.setDistanceThreshold(sc.getDistanceThreshold());
        } else {
            // When the config has no ShakeConfig, the distance threshold falls back to 10.0.
            float shakeThreshold = (float) 10.0;
            shakeView.setDistanceThreshold(shakeThreshold);
        }
        return shakeView;
    }

    @Override
    public void onClick(int jumpType, double interval, View clickView, int downX, int downY, int upX, int upY) {
        if (widgetListener != null && widgetListener instanceof AdActionListener) {
            ((AdActionListener) widgetListener).onAdClick(clickView, -999, -999, -999, -999, 0.0D, 0.0D, true, 2);
        }
    }

    @Override
    public void dismiss() {
        // The dialog is dismissed first; the tracker and shake views are only read afterwards.
        super.dismiss();
        double x = 0.0;
        double y = 0.0;
        double speed = 0.0;
        // Without a ControlBar, all three reported values stay 0.0.
        if (touchTracker != null) {
            x = touchTracker.getSlideX();
            y = touchTracker.getSlideY();
            speed = touchTracker.getSlideDistance();
        }

        // When shaking is enabled, the shake distance replaces the slide distance, and shakeView
        // is preferred over bottomShakeView. For example, a slide distance of 120 and a shakeView
        // distance of 35 report 35.
        if (adInfo != null && adInfo.getAdConfig() != null && adInfo.getAdConfig().isShakeEnabled()) {
            if (shakeView != null) {
                speed = shakeView.getDistance();
            } else if (bottomShakeView != null) {
                speed = bottomShakeView.getDistance();
            }
        }

        AdReportUtil.reportDismiss(adInfo, adExtraInfo, x, y, speed);

        // Download state for this ad is released after the report has been sent.
        DownloadHelper.release(adInfo);
    }

    @Override
    public void initViews() {

        // The root is 266.67 dp tall, and the main image uses the same height so that it fills the
        // root.
        int height = DensityUtil.dp2px(getContext(), 266.67f);

        rootLayout = new AdRelativeLayout(getContext());
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 111)));
        container.addView(rootLayout);

        mediaLayout = new AdRelativeLayout(getContext());
        mediaLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rootLayout.addView(mediaLayout);

        mainImage = new RoundCornerImageView(getContext(), DensityUtil.dp2px(getContext(), 3.33f));
        mainImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams mainImageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 266.67f));
        mainImage.setLayoutParams(mainImageLayoutParams);
        mediaLayout.addView(mainImage);

        // The overlay copies the main image's params, so it covers the image exactly. It is added
        // before infoLayout, so the info column is drawn above it.
        if (adInfo != null && adInfo.getAdConfig() != null && adInfo.getAdConfig().isShakeEnabled()) {
            bottomShakeView = createShakeView();
            mediaLayout.addView(bottomShakeView, new RelativeLayout.LayoutParams(mainImageLayoutParams));
        }

        infoLayout = new LinearLayout(getContext());
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams infoLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        infoLayout.setLayoutParams(infoLayoutParam);
        mediaLayout.addView(infoLayout);

        //创建bottom image
        bottomImage = new RoundCornerImageView(getContext(), DensityUtil.dp2px(getContext(), 3.33f));
        bottomImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bottomImage.setLayoutParams(lp);
        // Added to rootLayout after mediaLayout, so in the RelativeLayout it is drawn on top.
        // bindData keeps exactly one of the two visible.
        rootLayout.addView(bottomImage);

        actionLayout = new AdActionLayout(getContext());
        // The icon block is 106.67 dp tall with a 65.33 dp square icon centred in it.
        LinearLayout.LayoutParams p1Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(getContext(), 106.67f));
        actionLayout.setLayoutParams(p1Params);
        actionLayout.setBackgroundDrawable(BitmapUtil.getDrawable(getContext(), StringDecoder.decode(new byte[]{}, 90)));

        //icon image
        iconView = new AdImageView(getContext(), DensityUtil.dp2px(getContext(), 11));
        int imagewidth = DensityUtil.dp2px(getContext(), 65.33f);
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(imagewidth, imagewidth);
        iconLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconView.setLayoutParams(iconLp);
        actionLayout.addView(iconView);

        //模板控件
        if (showType == 1) {
            touchTracker = new ControlBar(getContext(), adInfo, widgetListener, this);
            View v = touchTracker.getView();
            if (v != null) {
                actionLayout.addView(v);
            }
        }

        infoLayout.addView(actionLayout);

        //标题
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 66)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.33f);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp.setMargins(0, DensityUtil.dp2px(getContext(), 20), 0, DensityUtil.dp2px(getContext(), 7));
        titleView.setLayoutParams(tlp);
        infoLayout.addView(titleView);

        if (AppInfoUtil.shouldShowAppInfo(adInfo)) {
            addPriceView();
        }

        //描述
        descView = new TextView(getContext());
        descView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 187)));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.67f);
        descView.setSingleLine();
        descView.setGravity(Gravity.CENTER);
        descView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        infoLayout.addView(descView);
        //星级
        ratingView = new RatingView(getContext());
        LinearLayout.LayoutParams rllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rllp.setMargins(0, DensityUtil.dp2px(getContext(), 5), 0, 0);
        infoLayout.addView(ratingView, rllp);

        if (showType == 1) {
            // A second ControlBar is created here, and its view goes into the info column. The
            // helper then adds an interaction view to rootLayout and returns its id, and that view
            // is sized like the main image with a bottom margin of 56.33 dp.
            touchTracker = new ControlBar(getContext(), adInfo, widgetListener, this);
            View tv = touchTracker.getView();
            adView = tv;

            if (adView != null) {
                infoLayout.addView(tv);
                int id = InteractionViewHelper.addInteractionView(this, -1, adInfo, getContext(), rootLayout, touchTracker);
                View view = rootLayout.findViewById(id);
                if (view != null) {
                    view.setTag(8);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mainImageLayoutParams);
                    layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 56.33f);
                    view.setLayoutParams(layoutParams);
                }
            }
        }

        if (AppInfoUtil.shouldShowAppInfo(adInfo)) {
            addTopLabels();
        }

        //底部
        adButton = new AdButton(getContext());
        adButton.initStyle();
        adButton.setText(adInfo);
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnLp.setMargins(0, DensityUtil.dp2px(getContext(), 6), 0, 0);
        btnLp.gravity = Gravity.CENTER;
        adButton.setLayoutParams(btnLp);
        infoLayout.addView(adButton);

        if (AppInfoUtil.shouldShowAppInfo(adInfo)) {
            addSubtitleView();
        }

        //设置tag
        adButton.setTag(9);
        adButton.setOnAWClickListener(widgetListener);

        // When the whole area is clickable, each media view that exists gets tag 8 and the widget
        // listener, so a tap anywhere on the ad is reported.
        if (ClickAreaUtil.isWholeAreaClickable(adInfo)) {
            if (mediaLayout != null) {
                mediaLayout.setTag(8);
                mediaLayout.setOnADWidgetClickListener(widgetListener);
            }

            if (mainImage != null) {
                mainImage.setTag(8);
                mainImage.setOnADWidgetClickListener(widgetListener);
            }

            if (bottomImage != null) {
                bottomImage.setTag(8);
                bottomImage.setOnADWidgetClickListener(widgetListener);
            }

            if (shakeView != null) {
                shakeView.setTag(8);
                shakeView.setOnADWidgetClickListener(widgetListener);
            }

            if (bottomShakeView != null) {
                bottomShakeView.setTag(8);
                bottomShakeView.setOnADWidgetClickListener(widgetListener);
            }

            if (actionLayout != null && actionLayout != null) {
                actionLayout.setTag(8);
                actionLayout.setOnADWidgetClickListener(widgetListener);
            }

            if (iconView != null) {
                iconView.setTag(8);
                iconView.setOnADWidgetClickListener(widgetListener);
            }
        }
    }

    @Override
    public void bindData() {

        if (dialogData == null) {
            return;
        }

        resetViews();

        if (dialogData.isLoaded() || dialogData.isClickable()
                || dialogData.isVideo()) {

            // The media layer sits on a white rounded background, and the bottom image is hidden.
            rootLayout.setBackgroundDrawable(createRoundBackground(Color.WHITE));
            mediaLayout.setVisibility(View.VISIBLE);
            bottomImage.setVisibility(View.GONE);

            int type = dialogData.getType();
            //显示app布局设置
            if (type == 20) {
                {
                    actionLayout.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                    descView.setVisibility(View.VISIBLE);

                    mainImage.setVisibility(View.GONE);
                    // For a gif URL, the bytes are loaded asynchronously from the video URL. The
                    // callback posts to iconView, so the gif is applied on the UI thread.
                    if (!dialogData.isGifUrl()) {
                        iconView.setImageBitmap(dialogData.getIconBitmap());
                    } else {
                        //设置gif
                        ImageLoader.getInstance().load(dialogData.getVideoUrl(), new ImageLoadCallback() {
                            @Override
                            public void onLoaded(String url, final byte[] bytes, final File file) {
                                iconView.post(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        iconView.setGifRoundWithOverlayColor(Color.WHITE);
                                        iconView.setGif(bytes, file);
                                    }
                                });
                            }
                        });
                    }
                    //设置view
                    titleView.setText(dialogData.getTitle());
                    descView.setText(dialogData.getDescription());


                    // The rating appears only when the score is above 0 and a download count is
                    // present. Otherwise it is made INVISIBLE, which still keeps its space in the
                    // column.
                    if (appInfo.getScore() > 0f && !TextUtils.isEmpty(appInfo.getDownloadCount())) {
                        ratingView.setDownloadStr(appInfo.getDownloadCount() + StringDecoder.decode(new byte[]{}, 100));
                        ratingView.setRating(appInfo.getScore() );
                        Configuration c = getContext().getResources().getConfiguration();
                        int currentOrientation = c.orientation;
                        LinearLayout.LayoutParams ralp = (LinearLayout.LayoutParams) ratingView.getLayoutParams();
                        // The gap above the rating is 14 dp in portrait and 9 dp in any other
                        // orientation.
                        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
                            ralp.setMargins(0, DensityUtil.dp2px(getContext(), 14), 0, 0);
                        } else {
                            ralp.setMargins(0, DensityUtil.dp2px(getContext(), 9), 0, 0);
                        }

                        ratingView.setLayoutParams(ralp);
                        ratingView.setVisibility(View.VISIBLE);
                    } else {
                        ratingView.setVisibility(View.INVISIBLE);
                    }

                    // With app info, the title and rating give way to the price line (name and
                    // version) and the subtitle (developer and size). Sizes are divided by 1024
                    // with truncation, so 5242880 becomes 5120 and 1500 becomes 1. The top labels
                    // are hidden because they serve the image layout.
                    if (AppInfoUtil.shouldShowAppInfo(adInfo) && this.topSubLabel != null) {
                        AdExtraInfo extraInfo = adInfo.getExtraInfo();
                        ratingView.setVisibility(View.GONE);
                        titleView.setVisibility(View.GONE);
                        this.priceView.setText(extraInfo.getAppName() + StringDecoder.decode(new byte[]{}, 137) + extraInfo.getVersionName());
                        this.subtitleView.setText(adInfo.getExtraInfo().getDeveloper() + TextDecoder.decode(new byte[]{}, 23) + (adInfo.getExtraInfo().getSize() / 1024L) + TextDecoder.decode(new byte[]{}, 164));
                        setPrimaryVisibility(View.GONE);
                    }

                    // In the app layout, the control bar view is taken out of the info column; the
                    // index check makes this harmless when it was never added.
                    if (showType == 1) {
                        if (infoLayout.indexOfChild(adView) >= 0) {
                            infoLayout.removeView(adView);
                        }
                    }
                }
            } else { //显示图片布局设置
                // The image layout hides every app widget and shows the bitmap in the main image
                // and, if present, in its shake overlay.
                actionLayout.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                descView.setVisibility(View.GONE);
                ratingView.setVisibility(View.GONE);
                mainImage.setVisibility(View.VISIBLE);
                mainImage.setImageBitmap(dialogData.getImageBitmap());

                if (bottomShakeView != null) {
                    bottomShakeView.setImageBitmap(dialogData.getImageBitmap());
                }


                // These params anchor infoLayout to the bottom centre, so the button sits over the
                // lower edge of the image.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

                LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                btnLp.setMargins(0, DensityUtil.dip2px(getContext(), 8), 0, DensityUtil.dip2px(getContext(), 23.33f));
                btnLp.gravity = Gravity.CENTER;
                // Without app info, the button gets 8 dp above and 23.33 dp below. With app info,
                // the top labels carry the name, version, size (divided by 1024) and developer,
                // while the price and subtitle are hidden.
                if (!AppInfoUtil.shouldShowAppInfo(adInfo)) {
                    adButton.setLayoutParams(btnLp);
                } else {
                    AdExtraInfo extraInfo = adInfo.getExtraInfo();
                    topLabel.setText(extraInfo.getAppName() + StringDecoder.decode(new byte[]{}, 71) + extraInfo.getVersionName() + StringDecoder.decode(new byte[]{}, 239) + (extraInfo.getSize() / 1024L) + TextDecoder.decode(new byte[]{}, 27));
                    topSubLabel.setText(extraInfo.getDeveloper());
                    setSecondaryVisibility(View.GONE);
                }
                infoLayout.setLayoutParams(lp);
            }

            // Action type 6 hides the button in both media layouts.
            if (6 == dialogData.getActionType()) {
                adButton.setVisibility(View.GONE);
            }

        } else {
            // For data that is not loaded, clickable or video, the media layer is hidden, and the
            // bitmap goes into bottomImage on a rounded background.
            rootLayout.setBackgroundDrawable(createRoundBackground(Color.parseColor(StringDecoder.decode(new byte[]{}, 154))));
            mediaLayout.setVisibility(View.GONE);
            bottomImage.setVisibility(View.VISIBLE);
            bottomImage.setImageBitmap(dialogData.getImageBitmap());

            // The shake overlay reuses bottomImage's params, so it covers the same area.
            if (adInfo != null && adInfo.getAdConfig() != null && adInfo.getAdConfig().isShakeEnabled()) {
                shakeView = createShakeView();
                rootLayout.addView(shakeView, bottomImage.getLayoutParams());
            }

            if (shakeView != null) {
                shakeView.setImageBitmap(dialogData.getImageBitmap());
            }


            // The control bar is added only when its params are RelativeLayout params, which it
            // needs in order to be pinned to the root's bottom edge. The interaction view then
            // takes the bottom image's size.
            if (showType == 1) {
                touchTracker = new ControlBar(getContext(), adInfo, widgetListener, this);
                View v = touchTracker.getView();
                if (v != null && (v.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rootLayout.addView(v);
                    int id = InteractionViewHelper.addInteractionView(this, -1, adInfo, getContext(), rootLayout, touchTracker);
                    View view = rootLayout.findViewById(id);
                    if (view != null) {
                        view.setTag(8);
                        view.setLayoutParams(new RelativeLayout.LayoutParams(bottomImage.getLayoutParams()));
                    }
                }
            }
        }
    }

    @Override
    public void onTrigger(double x, double y) {
        if (widgetListener != null && widgetListener instanceof AdActionListener) {
            ((AdActionListener) widgetListener).onAdClick(adButton, -999, -999, -999, -999, x, y, true, 3);
        }
    }
}
