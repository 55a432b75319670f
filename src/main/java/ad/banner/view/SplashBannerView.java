/*
 * Shows a full-screen splash ad built from one of two inflated layouts, chosen by AdConfig's image
 * index. setupViews must run first: it inflates rootView, finds imageContainer, countdownView and
 * the action button, builds the button bar and a four-second countdown timer, and fills text from
 * config. showBitmap or addChildView then places the creative into imageContainer, with the button
 * bar at its bottom-right corner; both rely on fields set by setupViews. setItemText starts the
 * countdown. The timer's finish and a tap on the countdown text both go through dismiss, which
 * cancels the timer first.
 */
package ad.banner.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.platform.nativead.VideoAdItem;
import app.ads.platform.nativead.ViewHolder;
import com.ads.banner.AdBannerView;
import app.ads.util.runtime.AppLog;
import app.bitmap.cache.ImageCache;
import app.config.loader.AdConfig;
import ad.nativeproxy.AdHost;
import ad.nativeproxy.AdRequest;
import com.garlavik.AspectRatioLayout;
import com.actionbutton.ActionButton;
import com.zf.kxts.vivo.R;

import app.strings.StringDecoder;
import app.strings.AltStringDecoder;

public class SplashBannerView extends AdBannerView {
    /**
     * Filled by setupViews from R.id.y4i. showBitmap and addChildView add the creative and then
     * the button bar into it. Its ratio changes for landscape bitmaps and is fixed at 4:3 for
     * child views.
     */
    public AspectRatioLayout imageContainer;
    public ViewGroup rootView;
    /**
     * Stays hidden until the countdown has fewer than four whole seconds left; tapping it
     * dismisses the banner.
     */
    public TextView countdownView;
    /**
     * Null until setupViews creates it, so setItemText and dismiss check for null before starting
     * or cancelling it.
     */
    public CountDownTimer countDownTimer;
    /**
     * Horizontal bar created in setupViews with id R.id.dzm, which the view holder registers as
     * its flag id. It is added to imageContainer after the creative, so it draws above it.
     */
    public LinearLayout buttonBar;

    public SplashBannerView(Context context, VideoAdItem item) {
        super(context, item);
    }

