/*
 * Builds an ad card view whose content is either a bare white frame or an inflated layout with
 * back, close, timer, hint and icon images, chosen by the layout mode taken from
 * tracker.getAssetPath(). setupViews creates the container, finds the controls and wires their
 * listeners, and must run before addChildView, showBitmap and hasContent, because they use
 * mainView, contentLayout and the controls it assigns. hasContent parses width, height, left and
 * top from tracker strings and picks one of three branches by layoutMode. Each branch adjusts
 * sizes, padding and which controls are visible, then applies the result as this view's layout
 * params, or returns false when parsing fails or the card would start below the screen. onClick
 * and setIconSize resize the icon using the countdownStarted and layoutMode state that hasContent
 * leaves behind.
 */
package ad.banner.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.media.util.ViewLayoutHelper;
import app.ads.platform.nativead.VideoAdItem;
import app.ads.platform.nativead.ViewHolder;
import com.ads.banner.AdBannerView;
import ads.sdk.runtime.AdSdkManager;
import app.config.loader.AdConfig;
import app.ads.util.runtime.XyxConfigManager;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.IntPair;
import app.net.report.UpdateDialogs;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import com.garlavik.AspectRatioLayout;
import com.zf.kxts.vivo.R;

/**
 * 卡片广告视图
 *
 * 功能：根据配置调整位置与大小，带关闭、返回按钮和图标
 */
public class ResultCardView extends AdBannerView {

    /**
     * Log tag read by hasContent and onClick, and by the anonymous listeners through getTag; it is
     * decoded once per instance.
     */
    public String tag = StringDecoder2.decode(new byte[]{}, 239);
    
    // 控件引用
    public RelativeLayout contentLayout;
    /**
     * These controls are assigned only in the inflated branch of setupViews and stay null in the
     * white-frame branch, which is why bindClickListeners checks each one before use.
     */
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView timerIcon;
    public ImageView hintImage;
    public ImageView iconView;
    public ViewGroup container;
    /**
     * Media host that addChildView and showBitmap add to; it exists in both branches of
     * setupViews.
     */
    public AspectRatioLayout mainView;
    /**
     * Set from the asset path in setupViews, but the last branch of hasContent overwrites it, and
     * onClick compares against the overwritten value.
     */
    public String layoutMode;
    /**
     * Becomes true only in hasContent when the countdown time read from the tracker is positive;
     * onClick reads it.
     */
    public boolean countdownStarted = false;

    public ResultCardView(Context context, VideoAdItem adData) {
        super(context, adData);
    }
    
    @Override
    public void addChildView(View view) {
        // Centers the child at its natural size inside mainView; mainView is null until setupViews
        // has run.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mainView.addView(view, layoutParams);
        ViewLayoutHelper.watchWidth(view);
    }

    @Override
    public String getLabel() {
        // Returns the same asset path that setupViews stores in layoutMode.
        return tracker.getAssetPath();
    }

