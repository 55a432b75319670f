/*
 * Builds a native ad banner whose layout, sizing and animation depend on a numeric style read from
 * the tracker. setupViews drives the flow: initLayoutRes picks and inflates a layout, the text,
 * button, icon and container views are bound, adjustForScreen records screen size and orientation,
 * and the root is added before a slide-in or a looping button pulse starts. Media arrives through
 * showBitmap (an image) or addChildView (a ready view). Both call addBitmapViews to stack
 * background layers, then add the media and attach the bottom bar. addBitmapViews reads the
 * orientation that adjustForScreen sets, and in landscape a pre-draw listener resizes ratioLayout
 * and highlightView over the first draw passes.
 */
package sdk.ads.core.nativead.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavik.AspectRatioLayout;
import com.stroketext.StrokeTextView;
import com.zf.kxts.vivo.R;

import app.net.report.UpdateDialogs;
import app.bitmap.cache.ImageCache;
import app.ads.util.runtime.AppLog;
import app.ads.platform.nativead.VideoAdItem;
import app.ads.platform.nativead.ViewHolder;
import ad.nativeproxy.AdHost;
import ad.nativeproxy.AdRequest;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.List;

/**
 * 广告展示 View，根据样式加载布局并适配横竖屏。
 */
public class AdBannerView extends com.ads.banner.AdBannerView {
    /**
     * Root of the inflated style layout, created in initLayoutRes; every findViewById lookup in
     * this class goes through it, so it must exist before any other setup step.
     */
    public View rootView;
    /**
     * Layout resource chosen from adStyle in initLayoutRes and inflated right after.
     */
    public int layoutRes;
    /**
     * Style number from tracker.getLayoutType(); values with no case are replaced by 3. Ranges
     * drive behaviour: 9–17 get overlay handling and 10dp extra side space in landscape, 15 is the
     * full-height fly-in style, 19–23 resize the icon.
     */
    public int adStyle;
    /**
     * Call-to-action text and the target of the pulse animation; when the layout has no vws view
     * it is the text view inside the StrokeTextView, given the vws id.
     */
    public TextView buttonView;
    /**
     * Media container; its ratio comes from the bitmap, is fixed at 1.6 for child views, or is
     * recalculated by the landscape pre-draw listener.
     */
    public AspectRatioLayout ratioLayout;
    public TextView titleView;
    public TextView subtitleView;
    /**
     * Clicking it dismisses or cleans up (see bindClickListeners); updateIconSize and onClick
     * change its size by style.
     */
    public View iconView;
    /**
     * May be null when a layout lacks zrz, and every use checks for that; updateIconSize hides it
     * and it is shown again at once or after the refresh interval.
     */
    public FrameLayout adContainer;
    /**
     * Looked up by bgv; style 15 animates it in, and in landscape its width is set from the media
     * width by the pre-draw listener.
     */
    public View highlightView;
    /**
     * Created in setupViews rather than inflated, carrying the flag id; showBitmap or addChildView
     * adds it at the bottom-right of ratioLayout and addFooter fills it.
     */
    public LinearLayout bottomBar; // 底部模块容器
    /**
     * Counts landscape pre-draw passes; reset to 0 in adjustForScreen. The listener removes itself
     * on the pass where the count is already 2, so its sizing body runs three times.
     */
    public int retryCount;
    /**
     * 广告横竖版标志，0 为横屏，1 为竖屏
     */
    public int orientation;
    /**
     * Display size in pixels from adjustForScreen; screenHeight is also the start offset of the
     * style 15 slide-in.
     */
    public int screenWidth;
    public int screenHeight;
    // 首个子 View 的顶部外边距
    public int extraTopMargin;
    /**
     * Optional; when null an icon click always dismisses.
     */
    public AdStyleResolver listener;

    public AdBannerView(Context context, VideoAdItem config) {
        super(context, config);
    }