    @Override
    public boolean hasContent() {
        // Makes this banner fill its parent, centred; the method always reports that there is
        // content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER;
        this.setLayoutParams(params);
        return true;
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        // With no bitmap, nothing is drawn and the failure goes through the tracker instead. A set
        // request index gives a per-request error; otherwise a standalone fail event is sent with
        // the tracker's extras.
        if (bitmap == null) {
            AppLog.debug(StringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 196));
            if (tracker.getRequestIndex() != -1) {
                tracker.reportError(AltStringDecoder.decode(new byte[]{}, 112), "");
            } else {
                AdRequest.sendEvent(tracker.buildErrorEvent(AltStringDecoder.decode(new byte[]{}, 62)), AdRequest.AdLogTags.FAIL, tracker.getExtras());
            }
            dismissed = false;
            return;
        }
        // 加载位图
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.jbu);

        FrameLayout.LayoutParams params;
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();

        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        // Images under 150 pixels on either side keep their own size rather than filling the
        // container. For example, a 120x300 bitmap gets 120x300 params, while a 600x400 bitmap
        // fills the container.
        if (imageWidth < 150 || imageHeight < 150){
            params.width = imageWidth;
            params.height = imageHeight;
        }

        // Only landscape bitmaps change the container ratio, e.g. 600x400 sets 1.5; square or
        // portrait ones keep the layout's ratio. The float multiply avoids integer division, which
        // would give 1.
        if (imageWidth > imageHeight) {
            imageContainer.setRatio(imageWidth * 1.0F / imageHeight);
        }
        imageContainer.addView(imageView, params);

        FrameLayout.LayoutParams buttonBarParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        buttonBarParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // Added after the image so it sits on top at the bottom-right corner; addChildView repeats
        // the same steps.
        imageContainer.addView(buttonBar, buttonBarParams);
        addFooter(buttonBar);
    }

    @Override
    public void addChildView(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        // Child views always get a fixed 4:3 container, about 1.333, whatever their own size.
        float ratio = 4.0F / 3;
        imageContainer.setRatio(ratio);
        AppLog.debug(AltStringDecoder.decode(new byte[]{}, 108), AltStringDecoder.decode(new byte[]{}, 191) + ratio);
        // Passing null means the background comes from getSourceName, loaded asynchronously,
        // rather than from a bitmap already in hand.
        fillBackground(this.imageContainer, null);
        imageContainer.addView(view, params);

        // 添加按钮栏
        FrameLayout.LayoutParams buttonBarParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        buttonBarParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        imageContainer.addView(buttonBar, buttonBarParams);
        addFooter(buttonBar);
    }

    @Override
    public void setItemText(AdHost adapter, String itemText) {
        super.setItemText(adapter, itemText);
        // The timer exists only after setupViews, so the countdown begins once the item text has
        // been set.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public String getLabel() {
        return StringDecoder.decode(new byte[]{}, 60);
    }

    @Override
    public void dismiss() {
        // Cancelling first stops a later onFinish from calling dismiss again after the banner is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.dismiss();
    }

    public final void bindActions(ActionButton actionButton) {
        // Taps on the banner body are consumed with no action, so they do not reach views behind
        // it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击，不做处理
            }
        });

        this.countdownView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // loadSourceLabel receives the action button's text view, whose id setupViews replaced
        // with R.id.vws.
        loadSourceLabel(actionButton.getTextView());
    }

    public final void bindAppInfo() {
        TextView appName = rootView.findViewById(R.id.xj2);
        TextView version = rootView.findViewById(R.id.gov);
        ImageView icon = rootView.findViewById(R.id.y75);

        // Reads this app's own package info with no extra flags. The name comes from the
        // application's label resource, the version from versionName and the icon from the package
        // manager. If the lookup fails, the stack trace is printed and the three views keep what
        // the layout gave them.
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo info = pm.getPackageInfo(getContext().getPackageName(), 0);
            int labelRes = info.applicationInfo.labelRes;
            appName.setText(getContext().getResources().getString(labelRes));
            version.setText(info.versionName);
            icon.setImageDrawable(info.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupViews() {
        // Index 0 selects layout R.layout.grs and a horizontal image container; any other value
        // selects R.layout.ufk with a vertical one.
        int type = AdConfig.getInstance().getImageIndex();
        if (type == 0) {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.grs, null);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ufk, null);
        }

        TextView mainText = rootView.findViewById(R.id.mpa);
        this.countdownView = rootView.findViewById(R.id.dbz);
        imageContainer = rootView.findViewById(R.id.y4i);
        TextView sourceText = rootView.findViewById(R.id.sgd);
        final ActionButton actionButton = rootView.findViewById(R.id.gjy);

        // The action button's inner text view gets R.id.vws so the builder below can name it as
        // the call-to-action id.
        actionButton.getTextView().setId(R.id.vws);
        buttonBar = new LinearLayout(getContext()); // buttons
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setId(R.id.dzm);

        // Maps rootView's child ids to the title, description, media, call-to-action and flag
        // roles, and stores the builder as dataListener.
        ViewHolder.Builder builder = new ViewHolder.Builder(rootView);
        builder.setCtaId(R.id.vws);
        builder.setTitleId(R.id.mpa);
        builder.setDescId(R.id.sgd);
        builder.setMediaId(R.id.y4i);
        builder.setFlagId(R.id.dzm);
        this.dataListener = builder;

        if (type == 0) {
            imageContainer.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            imageContainer.setOrientation(LinearLayout.VERTICAL);
        }

        // Runs four seconds in total, ticking every 100 ms. Each tick turns the remaining
        // milliseconds into whole seconds and displays one more: 3950 ms gives 3 and shows 4, and
        // 950 ms shows 1. A tick at a full 4000 ms gives 4, which fails the check and keeps the
        // view hidden.
        countDownTimer = new CountDownTimer(4 * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                long timeLeft = millisUntilFinished / 1000;
                if (getCountdownView(SplashBannerView.this) != null && timeLeft < 4) {
                    getCountdownView(SplashBannerView.this).setVisibility(View.VISIBLE);
                    getCountdownView(SplashBannerView.this).setText(AltStringDecoder.decode(new byte[]{}, 174) + (timeLeft + 1) + StringDecoder.decode(new byte[]{}, 76));
                }
            }

            @Override
            public void onFinish() {
                // When time runs out the banner dismisses itself, and dismiss also cancels this
                // timer.
                SplashBannerView.this.dismiss();
            }
        };

        //设置背景为白色
        View bgView = rootView.findViewById(R.id.bgv);
        // The background view is stripped of padding and margins. It is registered in childViews
        // even when setup stops below because config is missing.
        bgView.setBackgroundColor(Color.WHITE);
        bgView.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams bgLP = (FrameLayout.LayoutParams) bgView.getLayoutParams();
        bgLP.setMargins(0, 0, 0, 0);
        bgView.setLayoutParams(bgLP);

        childViews.add(bgView);

        // Without config, setup ends here: no text, colours or actions are bound, and rootView is
        // never added to this view.
        if (config == null) return;

        if (actionButton != null) {
            actionButton.setPrimaryColor(Color.parseColor(AltStringDecoder.decode(new byte[]{}, 243)));
            actionButton.setSecondaryColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 178)));
        }

        // Each text starts from a default and is replaced by the config value when that value is
        // non-empty: cover for the source name, description for the main text, click URL for the
        // button label.
        String sourceName = "";
        if (!TextUtils.isEmpty(config.getCover())) {
            sourceName = config.getCover();
        }
        String main = StringDecoder.decode(new byte[]{}, 183);
        if (!TextUtils.isEmpty(config.getDesc())) {
            main = config.getDesc();
        }
        String action = StringDecoder.decode(new byte[]{}, 41);
        if (!TextUtils.isEmpty(config.getClickUrl())) {
            action = config.getClickUrl();
        }

        if (mainText != null && !TextUtils.isEmpty(main)) {
            mainText.setText(main);
        }
        // The source line prefers the cover text and falls back to the main text.
        if (!TextUtils.isEmpty(sourceName) || !TextUtils.isEmpty(main)) {
            String source = TextUtils.isEmpty(sourceName) ? main : sourceName;
            sourceText.setVisibility(View.VISIBLE);
            sourceText.setText(source);
        }

        // The image container and action button join the background view in childViews, in that
        // order.
        childViews.add(imageContainer);
        childViews.add(actionButton);

        actionButton.getTextView().setText(action);

        bindAppInfo();
        bindActions(actionButton);
        AppLog.debug(StringDecoder.decode(new byte[]{}, 70), AltStringDecoder.decode(new byte[]{}, 169));

        // 添加 view
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );

        // rootView is attached only here, after all binding, and fills this banner.
        addView(rootView, params);
    }

    public final void fillBackground(AspectRatioLayout imageContainer, Bitmap imageBmp) {

        // A supplied bitmap is drawn center-cropped with the R.drawable.d07 frame stretched over
        // it. With no bitmap, the same pair is built around an empty placeholder that is filled
        // once the image from getSourceName loads. With neither a bitmap nor a source name,
        // nothing is added.
        if (imageBmp != null) {
            ImageView view = makeCenterCropImage(getContext(), imageBmp);
            FrameLayout.LayoutParams cropParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            imageContainer.addView(view, cropParams);
            ImageView rectView = new ImageView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            rectView.setScaleType(ImageView.ScaleType.FIT_XY);
            rectView.setImageResource(R.drawable.d07);
            imageContainer.addView(rectView, params);
        } else {
            String sourcePic = getSourceName();
            if (!TextUtils.isEmpty(sourcePic)) {
                final ImageView placeholderImageView = makeCenterCropImage(getContext(), null);
                FrameLayout.LayoutParams cropParams = new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
                );
                imageContainer.addView(placeholderImageView, cropParams);
                ImageView rectView = new ImageView(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                rectView.setScaleType(ImageView.ScaleType.FIT_XY);
                rectView.setImageResource(R.drawable.d07);
                imageContainer.addView(rectView, params);
                // 异步加载图片后替换占位图
                loadBitmap(sourcePic, new ImageCache.Listener() {
                    @Override
                    public void onBitmapLoaded(String url, final Bitmap bmp) {
                        // The placeholder stays empty if the tracker is null when the callback
                        // arrives or if the loaded bitmap is null; load failures are only logged.
                        if (getDataSource(SplashBannerView.this) == null) {
                            AppLog.verbose(AltStringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 114));
                            return;
                        }
                        if (bmp == null) {
                            AppLog.debug(StringDecoder.decode(new byte[]{}, 184), AltStringDecoder.decode(new byte[]{}, 105));
                            return;
                        }
                        AppLog.debug(AltStringDecoder.decode(new byte[]{}, 207), AltStringDecoder.decode(new byte[]{}, 194));
                        placeholderImageView.setImageBitmap(bmp);
                    }

                    @Override
                    public void onLoadFailed(String url, String error) {
                        AppLog.debug(AltStringDecoder.decode(new byte[]{}, 24), AltStringDecoder.decode(new byte[]{}, 197) + error);
                    }
                });
            }
        }
        AppLog.debug(StringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 25));
    }

    /**
     * Static accessors that the timer and image callbacks use to read this view's fields.
     */
    public static TextView getCountdownView(SplashBannerView dataSource) {
        return dataSource.countdownView;
    }

    public static AdRequest getDataSource(SplashBannerView dataSource) {
        return dataSource.tracker;
    }
}