    @Override
    public void setupViews() {
        FrameLayout.LayoutParams layoutParams;
        layoutMode = tracker.getAssetPath();
        // For this mode the card is a plain white frame holding a new AspectRatioLayout, with no
        // back, close, timer, hint or icon views.
        if (TextUtils.equals(layoutMode, StringDecoder2.decode(new byte[]{}, 52))) {
            container = new FrameLayout(getContext());
            container.setBackgroundColor(Color.WHITE);
            mainView = new AspectRatioLayout(getContext());
            container.addView(mainView);
            layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // Inflated with a null root, so the container has no layout params until addView at
            // the end of this method gives it the FrameLayout params that hasContent later casts.
            container = (ViewGroup) layoutInflater.inflate(R.layout.uds, null);
            contentLayout = container.findViewById(R.id.bgv);
            mainView = container.findViewById(R.id.y4i);
            backButton = container.findViewById(R.id.dbz);
            closeButton = container.findViewById(R.id.fye);
            timerIcon = container.findViewById(R.id.zxe);
            hintImage = container.findViewById(R.id.jda);
            iconView = container.findViewById(R.id.ion);
            layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // The view holder is built on the container and told that R.id.y4i, the same id as
        // mainView, is the media view.
        ViewHolder.Builder builder = new ViewHolder.Builder(container);
        builder.setMediaId(R.id.y4i);
        dataListener = builder;
        bindClickListeners();
        childViews.add(contentLayout);
        childViews.add(mainView);
        layoutParams.gravity = Gravity.CENTER;
        // The container is attached centered at wrap-content size; this is the point at which it
        // gets its layout params.
        addView(container, layoutParams);
    }

    
    /**
     * Back and close both call dismiss; each listener is attached only if its view was found in
     * the inflated layout.
     */
    public final void bindClickListeners() {
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        if (timerIcon != null) {
            // Returning true consumes every touch on the timer icon, so no touch reaches views
            // under it; each event is logged.
            timerIcon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    AppLog.trace(getTag(ResultCardView.this), StringDecoder2.decode(new byte[]{}, 89));
                    return true;
                }
            });
        }
        if (iconView != null) {
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon logs and then dismisses the card, just as the close button does.
                    AppLog.trace(getTag(ResultCardView.this), StringDecoder2.decode(new byte[]{}, 12));
                    dismiss();
                }
            });
        }
        // Setting even an empty listener makes the card clickable, so taps on it are taken by this
        // view and do nothing.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public boolean hasContent() {
        AdSdkManager sdkManager = AdSdkManager.obtain();
        // getFirst is the value compared with horizontal sizes and left, and getSecond the value
        // compared with top and height.
        IntPair screenSize = XyxConfigManager.getScreenSize(sdkManager.getApplication());
        try {
            // A missing or non-numeric value makes parseInt throw NumberFormatException, which the
            // catch below turns into a report and a false result.
            int width = Integer.parseInt(tracker.getString(StringDecoder.decode(new byte[]{}, 194)));
            int height = Integer.parseInt(tracker.getString(StringDecoder2.decode(new byte[]{}, 37)));
            int left = Integer.parseInt(tracker.getString(StringDecoder2.decode(new byte[]{}, 254)));
            int top = Integer.parseInt(tracker.getString(StringDecoder.decode(new byte[]{}, 155)));
            FrameLayout.LayoutParams rootParams;  // 根视图参数
            // Two alignment values give a wrap-content width; any other value makes the card fill
            // the parent's width.
            if (tracker.getAlignment().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 253))
                    || tracker.getAlignment().equalsIgnoreCase((StringDecoder.decode(new byte[]{}, 225)))) {
                rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            } else {
                rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            AppLog.debug(tag, StringDecoder.decode(new byte[]{}, 61) + tracker.getConfigUrl());
            // 处理视图位置大小
            String subtitle = "";
            // The subtitle is lowercased for the comparisons below; when it is unset it stays
            // empty and none of them match.
            if (!TextUtils.isEmpty(tracker.getSubtitle())) subtitle = tracker.getSubtitle().toLowerCase();

            if (layoutMode.equals(StringDecoder2.decode(new byte[]{}, 207))) {
                int padding;
                padding = UpdateDialogs.dpToPx(getContext(), 10);
                AppLog.debug(StringDecoder.decode(new byte[]{}, 166), StringDecoder2.decode(new byte[]{}, 31) + tracker.getAlignment());
                if (tracker.getAlignment().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 207))
                        || tracker.getAlignment().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 29))) {
                    // Two alignments center the card at wrap-content height; any other makes it
                    // fill the height and paints a decoded background color.
                    rootParams.height = ViewGroup.MarginLayoutParams.WRAP_CONTENT;
                    rootParams.gravity = Gravity.CENTER;
                } else {
                    rootParams.height = ViewGroup.MarginLayoutParams.MATCH_PARENT;
                    this.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 131)));
                }

                if (TextUtils.equals(subtitle, StringDecoder.decode(new byte[]{}, 240))) {
                    ViewGroup.LayoutParams childParams = contentLayout.getLayoutParams();
                    // Makes contentLayout a square the width of the screen, e.g. a width of 1080
                    // gives 1080 by 1080.
                    childParams.height = screenSize.getFirst();
                    childParams.width = screenSize.getFirst();
                    contentLayout.setLayoutParams(childParams);
                }
                String orientation = tracker.getOrientationMode();
                int deviceOrientation = AdSdkManager.getInstance().getActivity().getResources().getConfiguration().orientation;  // 设备方向
                if (TextUtils.equals(subtitle, StringDecoder.decode(new byte[]{}, 228))
                        && orientation.contains(StringDecoder2.decode(new byte[]{}, 246))
                        && deviceOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams childParams = contentLayout.getLayoutParams();
                    // For a 1080-wide landscape screen the width becomes 810 and the height 810 *
                    // 3 / 4 = 607 after integer division.
                    childParams.width = screenSize.getFirst() * 3 / 4;
                    childParams.height = childParams.width * 3 / 4;
                    contentLayout.setLayoutParams(childParams);
                }

                if (TextUtils.equals(subtitle, StringDecoder2.decode(new byte[]{}, 195))
                        || TextUtils.equals(subtitle, StringDecoder.decode(new byte[]{}, 41))
                        || TextUtils.equals(subtitle, StringDecoder2.decode(new byte[]{}, 138))) {
                    // Adds 10 dp padding and a background; image index 0 shows the close button,
                    // and any other index shows the back button and view w4s instead.
                    contentLayout.setPadding(padding, padding, padding, padding);  // 内容布局设置边距
                    contentLayout.setBackgroundResource(R.drawable.qbf);
                    if (AdConfig.getInstance().getImageIndex() == 0) {
                        closeButton.setVisibility(View.VISIBLE); // 显示关闭按钮
                    } else {
                        container.findViewById(R.id.w4s).setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.VISIBLE); // 显示返回按钮
                    }
                }
                if (TextUtils.equals(subtitle, StringDecoder.decode(new byte[]{}, 44))) {
                    // The time is clamped to 10..20 before sizing the icon in dp, e.g. 5 becomes
                    // 10, 15 stays 15 and 30 becomes 20; zero or less leaves the countdown off and
                    // the icons hidden.
                    int time = tracker.getInt(StringDecoder.decode(new byte[]{}, 24));
                    AppLog.trace(tag, StringDecoder.decode(new byte[]{}, 64) + time);
                    if (time > 0) {
                        countdownStarted = true;
                        timerIcon.setVisibility(View.VISIBLE);
                        hintImage.setVisibility(View.VISIBLE);
                        iconView.setVisibility(View.VISIBLE);
                        // 图标大小限制在 10 到 20 之间
                        if (time >= 20) {
                            time = 20;
                        } else if (time < 10) {
                            time = 10;
                        }
                        setIconSize(time);
                    }
                }
            } else if (layoutMode.equals(StringDecoder2.decode(new byte[]{}, 42))) {
                // Replaces rootParams, discarding the width chosen from the alignment above.
                rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                rootParams.gravity = Gravity.CENTER;
            } else {
                int padding;
                // The new layoutMode value is what onClick later tests against.
                this.layoutMode = StringDecoder.decode(new byte[]{}, 164);
                // A top below the screen height reports and returns false without setting layout
                // params; if only the bottom overflows, the width shrinks to the space left and
                // left re-centers it, e.g. screen 1080x1920, top 1500, height 600 gives width 420
                // and left 330, with height kept at 600.
                if (top > screenSize.getSecond()) {
                    tracker.report(StringDecoder.decode(new byte[]{}, 15), StringDecoder2.decode(new byte[]{}, 130), "", "");
                    return false;
                } else if (top + height > screenSize.getSecond()) {
                    width = screenSize.getSecond() - top;
                    left = (screenSize.getFirst() - width) / 2;
                }
                // For this subtitle a width under 240 dp becomes a 240 dp square.
                if (TextUtils.equals(subtitle, StringDecoder.decode(new byte[]{}, 159))
                        && width < UpdateDialogs.dpToPx(AdSdkManager.getInstance().getContext(), 240)) {
                    height = UpdateDialogs.dpToPx(AdSdkManager.getInstance().getContext(), 240);
                    width = height;
                }
                rootParams.width = width;
                rootParams.height = height;
                rootParams.topMargin = top;
                rootParams.leftMargin = left;

                if (TextUtils.equals(subtitle, StringDecoder2.decode(new byte[]{}, 153))) {
                    // Relies on the FrameLayout params given to the container in setupViews; the
                    // height becomes 90% of the width, e.g. 400 gives 360, and the root height
                    // follows it.
                    FrameLayout.LayoutParams childParams = (FrameLayout.LayoutParams) container.getLayoutParams();   // 根容器参数
                    childParams.height = (int) (width * 0.9);
                    rootParams.height = childParams.height;
                    container.setLayoutParams(childParams);
                }

                // Writes the adjusted geometry back to the tracker as strings.
                tracker.setValue(StringDecoder.decode(new byte[]{}, 106), "" + width);
                tracker.setValue(StringDecoder2.decode(new byte[]{}, 91), "" + height);
                tracker.setValue(StringDecoder2.decode(new byte[]{}, 22), "" + left);
                tracker.setValue(StringDecoder.decode(new byte[]{}, 16), "" + top);

                // Adds 5 dp padding, a background and the close button; contentLayout and
                // closeButton exist only in the inflated layout.
                if (TextUtils.equals(subtitle, StringDecoder.decode(new byte[]{}, 162))
                        || TextUtils.equals(subtitle, StringDecoder.decode(new byte[]{}, 230))
                ) {
                    padding = UpdateDialogs.dpToPx(getContext(), 5);
                    contentLayout.setPadding(padding, padding, padding, padding);
                    contentLayout.setBackgroundResource(R.drawable.qbf);
                    closeButton.setVisibility(View.VISIBLE); // 显示关闭按钮
                }
                ViewGroup.LayoutParams childParams = mainView.getLayoutParams();
                // In portrait the icon shrinks to 1 dp with 22 px margins through setIconSize, and
                // the aspect ratio is set to 0.
                if (!XyxConfigManager.isLandscape(AdSdkManager.getInstance().getActivity())) {
                    childParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    setIconSize(1f);
                    mainView.setRatio(0);
                } else {
                    childParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                mainView.setLayoutParams(childParams);
            }


            // Reached only when no branch returned early and nothing threw.
            this.setLayoutParams(rootParams);
            return true;
        } catch (Exception e) {
            tracker.report(StringDecoder.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 75), "", "");
            AppLog.debugWithThrowable(tag, StringDecoder.decode(new byte[]{}, 6) + tracker.getConfigUrl() + StringDecoder.decode(new byte[]{}, 176), e);
            return false;
        }
    }

    public final void setIconSize(float value) {  // 设置ic大小
        // Values of 10 or less also set fresh RelativeLayout params with 22 px top and left
        // margins; the size is then applied in dp, e.g. 20 gives 20 dp square.
        if (value <= 10) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconView.getLayoutParams());

            params.setMargins(22, 22, 0, 0);
            iconView.setLayoutParams(params);
        }
        iconView.getLayoutParams().width = UpdateDialogs.dpToPx(AdSdkManager.getInstance().getApplication(), value);
        iconView.getLayoutParams().height = UpdateDialogs.dpToPx(AdSdkManager.getInstance().getApplication(), value);
        iconView.requestLayout();
    }

    @Override
    public void onClick() {
        String subtitle = "";
        if (!TextUtils.isEmpty(tracker.getSubtitle())) subtitle = tracker.getSubtitle().toLowerCase();
        // Enlarges the icon to 20 dp only if the subtitle matches, a countdown was started in
        // hasContent and layoutMode holds the tested value.
        if (TextUtils.equals(subtitle, StringDecoder.decode(new byte[]{}, 195)) && countdownStarted && StringDecoder.decode(new byte[]{}, 171).equals(layoutMode)) {
            AppLog.trace(tag, StringDecoder.decode(new byte[]{}, 20));
            setIconSize(20);
        }
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        // Each call adds another fit-center image to mainView; earlier images are not removed.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mainView.addView(imageView, layoutParams);
    }

    /**
     * Static accessor that lets the anonymous listeners reach this instance's tag.
     */
    public static String getTag(ResultCardView animationBanner) {
        return animationBanner.tag;
    }
}