    /**
     * Shows a loaded image as the ad media: sizes it, sets the container ratio by style, adds
     * background layers and the image, then the bottom bar. Each call adds bottomBar again, and
     * ViewGroup.addView throws IllegalStateException for a view that already has a parent, so this
     * and addChildView run once per banner.
     */
    @Override
    public void showBitmap(Bitmap bitmap) {
        ImageView img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setImageBitmap(bitmap);
        img.setId(R.id.jbu);

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imgParams.gravity = Gravity.CENTER;
        // 正方形且宽高较小的图片按原尺寸显示
        if (bitmapWidth == bitmapHeight && (bitmapWidth < 150 || bitmapHeight < 150)) {
            // Example: a 100x100 bitmap keeps 100x100 px, centred; a 200x200 or a 100x200 bitmap
            // fills the container and is scaled by FIT_CENTER.
            imgParams.width = bitmapWidth;
            imgParams.height = bitmapHeight;
        }

        // 设置广告显示宽高比
        if (adStyle >= 9 && adStyle <= 17) {
            // Styles 9–17 keep the ratio their layout sets; only style 15 also gets 4dp vertical
            // and 2dp horizontal padding and a framed background.
            if (adStyle == 15) {
                int v = UpdateDialogs.dpToPx(getContext(), 4);
                int h = UpdateDialogs.dpToPx(getContext(), 2);
                img.setPadding(h, v, h, v);
                img.setBackgroundResource(R.drawable.z26);
            }
        } else {
            // Other styles follow the image, e.g. 1280x720 gives 1.777…; a zero-width bitmap gives
            // 0 and falls back to 1.6.
            float ratio = ((float) bitmapWidth) / bitmapHeight;
            if (ratio == 0) {
                ratioLayout.setRatio(1.6F);
            } else {
                ratioLayout.setRatio(ratio);
            }
        }

        AppLog.debug(StringDecoder2.decode(new byte[]{}, 65), StringDecoder2.decode(new byte[]{}, 131) + adStyle + StringDecoder2.decode(new byte[]{}, 137) + ratioLayout.getRatio());

        // Except for style 15, a mutable RGB_565 copy is stored in config and drawn as background
        // layers; they are added before img so the FIT_CENTER image sits on top.
        if (adStyle != 15) {
            Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
            config.setImage(copy);
            addBitmapViews(ratioLayout, copy);
        }
        ratioLayout.addView(img, imgParams);

        // Added after the media so it draws above it, anchored bottom-right.
        FrameLayout.LayoutParams bottomBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bottomBarParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        ratioLayout.addView(bottomBar, bottomBarParams);
        addFooter(bottomBar);
    }

    /**
     * Called only for style 15 from addChildView: moves the media down 44dp, makes the g8n section
     * wrap its content with no weight, and makes cl3 fill its parent. The casts assume ratioLayout
     * sits in a RelativeLayout and both sections in a LinearLayout; any other parent throws
     * ClassCastException.
     */
    public final void adjustTopMargin(AspectRatioLayout ratioLayout) {
        // 广告图整体下移
        RelativeLayout.LayoutParams ratioParams = (RelativeLayout.LayoutParams) ratioLayout.getLayoutParams();
        ratioParams.topMargin += UpdateDialogs.dpToPx(getContext(), 44);
        ratioLayout.setLayoutParams(ratioParams);
        RelativeLayout gd = (RelativeLayout) rootView.findViewById(R.id.g8n);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gd.getLayoutParams();
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.weight = 0;
        gd.setLayoutParams(params);
        gd = (RelativeLayout) rootView.findViewById(R.id.cl3);
        params = (LinearLayout.LayoutParams) gd.getLayoutParams();
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        gd.setLayoutParams(params);
    }

    /**
     * Uses a ready-made view as the media instead of a bitmap: the ratio is fixed at 1.6,
     * background layers come from the image stored in config (or are loaded by URL when it is
     * null), then the view and the bottom bar are added on top.
     */
    @Override
    public void addChildView(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        ratioLayout.setRatio(1.6F);
        AppLog.debug(StringDecoder.decode(new byte[]{}, 103), StringDecoder2.decode(new byte[]{}, 168) + 1.6F);
        addBitmapViews(ratioLayout, config.getImage());
        ratioLayout.addView(view, params);
        FrameLayout.LayoutParams bottomBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bottomBarParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        ratioLayout.addView(bottomBar, bottomBarParams);
        addFooter(bottomBar);
        if (adStyle == 15) {
            adjustTopMargin(ratioLayout);
        }
    }

