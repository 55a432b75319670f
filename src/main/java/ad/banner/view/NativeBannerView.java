/*
 * Renders a native ad banner whose shape depends on the tracker's layout type. setupViews either
 * builds a frame in code (types 9–11), holding the config's ad view and a close button, or
 * inflates a layout with title, description, call-to-action, footer and an aspect-ratio media
 * area. showBitmap and addChildView fill the media area, with setupBackground first laying a
 * background image and mask under the content, loading that image asynchronously by source name
 * when none is given. show calls hasContent, which also sizes the banner, then either calls
 * handleItem and loadItem or marks the banner dismissed and sets its label. The kept bitmap copy
 * is recycled on dismiss.
 */
package ad.banner.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.nativeproxy.AdHost;
import ad.nativeproxy.AdRequest;
import app.ads.platform.nativead.VideoAdItem;
import app.ads.platform.nativead.ViewHolder;
import com.ads.banner.AdBannerView;
import app.net.report.UpdateDialogs;
import app.bitmap.cache.ImageCache;
import app.ads.util.runtime.AppLog;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import com.garlavik.AspectRatioLayout;
import com.zf.kxts.vivo.R;

public class NativeBannerView extends AdBannerView{

    /**
     * inflateLayout sets all of these views, while buildLayout sets only container and
     * closeButton, so on layout types 9–11 the title, description, CTA, footer and media fields
     * stay null.
     */
    public TextView titleView;
    public TextView descView;
    public TextView ctaView;
    public ImageView closeButton;
    public AspectRatioLayout mediaView;
    public LinearLayout footer;
    public ViewGroup container;
    /**
     * Either the RGB_565 copy made in showBitmap or a bitmap stored by the load callback through
     * setBitmap; dismiss recycles whichever is held.
     */
    public Bitmap bitmap;
    /**
     * Pixel height computed by hasContent from layoutType and applied as this view's layout
     * height.
     */
    public int layoutHeight;
    /**
     * Read from the tracker in setupViews, then reused by hasContent and inflateLayout, so
     * setupViews must run first.
     */
    public int layoutType;
    public NativeBannerView(Context context, VideoAdItem adItem) {
        super(context, adItem);
        StringDecoder.decode(new byte[]{}, 202);
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setImageBitmap(bitmap);
        iv.setId(R.id.jbu);
        // Width over height, so a 640x400 bitmap gives 1.6 and the media area takes the image's
        // shape.
        float ratio = ((float)bitmap.getWidth()) / ((float)bitmap.getHeight());
        mediaView.setRatio(ratio);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The copy, not the caller's bitmap, is stored and passed as the background, and it is the
        // one dismiss later recycles. Because it is non-null, setupBackground takes its
        // direct-drawing path.
        this.bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupBackground(mediaView, this.bitmap);
        // Added after setupBackground, so in the FrameLayout this image draws above the background
        // image and mask.
        mediaView.addView(iv, params);
        int childCount = mediaView.getChildCount();
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 140), StringDecoder2.decode(new byte[]{}, 76) + childCount);

        addFooter(footer);
    }

    @Override
    public void addChildView(View adView) {
        // A view-based ad gets a fixed 1.6 ratio. With width over height as in showBitmap, a 320
        // px wide media area is 200 px tall.
        mediaView.setRatio(1.6f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = UpdateDialogs.dpToPx(getContext(), 4);
        params.gravity = Gravity.CENTER;
        // Background comes from config.getImage(). When that is null, setupBackground falls back
        // to loading by source name, or to a plain colour.
        setupBackground(mediaView, config.getImage());
        mediaView.addView(adView, params);

        addFooter(footer);
    }

    @Override
    public void setItemText(AdHost adHost, String itemText) {
        // After the base text is set, the CTA pulses: two animators take their decoded properties
        // through 1.0, 0.8, 1.0 together, repeating without end.
        super.setItemText(adHost, itemText);
        if (ctaView == null) {
            return;
        }
        AnimatorSet animatorSet1 = new AnimatorSet();
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(ctaView,  StringDecoder.decode(new byte[]{}, 239), 1.0f, 0.8f, 1.0f);

        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(ctaView, StringDecoder2.decode(new byte[]{}, 244), 1.0f, 0.8f, 1.0f);
        firstAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        secondAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        // Duration set on the AnimatorSet applies to each child animator, so one pulse takes 1000
        // ms.
        animatorSet1.setDuration(1000);
        animatorSet1.play(firstAnimator).with(secondAnimator);
        // Kept in the inherited animator field so the running set stays reachable after this
        // method returns.
        animator = animatorSet1;
        animator.start();
    }

    @Override
    public String getLabel() {
        return StringDecoder2.decode(new byte[]{}, 176);
    }

    @Override
    public boolean hasContent() {
        // Sets line counts and the banner height as a side effect. Types 1–4 and the default
        // report content; types 9–11 only set a height and return false, so show marks them
        // dismissed. Those cases touch no text view, which buildLayout leaves null.
        boolean hasContent = false;
        int height = 100;
        switch (layoutType) {
            case 1:
                descView.setLines(2);
                hasContent = true;
                height = 80;
                break;
            case 2:
                descView.setLines(2);
                hasContent = true;
                break;
            case 3:
                descView.setLines(3);
                hasContent = true;
                height = 120;
                break;
            case 4:
                descView.setLines(3);
                hasContent = true;
                height = 150;
                break;
            case 9:
                height = 50;
                break;
            case 10:
                height = 80;
                break;
            case 11:
                height = 100;
                break;
            default:
                titleView.setLines(1);
                descView.setLines(1);
                height = 50;
                hasContent = true;
        }
        // Heights are in dp and converted before use, so the default case gives a full-width
        // banner 50 dp tall.
        layoutHeight = UpdateDialogs.dpToPx(getContext(), height);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight));
        return hasContent;
    }

    /**
     * Three paths. A given bitmap is drawn center-cropped under the d07 mask. With no bitmap but a
     * non-empty source name, an empty image plus mask is added now and filled when loadBitmap
     * calls back. Otherwise only a background colour is set. Callers add their content afterwards,
     * so these layers sit behind it.
     */
    public final void setupBackground(AspectRatioLayout mediaView ,Bitmap bitmap) {
        if (bitmap != null) {
            AppLog.trace(StringDecoder.decode(new byte[]{}, 3), StringDecoder2.decode(new byte[]{}, 182));
            bitmap.getWidth();
            bitmap.getHeight();
            ImageView imageView = makeCenterCropImage(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.addView(imageView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView mask = new ImageView(getContext());
            mask.setScaleType(ImageView.ScaleType.FIT_XY);
            mask.setImageResource(R.drawable.d07);
            mediaView.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String url = getSourceName();
            if (!TextUtils.isEmpty(url)) {
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 117), StringDecoder2.decode(new byte[]{}, 174));
                // The placeholder is added before loading, so the callback only has to set its
                // bitmap; the mask stacks above it.
                ImageView imageView = makeCenterCropImage(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                mediaView.addView(imageView, params);
                ImageView mask = new ImageView(getContext());
                mask.setScaleType(ImageView.ScaleType.FIT_XY);
                mask.setImageResource(R.drawable.d07);
                mediaView.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadBitmap(url, new ImageCache.Listener() {
                    @Override
                    public void onBitmapLoaded(String requestUrl, Bitmap bitmap1) {
                        // When the tracker field has become null, the late result is dropped
                        // without touching any view.
                        if (getRequest(NativeBannerView.this) == null) {
                            AppLog.verbose(StringDecoder2.decode(new byte[]{}, 68), StringDecoder2.decode(new byte[]{}, 101));
                            return;
                        }
                        if (bitmap1 == null) {
                            AppLog.debug(StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 142));
                            mediaView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 4)));
                        } else {
                            AppLog.debug(StringDecoder2.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 60));
                            // Storing the loaded bitmap in the field means dismiss will recycle it
                            // too.
                            setBitmap(NativeBannerView.this, bitmap1);
                            imageView.setImageBitmap(getBitmap(NativeBannerView.this));
                        }
                    }

                    @Override
                    public void onLoadFailed(String sourceName, String errMessage) {
                        // Same null-tracker guard as the success path; getRequestRef returns the
                        // same field as getRequest.
                        if (getRequestRef(NativeBannerView.this) == null) {
                            AppLog.verbose(StringDecoder2.decode(new byte[]{}, 149), StringDecoder2.decode(new byte[]{}, 137));
                            return;
                        }
                        AppLog.debug(StringDecoder2.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 45) + errMessage);
                        mediaView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 107)));
                    }
                });
            } else {
                AppLog.trace(StringDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 90));
                mediaView.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 152)));
            }
        }
        AppLog.debug(StringDecoder2.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 81));
    }

    @Override
    public void show(AdHost adHost) {
        // A banner that already has a parent is not shown again: the tracker gets a report and the
        // method returns.
        if (getParent() != null) {
            AppLog.verbose(StringDecoder.decode(new byte[]{}, 142), StringDecoder2.decode(new byte[]{}, 227) + this);
            tracker.report(StringDecoder2.decode(new byte[]{}, 27), StringDecoder2.decode(new byte[]{}, 126), "", "");
            return;
        }
        // hasContent also sets the banner height, so it runs before either branch.
        if (hasContent()) {
            handleItem(adHost);
            loadItem(adHost);
        } else {
            // With no content, the banner is marked dismissed, and the holder from dataListener is
            // bound when a layout step created one. The label is then set as item text, which also
            // starts the CTA pulse when a CTA view exists.
            dismissed = true;
            ViewHolder.Builder hb = dataListener;
            if (hb != null) {
                bindState(hb.build());
            }
            setItemText(adHost, getLabel());
        }
    }

    @Override
    public void setupViews() {
        // Types 9–11 get the code-built frame; every other value, including ones with no case in
        // hasContent, gets the inflated layout.
        layoutType = tracker.getLayoutType();
        switch (layoutType) {
            case 9:
            case 10:
            case 11:
                buildLayout();
                break;
            default:
                inflateLayout();
        }

        childViews.add(this);

        // Listeners are bound last, since closeButton and ctaView only exist once the layout step
        // has run.
        bindListeners();
    }

    /**
     * Builds the container in code and registers a holder whose media id is y4i, matching the
     * wrapper frame created below.
     */
    public final void buildLayout() {
        container = new FrameLayout(getContext());
        addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewHolder.Builder hb = new ViewHolder.Builder(container);
        hb.setMediaId(R.id.y4i);
        dataListener = hb;

        int closeBtnWidth = UpdateDialogs.dpToPx(getContext(), 18);

        if (config.getAdView() != null) {
            View adView = config.getAdView();
            // Android refuses to add a view that still has a parent, so the config's ad view is
            // detached first. Any Throwable here is printed and ignored.
            try {
                if (adView.getParent() != null) {
                    ViewGroup vg = (ViewGroup) adView.getParent();
                    vg.removeView(adView);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            FrameLayout fr = new FrameLayout(getContext());
            fr.setId(R.id.y4i);
            // The wrapper is a 2 dp square offset by half the 18 dp close button, i.e. 9 dp from
            // the top and left.
            int size = UpdateDialogs.dpToPx(getContext(), 2);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.leftMargin = closeBtnWidth / 2;
            params.topMargin = closeBtnWidth / 2;
            fr.addView(adView);
            container.addView(fr, params);
        }

        // Added after the media frame so the close button draws on top at the top-left corner.
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(closeBtnWidth, closeBtnWidth);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        container.addView(closeButton, lp);
    }

    @Override
    public void dismiss() {
        // Recycles the held bitmap at most once; nulling the field keeps a second dismiss from
        // touching it.
        super.dismiss();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public final void inflateLayout() {
        // Inflated with a null root, then added with match-parent params. The ids below are looked
        // up through this view, which works only after the add.
        container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.zi2, null);
        addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = (TextView) findViewById(R.id.wxz);
        descView = (TextView) findViewById(R.id.xs5);
        closeButton = (ImageView) findViewById(R.id.wh4);
        footer = (LinearLayout) findViewById(R.id.dzm);
        mediaView = (AspectRatioLayout) findViewById(R.id.y4i);

        View mediaContainer = findViewById(R.id.ioo);

        ViewHolder.Builder hb = new ViewHolder.Builder(container);
        hb.setMediaId(R.id.y4i);
        hb.setFlagId(R.id.dzm);
        dataListener = hb;

        // CTA text defaults to a decoded string and is replaced by config.getClickUrl() when that
        // is non-empty.
        String cta = StringDecoder.decode(new byte[]{}, 119);
        if (!TextUtils.isEmpty(config.getClickUrl())) {
            cta = config.getClickUrl();
        }
        // titleView shows config.getDesc() and descView shows config.getAdUrl(); each is hidden
        // when its value is empty.
        if (!TextUtils.isEmpty( config.getDesc())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(config.getDesc());
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty( config.getAdUrl())) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(config.getAdUrl());
        } else {
            descView.setVisibility(View.GONE);
        }

        // An empty getDesc still leaves the title visible, with a fixed decoded text, overriding
        // the GONE set just above.
        if (TextUtils.isEmpty(config.getDesc())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(StringDecoder.decode(new byte[]{}, 102));
        }

        ViewGroup.LayoutParams params = mediaContainer.getLayoutParams();
        // Type 4 uses the w7m CTA and stretches the media container to full width; other types use
        // vws and wrap its width. The same id goes to the holder so both refer to one view.
        if (layoutType == 4) {
            ctaView = (TextView) findViewById(R.id.w7m);
            hb.setCtaId(R.id.w7m);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            ctaView = (TextView) findViewById(R.id.vws);
            hb.setCtaId(R.id.vws);
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ctaView.setVisibility(View.VISIBLE);
        ctaView.setText(cta);
        mediaContainer.setLayoutParams(params);

        String tag = tracker.getSourceTag();
        // When the tracker's source tag equals a decoded constant, the close button is aligned to
        // the parent's right. The cast needs its parent to be a RelativeLayout.
        if (!TextUtils.isEmpty(tag) && StringDecoder2.decode(new byte[]{}, 253).equals(tag)) {
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }

    public final void bindListeners() {
        if (closeButton != null) {
            // Tapping the close button runs this view's dismiss, which also recycles the held
            // bitmap.
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // Setting a listener makes the banner clickable, so taps that no child handles end at this
        // empty handler.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Intercepts clicks on the banner background.
            }
        });
        if (ctaView != null) {
            loadSourceLabel(ctaView);
        }
    }



    /**
     * Static accessors used by the anonymous load listener in setupBackground. getRequest and
     * getRequestRef both return the tracker field.
     */
    public static Bitmap getBitmap(NativeBannerView NativeBannerView) {
        return NativeBannerView.bitmap;
    }

    public static AdRequest getRequest(NativeBannerView bannerView) {
        return bannerView.tracker;
    }

    public static AdRequest getRequestRef(NativeBannerView bannerView){
        return bannerView.tracker;
    }

    /**
     * Returns its argument, so a caller can store and use the bitmap in one expression.
     */
    public static Bitmap setBitmap(NativeBannerView bannerView, Bitmap bitmap) {
        bannerView.bitmap = bitmap;
        return bitmap;
    }
}
