/*
 * Builds a full-screen splash ad view. setupViews must run first: it inflates a layout picked by
 * the tracker's layout mode, looks up the child views, maps their ids into a ViewHolder builder
 * stored as dataListener, and fills title, countdown and description from AdDefaults. Media then
 * arrives through addChildView or showBitmap, each of which stacks a background, the media and a
 * bottom-right button row inside adLayout. setItemText reveals the close image, at once or after a
 * delay, and starts a looping pulse animation. The field bitmap2 holds whichever background bitmap
 * this view owns, and dismiss recycles it.
 */
package ad.banner.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garlavik.AspectRatioLayout;
import com.zf.kxts.vivo.R;

import ad.nativeproxy.AdHost;
import ad.sdk.banner.view.AdCallbacks;
import app.ads.platform.nativead.VideoAdItem;
import app.ads.platform.nativead.ViewHolder;
import com.ads.banner.AdBannerView;
import app.bitmap.cache.ImageCache;
import app.ads.util.runtime.AppLog;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class SplashAdView extends AdBannerView {
    /**
     * Found by id in setupViews, so it is null until that method has run; addChildView, showBitmap
     * and setupBackground all write into it.
     */
    public AspectRatioLayout adLayout;
    public View container;
    public ImageView image;
    /**
     * Created in code rather than inflated, and given the id that setupViews also passes to the
     * builder as the flag id.
     */
    public LinearLayout buttonRow;
    public TextView titleText;
    public TextView countdownText;
    public TextView descText;
    public int layoutRes;
    /**
     * Holds 16 or 17 once inflateLayout has run, because unknown modes are forced to 16; padCode
     * only changes text in mode 16.
     */
    public int layoutMode;
    /**
     * Recycled and cleared in dismiss. It is either the RGB_565 copy made in showBitmap or the
     * bitmap delivered by the async load in setupBackground.
     */
    public Bitmap bitmap2;

    public SplashAdView(Context context, VideoAdItem adItem) {
        super(context, adItem);
    }

    /**
     * Adds views in stacking order: background first so it sits lowest, then the child, then
     * buttonRow on top at the bottom-right corner.
     */
    @Override
    public void addChildView(View childView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // The ratio is set before any children are added.
        adLayout.setRatio(1.6f);
        AppLog.debug(StringDecoder.decode(new byte[]{}, 104), StringDecoder2.decode(new byte[]{}, 24) + 1.6F);
        // If the default bitmap is null, setupBackground falls back to loading the source URL or
        // to a plain colour.
        setupBackground(adLayout, AdDefaults.defaultBitmap());
        // A ConstraintLayout child keeps whatever layout params it already carries; any other
        // child is stretched to fill the layout and centred.
        if (childView instanceof ConstraintLayout) {
            adLayout.addView(childView);
        } else {
            adLayout.addView(childView, layoutParams);
        }
        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        adLayout.addView(buttonRow, btnParams);
        addFooter(buttonRow);
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.jbu);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // The background uses a new RGB_565 mutable copy, so dismiss recycles only this copy and
        // never the bitmap that was passed in.
        bitmap2 = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupBackground(adLayout, bitmap2);
        adLayout.addView(imageView, layoutParams);
        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        adLayout.addView(buttonRow, btnParams);
        addFooter(buttonRow);
    }

    @Override
    public String getLabel() {
        return StringDecoder.decode(new byte[]{}, 219);
    }

    /**
     * Example: "1234" in mode 16 becomes "12", the separator, then "34". Null, empty, other
     * lengths, or mode 17 return the input unchanged.
     */
    public final String padCode(String origin) {
        if (!TextUtils.isEmpty(origin) && origin.length() == 4 && layoutMode == 16) {
            return origin.substring(0, 2) + StringDecoder.decode(new byte[]{}, 4) + origin.substring(2);
        }
        return origin;
    }

    /**
     * Chooses between three cases: a given bitmap is drawn at once; otherwise an image from
     * getSourceName is loaded later; with no source name, only a solid colour is set.
     */
    public final void setupBackground(final AspectRatioLayout wrapper, Bitmap bitmap) {
        if (bitmap != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A centre-cropped image fills the wrapper, and a FIT_XY drawable is laid over it as a
            // stretched overlay.
            wrapper.addView(makeCenterCropImage(getContext(), bitmap), layoutParams);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.d07);
            wrapper.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String url = getSourceName();
            if (!TextUtils.isEmpty(url)) {
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Created empty so the listener can fill it in later. Both views are added now, so
                // the overlay stays above the image whatever order the load finishes in.
                final ImageView imageViewImg = makeCenterCropImage(getContext(), null);
                wrapper.addView(imageViewImg, layoutParams2);

                ImageView imageViewBg = new ImageView(getContext());
                imageViewBg.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViewBg.setImageResource(R.drawable.d07);
                wrapper.addView(imageViewBg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                loadBitmap(url, new ImageCache.Listener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // If tracker is null when the result arrives, the callback only logs and
                        // leaves the views untouched.
                        if (SplashAdView.this.tracker == null) {
                            AppLog.verbose(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 255));
                            return;
                        }
                        // A load that succeeds with no bitmap is handled like a failure: the
                        // wrapper gets a solid background colour.
                        if (bitmap == null) {
                            AppLog.debug(StringDecoder.decode(new byte[]{}, 79), StringDecoder2.decode(new byte[]{}, 191));
                            wrapper.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 206)));
                            return;
                        }
                        AppLog.debug(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 63));
                        // Keeping the loaded bitmap here means dismiss will recycle it.
                        bitmap2 = bitmap;
                        imageViewImg.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(String url, String errMsg) {
                        if (SplashAdView.this.tracker == null) {
                            AppLog.verbose(StringDecoder2.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 28));
                            return;
                        }
                        AppLog.debug(StringDecoder.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 140) + errMsg);
                        wrapper.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 165)));
                    }
                });
            } else {
                // With no source name, no image views are added, only a background colour.
                wrapper.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 137)));
            }
        }
        // Runs on every branch, including before an async load has finished.
        AppLog.debug(StringDecoder.decode(new byte[]{}, 162), StringDecoder2.decode(new byte[]{}, 227));
    }

    @Override
    public boolean hasContent() {
        // As a side effect, stretches this view to fill its parent and centres it; the result is
        // always true.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    public final void inflateLayout() {
        // tracker must already be set, because its layout mode is read here.
        layoutMode = tracker.getLayoutMode();
        switch (layoutMode) {
            case 16:
                layoutRes = R.layout.i3w;
                break;
            case 17:
                layoutRes = R.layout.hxw;
                break;
            // Example: a mode of 5 is reported, then treated as 16, so it gets the 16 layout and
            // padCode's separator.
            default:
                // Unknown layout mode: fall back to 16 and report it
                layoutMode = 16;
                tracker.reportError(StringDecoder2.decode(new byte[]{}, 33), StringDecoder2.decode(new byte[]{}, 120));
                layoutRes = R.layout.i3w;
                break;
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Inflated with no parent, so the size comes from the params above: full width, content
        // height, centred.
        addView(LayoutInflater.from(getContext()).inflate(layoutRes, null), layoutParams);
        setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 54)));
    }

    @Override
    public void dismiss() {
        // Clearing the field after recycling means a second dismiss call does nothing.
        super.dismiss();
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            bitmap2.recycle();
            bitmap2 = null;
        }
    }

    public final void bindListeners(TextView txtJump) {
        // An empty click listener makes the root view clickable, so it consumes taps.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Intentionally empty: makes the view consume clicks
            }
        });

        AdDefaults.register(new AdCallbacks.AdConfig() {

        });

        // Runs on each layout pass. Until the pj3 child is at least as large as the container in
        // both width and height, it gives the child the container's width and height. Example:
        // container 1080x1920 and child 1080x1600 gives 1080x1920; the next pass finds it large
        // enough and removes the listener.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
                int width = container.getWidth();
                int height = container.getHeight();
                View imageView = container.findViewById(R.id.pj3);
                int vWidth = imageView.getWidth();
                int vHeight = imageView.getHeight();
                if (vWidth < width || vHeight < height) {
                    params.width = width;
                    params.height = height;
                    imageView.setLayoutParams(params);
                } else {
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // Tapping the close image ends the ad through dismiss.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void setupViews() {
        // Must run first: the findViewById calls below need the inflated layout, and padCode needs
        // layoutMode.
        inflateLayout();

        // The builder maps each role (call to action, media, flag, description, title) to a view
        // id inside the bgv root.
        ViewHolder.Builder builder = new ViewHolder.Builder(findViewById(R.id.bgv));
        builder.setCtaId(R.id.vws);
        builder.setMediaId(R.id.y4i);
        builder.setFlagId(R.id.dzm);
        builder.setDescId(R.id.mpa);
        builder.setTitleId(R.id.sgd);
        dataListener = builder;

        container = findViewById(R.id.bgv);
        image = findViewById(R.id.dbz);
        buttonRow = new LinearLayout(getContext());
        descText = findViewById(R.id.mpa);
        adLayout = findViewById(R.id.y4i);
        titleText = findViewById(R.id.sgd);
        countdownText = findViewById(R.id.vws);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setId(R.id.dzm);

        // childViews gets container, adLayout and countdownText, plus descText when the layout has
        // one.
        childViews.add(container);
        childViews.add(adLayout);
        childViews.add(countdownText);

        String title = "";
        if (!TextUtils.isEmpty(AdDefaults.defaultTitle())) {
            title = AdDefaults.defaultTitle();
        }

        // An empty title makes the view INVISIBLE rather than GONE, so it still takes up its
        // space.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else {
            titleText.setVisibility(View.INVISIBLE);
        }
        // An empty default countdown is replaced by a built-in string; both pass through padCode.
        String countdown = AdDefaults.defaultCountdown();
        if (!TextUtils.isEmpty(countdown)) {
            countdownText.setText(padCode(countdown));
        } else {
            countdownText.setText(padCode(StringDecoder.decode(new byte[]{}, 226)));
        }

        // Only some layouts contain the mpa view, so descText can be null here.
        if (descText != null) {
            String desc = StringDecoder2.decode(new byte[]{}, 162);
            if (!TextUtils.isEmpty(AdDefaults.defaultDesc())) {
                desc = AdDefaults.defaultDesc();
            }
            descText.setText(desc);

            childViews.add(descText);
        }

        bindListeners(countdownText);
        // The close image stays hidden until setItemText reveals it.
        image.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setItemText(AdHost nativeLoader, String title) {
        super.setItemText(nativeLoader, title);

        // A positive delay, in milliseconds, posts the reveal on a Handler tied to the calling
        // thread's Looper; zero or less shows the image at once.
        int delay = getRefreshInterval(tracker);
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    image.setVisibility(View.VISIBLE);
                }
            }, delay);
        } else {
            image.setVisibility(View.VISIBLE);
        }

        // Looked up inside container, so the inflated layout must contain btn_layout.
        View imageContainer = container.findViewById(R.id.btn_layout);
        AnimatorSet animatorSet = new AnimatorSet();
        animator = animatorSet;
        // Each animator scales from 1 down to 0.8 and back, and repeats without end.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(imageContainer, StringDecoder2.decode(new byte[]{}, 95), new float[]{1F, 0.8F, 1F});
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(imageContainer, StringDecoder2.decode(new byte[]{}, 59), new float[]{1F, 0.8F, 1F});
        animator1.setRepeatCount(-1);
        animator2.setRepeatCount(-1);
        // Setting the duration on the AnimatorSet applies 1000 ms to each child animation; the set
        // is also stored in the inherited animator field.
        animator.setDuration(1000);
        animatorSet.play(animator1).with(animator2);
        animator.start();
    }
}