    /**
     * After the base text binding, repeats the reveal and animation steps from the end of
     * setupViews, replacing the reference held in animator with a new one.
     */
    @Override
    public void setItemText(AdHost adHost, String url) {
        super.setItemText(adHost, url);

        // 刷新间隔大于 0 时延迟显示容器
        final int refreshTime = getRefreshInterval(tracker);
        // The interval is in milliseconds for postDelayed; 0 or less shows the container at once.
        // new Handler() uses the calling thread's Looper, so this must run on a thread that has
        // one, normally the main thread.
        if (refreshTime > 0) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adContainer != null) {
                        adContainer.setVisibility(VISIBLE);
                    }
                }
            }, refreshTime);
        } else if (adContainer != null) {
            adContainer.setVisibility(VISIBLE);
        }

        // 根据样式执行动画
        if (adStyle == 15) {
            // 从屏幕底部向上飞入
            animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.bgv), StringDecoder2.decode(new byte[]{}, 172), screenHeight, 0);
            // Half a second, moving from screenHeight pixels away to 0.
            animator.setDuration(500);
            animator.start();
        } else {
            // 按钮放大缩小动画，循环执行
            AnimatorSet animatorSet = new AnimatorSet();
            // Each axis goes 1.0 → 0.8 → 1.0 and repeats forever; the set's 1000 ms duration is
            // applied to both child animators.
            ObjectAnimator big_x = ObjectAnimator.ofFloat(buttonView, StringDecoder.decode(new byte[]{}, 84), 1.0f, 0.8f, 1.0f);
            ObjectAnimator big_y = ObjectAnimator.ofFloat(buttonView, StringDecoder.decode(new byte[]{}, 185), 1.0f, 0.8f, 1.0f);
            big_x.setRepeatCount(ObjectAnimator.INFINITE);
            big_y.setRepeatCount(ObjectAnimator.INFINITE);
            // 设置动画时间
            animatorSet.setDuration(1000);
            animatorSet.play(big_x).with(big_y);

            animator = animatorSet;
            // 启动动画
            animatorSet.start();
        }
    }

    @Override
    public String getLabel() {
        return StringDecoder.decode(new byte[]{}, 5);
    }

    /**
     * Icon click: when a listener exists and resolveType(tracker) returns 1 the banner calls
     * cleanup(0), any other result or no listener calls dismiss(). The empty listener on this view
     * makes it clickable, so taps on the banner that no child handles are consumed here instead of
     * reaching views behind it.
     */
    public final void bindClickListeners() {
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (listener.resolveType(tracker) == 1) {
                        cleanup(0);
                    } else {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
            }
        });

        loadSourceLabel(buttonView);

        // 拦截整体点击
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Returns true on every path that completes; along the way it reads the optional top margin
     * and gives this view centred layout params, wrap-content for two ad types and match-parent
     * for the rest.
     */
    @Override
    public boolean hasContent() {
        String extraData = tracker.getExtra(StringDecoder.decode(new byte[]{}, 194));
        if (!TextUtils.isEmpty(extraData)) {
            extraTopMargin = Integer.parseInt(tracker.getExtra(StringDecoder.decode(new byte[]{}, 16)));
        }

        FrameLayout.LayoutParams params;
        if (tracker.getAdType().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 175)) || tracker.getAdType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 22))) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        params.gravity = Gravity.CENTER;

        if (getChildCount() == 1 && extraTopMargin > 0) {
            // Only with one child and a positive margin is the first child moved to top-centre
            // with that margin; its params are changed in place and the setLayoutParams call below
            // requests the new layout.
            FrameLayout.LayoutParams childParams = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
            childParams.gravity = Gravity.CENTER_HORIZONTAL;
            childParams.topMargin = extraTopMargin;
        }

        setLayoutParams(params);
        return true;
    }

    public TextView getButtonView() {
        return buttonView;
    }

    // 调整图标显示尺寸，并先隐藏容器
    public final void updateIconSize() {
        // Icon size per style: 19 → 11dp, 20 and 23 → 15dp, 21 → 20dp, 22 → 10dp; every other
        // style keeps the layout's size and skips the block below.
        int size = 0;
        switch (adStyle) {
            case 19:
                size = UpdateDialogs.dpToPx(getContext(), 11);
                AppLog.debug(StringDecoder2.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 19));
                break;
            case 20:
            case 23:
                size = UpdateDialogs.dpToPx(getContext(), 15);
                AppLog.debug(StringDecoder2.decode(new byte[]{}, 47), StringDecoder2.decode(new byte[]{}, 196));
                break;
            case 21:
                size = UpdateDialogs.dpToPx(getContext(), 20);
                AppLog.debug(StringDecoder2.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 31));
                break;
            case 22:
                size = UpdateDialogs.dpToPx(getContext(), 10);
                AppLog.debug(StringDecoder.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 6));
                break;
            default:
                AppLog.debug(StringDecoder2.decode(new byte[]{}, 66), StringDecoder2.decode(new byte[]{}, 227));
                break;
        }

        if (size > 0) {
            try {
                ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
                iconParams.width = size;
                iconParams.height = size;
                iconView.setLayoutParams(iconParams);

                // A null alignment throws here and is caught after the icon size has already been
                // applied; the matching alignment value moves adContainer to the right in its
                // LinearLayout parent.
                String position = tracker.getAlignment().toLowerCase();
                if (!TextUtils.isEmpty(position) && StringDecoder.decode(new byte[]{}, 249).equals(position)) {
                    if (adContainer != null) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
                        params.gravity = Gravity.RIGHT;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 先隐藏，按刷新间隔再显示
        if (adContainer != null) {
            // Hidden whatever the style; setupViews and setItemText reveal it again after the
            // refresh interval.
            adContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stacks background layers into ratioLayout beneath whatever the caller adds next: a
     * centre-cropped copy of the image and a full-size d07 overlay. In portrait with styles
     * outside 9–17, layers are added only for images narrower than 5:3 or under 150 px on a side,
     * and the ratio is then forced to 1.6666666. With no bitmap the image is loaded from
     * getSourceName, or a solid colour is painted when there is no source.
     */
    public final void addBitmapViews(final AspectRatioLayout ratioLayout, final Bitmap bitmap) {
        if (bitmap != null) {
            float bmpW = ((float) bitmap.getWidth());
            float bmpH = ((float) bitmap.getHeight());
            // 竖屏
            if (orientation == 1) {
                if (adStyle >= 9 && adStyle <= 17) {
                    ratioLayout.addView(makeCenterCropImage(getContext(), bitmap), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    ImageView img = new ImageView(getContext());
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    img.setImageResource(R.drawable.d07);
                    ratioLayout.addView(img, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                } else {
                    // 宽高比小于 1.6666666 或尺寸较小时按 1.6666666 裁剪显示
                    if ((bmpW / bmpH) < 1.6666666F || bmpW < 150 || bmpH < 150) {
                        // Example: 1000x1000 (ratio 1.0) or 1920x120 (height under 150) is cropped
                        // into a 5:3 frame; 1920x1080 (1.78) adds nothing here and keeps the ratio
                        // showBitmap set.
                        AppLog.debug(StringDecoder.decode(new byte[]{}, 176), StringDecoder2.decode(new byte[]{}, 244) + 1.6666666F);
                        ratioLayout.setRatio(1.6666666F);
                        ImageView img = makeCenterCropImage(getContext(), bitmap);
                        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ratioLayout.addView(img, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                        img = new ImageView(getContext());
                        img.setScaleType(ImageView.ScaleType.FIT_XY);
                        img.setImageResource(R.drawable.d07);
                        ratioLayout.addView(img, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    }
                }
                // 横屏
            } else {
                // Landscape adds both layers whatever the style.
                ratioLayout.addView(makeCenterCropImage(getContext(), bitmap), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView img = new ImageView(getContext());
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                img.setImageResource(R.drawable.d07);
                ratioLayout.addView(img, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        } else {
            final String url = getSourceName();
            if (!TextUtils.isEmpty(url)) {
                // The crop image and overlay are added at once with no bitmap, so layering order
                // is fixed before the asynchronous load fills the image in.
                final ImageView img = makeCenterCropImage(getContext(), null);
                ratioLayout.addView(img, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView layer = new ImageView(getContext());
                layer.setScaleType(ImageView.ScaleType.FIT_XY);
                layer.setImageResource(R.drawable.d07);
                ratioLayout.addView(layer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadBitmap(url, new ImageCache.Listener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // A null tracker stops the callback before it touches config or any view.
                        if (tracker == null) {
                            AppLog.verbose(StringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 218));
                            return;
                        }

                        if (bitmap == null) {
                            AppLog.debug(StringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 43));
                            // A null bitmap, like a load failure below, leaves the image empty and
                            // paints a fallback colour on ratioLayout.
                            ratioLayout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 141)));
                        } else {
                            AppLog.debug(StringDecoder2.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 231));
                            // Stored in config, where addChildView reads it back through
                            // getImage().
                            config.setImage(bitmap);
                            img.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(String url, String desc) {
                        if (tracker == null) {
                            AppLog.verbose(StringDecoder2.decode(new byte[]{}, 249), StringDecoder2.decode(new byte[]{}, 224));
                            return;
                        }

                        AppLog.debug(StringDecoder2.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 127) + desc);
                        ratioLayout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 93)));
                    }
                });
            } else {
                ratioLayout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 138)));
            }
        }

        AppLog.debug(StringDecoder.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 127));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setListener(AdStyleResolver listener) {
        this.listener = listener;
    }

    /**
     * Maps adStyle to a layout: pairs 9/10, 11/12 and 13/14 share one each, 19–23 reuse style 3's
     * layout and 24–26 reuse 11's. Styles 16–18, 0 and any other value are reported through
     * tracker.reportError and treated as style 3.
     */
    public final void initLayoutRes() {
        adStyle = tracker.getLayoutType();
        switch (adStyle) {
            case 1: {
                layoutRes = R.layout.mt6;
                break;
            }
            case 2: {
                layoutRes = R.layout.w6a;
                break;
            }
            case 3: {
                layoutRes = R.layout.duy;
                break;
            }
            case 4: {
                layoutRes = R.layout.hn6;
                break;
            }
            case 5: {
                layoutRes = R.layout.don;
                break;
            }
            case 6: {
                layoutRes = R.layout.nu4;
                break;
            }
            case 7: {
                layoutRes = R.layout.y03;
                break;
            }
            case 8: {
                layoutRes = R.layout.lp8;
                break;
            }
            case 9:
            case 10: {
                layoutRes = R.layout.zi4;
                break;
            }
            case 11:
            case 12: {
                layoutRes = R.layout.m5u;
                break;
            }
            case 13:
            case 14: {
                layoutRes = R.layout.dhm;
                break;
            }
            case 15: {
                layoutRes = R.layout.rt7;
                break;
            }
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                layoutRes = R.layout.duy;
                break;
            case 24:
            case 25:
            case 26:
                layoutRes = R.layout.m5u;
                break;
            default: {
                // 未知样式按样式 3 处理
                tracker.reportError(StringDecoder2.decode(new byte[]{}, 19), StringDecoder2.decode(new byte[]{}, 161));
                adStyle = 3;
                layoutRes = R.layout.duy;
                break;
            }
        }

        // Inflated with a null parent, so layout_* attributes on the root are not applied;
        // setupViews supplies the params when it adds rootView.
        rootView = LayoutInflater.from(getContext()).inflate(layoutRes, null);

        if (!tracker.getAdType().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 25)) || !tracker.getAdType().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 255))) {
            setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 65)));
        }
    }

    /**
     * Returns the cached binder, or builds one over rootView with the media, flag, CTA, title and
     * description ids and caches it; the flag id is the same id setupViews gives bottomBar.
     * setupViews builds its own binder without checking the cache.
     */
    public ViewHolder.Builder getAdViewHelper() {
        if (dataListener != null) {
            return dataListener;
        }
        ViewHolder.Builder helper = new ViewHolder.Builder(rootView);
        helper.setMediaId(R.id.y4i);
        helper.setFlagId(R.id.dzm);
        helper.setCtaId(R.id.vws);
        helper.setTitleId(R.id.mpa);
        helper.setDescId(R.id.sgd);
        dataListener = helper;
        return helper;
    }

    /**
     * Builds the whole banner, and the order matters: initLayoutRes sets adStyle and rootView that
     * every later step reads, the views must be bound before bindClickListeners and
     * updateIconSize, and adjustForScreen must set orientation, screenHeight and the root params
     * before rootView is added and animated.
     */
    @Override
    public void setupViews() {
        initLayoutRes();

        // 根据布局创建视图绑定
        ViewHolder.Builder helper = new ViewHolder.Builder(rootView);
        helper.setMediaId(R.id.y4i);
        helper.setFlagId(R.id.dzm);
        helper.setCtaId(R.id.vws);
        helper.setTitleId(R.id.mpa);
        helper.setDescId(R.id.sgd);
        dataListener = helper;

        titleView = (TextView) rootView.findViewById(R.id.mpa);

        iconView = rootView.findViewById(R.id.dbz);

        adContainer = (FrameLayout) rootView.findViewById(R.id.zrz);
        ratioLayout = (AspectRatioLayout) rootView.findViewById(R.id.y4i);

        subtitleView = (TextView) rootView.findViewById(R.id.sgd);
        buttonView = (TextView) rootView.findViewById(R.id.vws);
        // 布局中没有按钮时使用描边文字控件中的文本
        if (buttonView == null) {
            // The layout must then contain gjy; otherwise the cast yields null and getTextView
            // throws NullPointerException.
            StrokeTextView textViews = (StrokeTextView) rootView.findViewById(R.id.gjy);
            buttonView = textViews.getTextView();
            buttonView.setId(R.id.vws);
            textViews.setStrokeColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 123)));
            textViews.setFillColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 192)));
        }
        // 动态底部Bar。
        bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setId(R.id.dzm);

        View viewPro = rootView.findViewById(R.id.vtd);
        highlightView = rootView.findViewById(R.id.bgv);

        // childViews is handed out by getViewList: the highlight and media views always, the
        // button later, and vtd unless the style is 10, 12 or 14.
        childViews.add(highlightView);
        childViews.add(ratioLayout);
        if (viewPro != null) {
            if (adStyle != 10 && adStyle != 12 && adStyle != 14) {
                childViews.add(viewPro);
            } else {
                // Styles 10, 12 and 14 hide vtd and move highlightView to the top; the cast
                // assumes its parent is a RelativeLayout.
                viewPro.setVisibility(GONE);

                RelativeLayout.LayoutParams highLp = (RelativeLayout.LayoutParams) highlightView.getLayoutParams();
                highLp.topMargin = 0;
                highlightView.setLayoutParams(highLp);
            }
        }

        if (adStyle == 15) {
            // Style 15 shows an extra image loaded from getActionText through the shared
            // ImageCache; its id is registered with the binder before loading finishes, and a
            // failed load leaves it visible but empty.
            VideoAdItem item = config;
            String titleImg = item.getActionText();
            if (!TextUtils.isEmpty(titleImg)) {
                final ImageView img = (ImageView) rootView.findViewById(R.id.g6i);
                img.setVisibility(View.VISIBLE);
                dataListener.setIconId(R.id.g6i);
                ImageCache.sharedInstance().loadBitmap(getContext(), titleImg, new ImageCache.Listener() {
                    @Override
                    public void onBitmapLoaded(String urlOfImage, Bitmap titleBitmap) {
                        if (img != null) {
                            bitmap = titleBitmap;
                            img.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(String url, String desc) {
                    }
                });
            }
        }

        // Text comes from these config getters as they stand: subtitle from getAdUrl, title from
        // getDesc, button label from getClickUrl; title and label fall back to fixed strings when
        // empty, the subtitle to "".
        String subtitle = !TextUtils.isEmpty(config.getAdUrl()) ? config.getAdUrl() : "";
        String title = !TextUtils.isEmpty(config.getDesc()) ? config.getDesc() : StringDecoder2.decode(new byte[]{}, 2);
        String buttonLabel = !TextUtils.isEmpty(config.getClickUrl()) ? config.getClickUrl() : StringDecoder.decode(new byte[]{}, 52);

        // 广告标题。
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            dataListener.setTitleId(R.id.mpa);
        }
        // 格式化物料显示。
        if (!TextUtils.isEmpty(subtitle) || !TextUtils.isEmpty(title)) {
            String combineTitle = null;
            // 样式 3、6 将标题与副标题拼接显示
            if (adStyle == 6 || adStyle == 3) {
                // Styles 3 and 6 show title, separator and subtitle in one view; other styles show
                // the subtitle, or the title when the subtitle is empty.
                combineTitle = title + StringDecoder.decode(new byte[]{}, 12) + subtitle;
            } else {
                combineTitle = !TextUtils.isEmpty(subtitle) ? subtitle : title;
            }
            if (subtitleView != null) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(combineTitle);
                dataListener.setDescId(R.id.sgd);
            }
        }
        // 按钮文本
        if (buttonView != null) {
            // The button joins childViews and always gets a label, the fallback when getClickUrl
            // is empty.
            childViews.add(buttonView);
            buttonView.setText(buttonLabel);
            dataListener.setDescId(buttonView.getId());
        }

        // Both need the bound views; updateIconSize also hides adContainer, which is revealed
        // further down.
        bindClickListeners();
        updateIconSize();

        // Starts as full width with wrapped height; adjustForScreen switches it to wrapped width
        // and full height in landscape.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adjustForScreen(ratioLayout, contentParams);
        if (adStyle == 15) {
            // Style 15 fills the height and starts below the status bar, using the platform's
            // status_bar_height dimension.
            contentParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            contentParams.topMargin = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
        } else {
            // 非全屏时居中显示
            contentParams.gravity = Gravity.CENTER;
            // In portrait four alignment values add 10dp left and right margins; a null alignment
            // throws inside the try and leaves the margins at zero.
            if (orientation == 1) {
                String position2 = "";
                try {
                    position2 = tracker.getAlignment().toLowerCase();
                    if (TextUtils.equals(position2, StringDecoder2.decode(new byte[]{}, 124))
                            || TextUtils.equals(position2, StringDecoder.decode(new byte[]{}, 248))
                            || TextUtils.equals(position2, StringDecoder2.decode(new byte[]{}, 113))
                            || TextUtils.equals(position2, StringDecoder2.decode(new byte[]{}, 115))) {
                        contentParams.rightMargin = contentParams.leftMargin = UpdateDialogs.dpToPx(getContext(), 10);
                    }
                } catch (Exception e) {
                }
            }
        }
        addView(rootView, contentParams);

        // Immediate when the interval is 0 or less, otherwise after that many milliseconds.
        final int refreshTime = getRefreshInterval(tracker);
        if (refreshTime > 0) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adContainer != null) {
                        adContainer.setVisibility(VISIBLE);
                    }
                }
            }, refreshTime);
        } else if (adContainer != null) {
            adContainer.setVisibility(VISIBLE);
        }

        if (adStyle == 15) {
            // 从屏幕底部向上飞入
            animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.bgv), StringDecoder.decode(new byte[]{}, 247), screenHeight, 0);
            animator.setDuration(500);
            animator.start();
        } else {
            // 按钮放大缩小动画，循环执行
            AnimatorSet animatorSet = new AnimatorSet();
            // Same pulse as in setItemText: scales 1.0 → 0.8 → 1.0 on both axes, endlessly, 1000
            // ms per cycle.
            ObjectAnimator big_x = ObjectAnimator.ofFloat(buttonView, StringDecoder.decode(new byte[]{}, 32), 1.0f, 0.8f, 1.0f);
            ObjectAnimator big_y = ObjectAnimator.ofFloat(buttonView, StringDecoder.decode(new byte[]{}, 58), 1.0f, 0.8f, 1.0f);
            big_x.setRepeatCount(ObjectAnimator.INFINITE);
            big_y.setRepeatCount(ObjectAnimator.INFINITE);
            // 设置动画时间
            animatorSet.setDuration(1000);
            animatorSet.play(big_x).with(big_y);

            animator = animatorSet;
            // 启动动画
            animatorSet.start();
        }
    }

    /**
     * Called with the tracker, as an AdRequest, each time the icon is clicked, so the answer can
     * differ per ad.
     */
    public interface AdStyleResolver {
        /**
         * 返回 1 时点击图标执行 cleanup(0)，否则执行 dismiss()。
         */
        int resolveType(AdRequest info);
    }

    public AspectRatioLayout getRatioLayout() {
        return ratioLayout;
    }

    @Override
    public void cleanup(int arg) {
        super.cleanup(arg);
    }

    // 根据屏幕宽高判断横竖屏，横屏时在绘制前调整点击区域和广告宽度
    public final void adjustForScreen(final AspectRatioLayout ratioLayout, final FrameLayout.LayoutParams rootParams) {
        // Compares the current display size in pixels: wider than tall is landscape (0), anything
        // else, a square screen included, is portrait (1).
        WindowManager windowManager = (WindowManager) getContext().getSystemService(StringDecoder.decode(new byte[]{}, 250));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        if (screenWidth > screenHeight) {
            AppLog.debug(StringDecoder2.decode(new byte[]{}, 95), StringDecoder2.decode(new byte[]{}, 46));
            orientation = 0;
            // 横屏处理
            ViewGroup.LayoutParams params = ratioLayout.getLayoutParams();
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            ratioLayout.setLayoutParams(params);
        } else {
            AppLog.debug(StringDecoder.decode(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 123));
            orientation = 1;
        }

        ratioLayout.setOrientation(orientation);

        if (orientation == 0) {
            // The root then wraps the media's width and fills the height.
            rootParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            rootParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            AppLog.debug(StringDecoder2.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 58));
            // Reset so the listener below gets its full three passes.
            retryCount = 0;
            if (adStyle == 2 || adStyle == 5) {
                // Styles 2 and 5 also let the gl1 section wrap its width when that view exists.
                View rl = rootView.findViewById(R.id.gl1);
                if (rl != null) {
                    ViewGroup.LayoutParams params = rl.getLayoutParams();
                    params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                    rl.setLayoutParams(params);
                }
            }

            // Measured sizes exist only after layout, so sizing runs in a pre-draw listener.
            // Returning false cancels each of these draws, and the new params are laid out before
            // the next pass.
            ratioLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (retryCount > 1) {
                        ratioLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    }

                    ViewGroup.LayoutParams params = highlightView.getLayoutParams();
                    if (params != null) {
                        // defaultWidth is the media width plus highlightView's horizontal padding,
                        // plus 20dp more for styles 9–17.
                        int defaultWidth = ratioLayout.getWidth();
                        int leftPadding = highlightView.getPaddingLeft();
                        int rightPadding = highlightView.getPaddingRight();
                        // 左右添加10dp边距
                        if (adStyle >= 9 && adStyle <= 17) {
                            defaultWidth += leftPadding + rightPadding + UpdateDialogs.dpToPx(getContext(), 10) * 2;
                        } else {
                            defaultWidth += leftPadding + rightPadding;
                        }
                        // Target width is 9/10 of the root's height, e.g. 1000 px high gives 900.
                        int rootWidth = rootView.getHeight() * 9 / 10;
                        ViewGroup.LayoutParams ratioParams = ratioLayout.getLayoutParams();

                        AppLog.debug(StringDecoder.decode(new byte[]{}, 16), StringDecoder2.decode(new byte[]{}, 168) + defaultWidth + StringDecoder2.decode(new byte[]{}, 184) + ratioLayout.getHeight() + StringDecoder2.decode(new byte[]{}, 111) + ratioLayout.getRatio());
                        AppLog.debug(StringDecoder.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 143) + defaultWidth + StringDecoder2.decode(new byte[]{}, 211) + rootWidth);
                        // Example (style outside 9–17, no padding): media 600 px wide with root
                        // 1000 px high is below 900, so the media becomes 900 wide, its ratio
                        // 900/height, and the highlight 900.
                        if (defaultWidth < rootWidth) {
                            // 宽度不足时扩展到根布局高度的 9/10
                            if (adStyle >= 9 && adStyle <= 17) {
                                ratioParams.width = rootWidth - leftPadding - rightPadding - UpdateDialogs.dpToPx(getContext(), 10) * 2;
                            } else {
                                ratioParams.width = rootWidth - leftPadding - rightPadding;
                            }
                            AppLog.debug(StringDecoder2.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 144) + ratioParams.width);
                            ratioLayout.setRatio(ratioParams.width / (float) ratioLayout.getHeight());
                            ratioLayout.setLayoutParams(ratioParams);

                            defaultWidth = rootWidth;
                        } else {
                            // 显示比例 = 控件宽高比
                            float ratio = ((float) ratioLayout.getWidth()) / ratioLayout.getHeight();
                            // 与预设比例相差超过 1 时按预设比例重新计算宽度
                            if (ratioLayout.getRatio() != 0 && (ratio > (ratioLayout.getRatio() + 1.0F) || ratio < (ratioLayout.getRatio() - 1.0F))) {
                                // Only when the measured ratio is more than 1 away from the
                                // preset: e.g. preset 1.6 and measured 3.0 on a 500 px height
                                // gives width 800 and clears the ratio to 0, so a later pass that
                                // reaches this else-branch takes the 1.6 case.
                                Log.d(StringDecoder2.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 14) + ratioLayout.getRatio());
                                ratioParams.width = (int) (ratioLayout.getHeight() * ratioLayout.getRatio());
                                ratioLayout.setRatio(0);
                                ratioLayout.setLayoutParams(ratioParams);
                                if (adStyle >= 9 && adStyle <= 17) {
                                    defaultWidth = ratioParams.width + leftPadding + rightPadding + UpdateDialogs.dpToPx(getContext(), 10) * 2;
                                } else {
                                    defaultWidth = ratioParams.width + leftPadding + rightPadding;
                                }
                            } else if (ratioLayout.getRatio() == 0) {
                                // 未设置比例时按 1.6 计算宽度
                                Log.d(StringDecoder.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 37) + ratioLayout.getRatio());
                                // With no ratio set, width is height × 1.6 truncated to int, e.g.
                                // 500 px high gives 800 px, and the ratio becomes 1.6.
                                ratioParams.width = (int) (ratioLayout.getHeight() * 1.6);
                                ratioLayout.setRatio(1.6F);
                                ratioLayout.setLayoutParams(ratioParams);

                                Log.d(StringDecoder2.decode(new byte[]{}, 143), (StringDecoder2.decode(new byte[]{}, 105)
                                        + ratioParams.width + (StringDecoder2.decode(new byte[]{}, 148) + ratioParams.height)));
                                if (adStyle >= 9 && adStyle <= 17) {
                                    defaultWidth = ratioParams.width + leftPadding + rightPadding + UpdateDialogs.dpToPx(getContext(), 10) * 2;
                                } else {
                                    defaultWidth = ratioParams.width + leftPadding + rightPadding;
                                }
                            } else if (ratioLayout.getRatio() == 0) {
                                AppLog.trace(StringDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 38) + ratioLayout.getRatio());
                                ratioParams.width = (int) (ratioLayout.getHeight() * 1.6);
                                ratioLayout.setRatio(1.6F);
                                ratioLayout.setLayoutParams(ratioParams);

                                AppLog.trace(StringDecoder.decode(new byte[]{}, 233), (StringDecoder2.decode(new byte[]{}, 111)
                                        + ratioParams.width + (StringDecoder2.decode(new byte[]{}, 138) + ratioParams.height)));
                                if (adStyle >= 9 && adStyle <= 17) {
                                    defaultWidth = ratioParams.width + leftPadding + rightPadding + UpdateDialogs.dpToPx(getContext(), 10) * 2;
                                } else {
                                    defaultWidth = ratioParams.width + leftPadding + rightPadding;
                                }
                            } else if (ratioLayout.getRatio() == 0) {
                                AppLog.trace(StringDecoder2.decode(new byte[]{}, 137), StringDecoder2.decode(new byte[]{}, 236) + ratioLayout.getRatio());
                                ratioParams.width = (int) (ratioLayout.getHeight() * 1.6);
                                ratioLayout.setRatio(1.6F);
                                ratioLayout.setLayoutParams(ratioParams);

                                AppLog.trace(StringDecoder.decode(new byte[]{}, 245), (StringDecoder.decode(new byte[]{}, 237)
                                        + ratioParams.width + (StringDecoder.decode(new byte[]{}, 176) + ratioParams.height)));
                                if (adStyle >= 9 && adStyle <= 17) {
                                    defaultWidth = ratioParams.width + leftPadding + rightPadding + UpdateDialogs.dpToPx(getContext(), 10) * 2;
                                } else {
                                    defaultWidth = ratioParams.width + leftPadding + rightPadding;
                                }
                            }
                        }
                        // highlightView gets the resulting width and full height, e.g. 800 px
                        // media plus 24 px padding on each side gives 848.
                        params.width = defaultWidth;
                        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        highlightView.setLayoutParams(params);
                    }
                    // Counted on every pass, removing or not, so the pass where the count was 2 is
                    // the last.
                    retryCount++;
                    return false;
                }
            });
        }
    }

    /**
     * Returns childViews itself, so callers see later additions.
     */
    public List<View> getViewList() {
        return childViews;
    }

    /**
     * After the base click handling, styles 19–21 enlarge the icon to 25dp; other styles keep
     * their size. Any exception here, such as missing icon params, is swallowed.
     */
    @Override
    public void onClick() {
        super.onClick();
        try {
            // 点击后放大图标
            if (adStyle == 19 || adStyle == 20 || adStyle == 21) {
                int size = UpdateDialogs.dpToPx(getContext(), 25);
                ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
                iconParams.width = size;
                iconParams.height = size;
                iconView.setLayoutParams(iconParams);
                AppLog.debug(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 185));
            }
        } catch (Exception e) {
        }
    }
}
