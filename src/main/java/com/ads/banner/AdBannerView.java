/*
 * Renders one ad item inside an overlay view and registers the view with an ad host once something
 * is shown. The constructor calls handleItem when hasContent() is true. handleItem shows the
 * item's own view, its cached bitmap, or a bitmap loaded asynchronously from the URL chosen by
 * getSourceName. Each path that shows content sets dismissed to true, and loadItem does nothing
 * until then. After an image loads, bindState renders the holder built by dataListener, then
 * setItemText updates the tracker and adds this view to the given AdHost or, when that host is
 * null, to the AdManager2 singleton.
 */
package com.ads.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zf.kxts.vivo.R;

import app.ads.util.runtime.AppLog;
import app.bitmap.cache.ImageCache;
import app.net.report.UpdateDialogs;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.ads.platform.nativead.AdItem;
import app.ads.platform.nativead.ViewHolder;
import app.ads.platform.nativead.VideoAdItem;
import ad.nativeproxy.AdHost;
import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdRequest;

import java.util.List;

public abstract class AdBannerView extends BaseOverlayView {
    /**
     * Delegates with null attributes and a default style of 0.
     */
    public AdBannerView(Context context, VideoAdItem adItem) {
        this(context, null, adItem);
    }

    public AdBannerView(Context context, AttributeSet attrs, VideoAdItem adItem) {
        this(context, attrs, 0, adItem);
    }

    public AdBannerView(Context context, AttributeSet attrs, int defStyleAttr, VideoAdItem adItem) {
        // handleItem runs with a null host, so an image loaded from here registers through
        // AdManager2.getInstance() rather than an AdHost.
        super(context, attrs, defStyleAttr, adItem);

        if (hasContent()) {
            handleItem(null);
        }
    }

    @Override
    public void setItemText(AdHost context, String text) {
        if (tracker != null) {
            tracker.prepare();
            tracker.reset();

            if (tracker.getStatusCode() != -1) {
                if (!StringDecoder.decode(new byte[]{}, 169)
                        .equalsIgnoreCase(tracker.getString(StringDecoder2.decode(new byte[]{}, 113)))) {
                    tracker.refresh();
                }
            } else {
                AdRequest.reportError(
                        tracker.getString(StringDecoder.decode(new byte[]{}, 219)), AdRequest.AdLogTags.ERROR_SHOW, tracker.getTagInfo());
            }
        }

        try {
            if (context != null) {
                context.addADView(AdBannerView.this, text);
            } else {
                AdManager2.getInstance().addADView(AdBannerView.this, text);
            }
        } catch (Exception e) {
            AppLog.debugWithThrowable(StringDecoder2.decode(new byte[]{}, 57),
                    StringDecoder2.decode(new byte[]{}, 180), e);
        }
    }

    @Override
    public void loadItem(AdHost context) {
        if (!dismissed) return;

        if (dataListener != null) {
            bindState(dataListener.build());
        }

        setItemText(context, getLabel());
    }

    public int getRefreshInterval(AdRequest config) {
        int refreshFrequency = config.getInt(StringDecoder.decode(new byte[]{}, 109));

        // Only negative values are replaced: -5 becomes 1000, while 0 is returned unchanged.
        if (refreshFrequency < 0) {
            refreshFrequency = 1000;
        }

        return refreshFrequency;
    }

    public void loadSourceLabel(TextView textView) {
        // The TextView argument is not read; the item just receives a new empty AdConfig.
        config.setConfig(new AdItem.AdConfig() {});
    }

    // First non-empty image URL of the item, else its action text.
    public String getSourceName() {
        AdItem adItem = config;

        if (adItem != null) {
            List<String> images = adItem.getImageUrls();

            // Returns null only when config is null. An empty list, or one holding only empty
            // URLs, falls through to the action text. For example, ["", "u"] returns "u".
            if (images != null && images.size() > 0) {
                for (String url : images) {
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            }

            return config.getActionText();
        }

        return null;
    }

    @Override
    public void bindState(ViewHolder data) {
        try {
            config.renderWithHolder(data, childViews,
                    (FrameLayout.LayoutParams) data.getView().getLayoutParams());
        } catch (Exception e) {
            AppLog.debugWithThrowable(StringDecoder2.decode(new byte[]{}, 95),
                    StringDecoder2.decode(new byte[]{}, 34), e);
        }

        try {
            config.renderWithParams((ViewGroup) data.getView(),
                    childViews, data.getView().getLayoutParams());
        } catch (Exception e) {
            AppLog.debugWithThrowable(StringDecoder.decode(new byte[]{}, 164),
                    StringDecoder2.decode(new byte[]{}, 200), e);
        }
    }

    public void loadBitmap(String imageUrl, final ImageCache.Listener listener) {
        // Loading goes through the shared ImageCache, and the listener receives the result.
        ImageCache.sharedInstance().loadBitmap(getContext(), imageUrl, listener);
    }

    @Override
    public void handleItem(final AdHost context) {
        // Picks the first available source in this order: the item's own view, a bitmap already
        // stored on the item, then a URL to load.
        final View customView = config.getAdView();

        if (customView != null) {
            // A View with a parent cannot be added to another group, so it is detached first.
            if (customView.getParent() != null) {
                ((ViewGroup)customView.getParent()).removeView(customView);
            }

            dismissed = true;
            addChildView(customView);
        } else {
            final String imageUrl = getSourceName();

            if (config.getImage() != null) {
                dismissed = true;
                showBitmap(config.getImage());
            } else if (TextUtils.isEmpty(imageUrl)) {
                // With no URL, nothing is shown and dismissed stays false. The failure goes to the
                // tracker, or is reported as ERROR_LOAD when the status code is -1.
                if (tracker.getStatusCode() != -1) {
                    tracker.track(StringDecoder.decode(new byte[]{}, 183),
                            StringDecoder.decode(new byte[]{}, 77), "", "");
                } else {
                    AdRequest.reportError(tracker.getString(StringDecoder.decode(new byte[]{}, 140)),
                            AdRequest.AdLogTags.ERROR_LOAD, tracker.getTagInfo());
                }
            } else {
                // The callback runs later, so tracker may have become null by then; that case is
                // logged and ignored.
                loadBitmap(imageUrl, new ImageCache.Listener() {
                    @Override
                    public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {
                        if (tracker == null) {
                            AppLog.verbose(StringDecoder2.decode(new byte[]{}, 25),
                                    StringDecoder2.decode(new byte[]{}, 190));
                            return;
                        }

                        // A null or recycled bitmap is tracked as a failure and never displayed.
                        if (bitmap == null) {
                            tracker.track(StringDecoder2.decode(new byte[]{}, 120),
                                    StringDecoder.decode(new byte[]{}, 9), "", "");
                            return;
                        }

                        if (bitmap.isRecycled()) {
                            tracker.track(StringDecoder.decode(new byte[]{}, 203),
                                    StringDecoder.decode(new byte[]{}, 126), "", "");
                            return;
                        }

                        // Storing the bitmap on the item lets a later handleItem take the getImage
                        // branch instead of loading again.
                        config.setImage(bitmap);

                        dismissed = true;
                        showBitmap(bitmap);

                        // Repeats loadItem's bind-then-register sequence, using the host captured
                        // when handleItem was called.
                        if (dataListener != null) {
                            bindState(dataListener.build());
                        }

                        setItemText(context, getLabel());
                    }

                    @Override
                    public void onLoadFailed(String imageUrl, String failReason) {
                        if (tracker == null) {
                            AppLog.verbose(StringDecoder2.decode(new byte[]{}, 144),
                                    StringDecoder2.decode(new byte[]{}, 133));
                            return;
                        }

                        // The loader's failReason is forwarded to the tracker, except when the
                        // status code is -1.
                        if (tracker.getStatusCode() != -1) {
                            tracker.track(StringDecoder2.decode(new byte[]{}, 139), failReason, "", "");
                        } else {
                            AdRequest.reportError(tracker.getString(StringDecoder2.decode(new byte[]{}, 121)),
                                    AdRequest.AdLogTags.ERROR_LOAD, tracker.getTagInfo());
                        }
                    }
                });
            }
        }
    }

    public void addFooter(LinearLayout footer) {
        // Returns without adding anything when config is null. The cover label is added only when
        // its text is non-empty; the logo image is always added after it.
        AdItem data = config;

        if (data == null) {
            return;
        }

        if (!TextUtils.isEmpty(data.getCover())) {
            final TextView sourceTextView = new TextView(getContext());
            sourceTextView.setId(R.id.tv_source);
            sourceTextView.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 9)));
            sourceTextView.setText(config.getCover());
            sourceTextView.setPadding(UpdateDialogs.dpToPx(getContext(), 5), 0, UpdateDialogs.dpToPx(getContext(), 5), 0);
            sourceTextView.setGravity(Gravity.CENTER);
            sourceTextView.setTextColor(Color.WHITE);

            sourceTextView.setTextSize(10);
            sourceTextView.setText(config.getCover());

            final LinearLayout.LayoutParams sourceTextParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            footer.addView(sourceTextView, sourceTextParam);
        }

        final int footerHeight = UpdateDialogs.dpToPx(getContext(), 15f);
        final ImageView imageView = new ImageView(getContext());
        int footerWidth;

        // The logo width is derived from its aspect ratio, with integer division truncating the
        // result. For example, a 15dp height at density 2 gives 30px, and a 200x50 bitmap gives
        // 30*200/50 = 120px.
        if (config.getCoverBitmap() != null) {
            // Scale the logo width to the footer height, keeping its aspect ratio.
            footerWidth = footerHeight * config.getCoverBitmap().getWidth() / config.getCoverBitmap().getHeight();
            imageView.setImageBitmap(config.getCoverBitmap());
        } else {
            // Without a cover bitmap, the logo uses a fixed 30dp width and a bundled drawable.
            footerWidth = UpdateDialogs.dpToPx(getContext(), 30);
            imageView.setImageResource(R.drawable.w2g);
        }

        imageView.setId(R.id.djn);
        final LinearLayout.LayoutParams imageViewParam = new LinearLayout.LayoutParams(footerWidth, UpdateDialogs.dpToPx(getContext(), 15));
        // The 10dp left margin separates the logo from the label added before it.
        imageViewParam.leftMargin = UpdateDialogs.dpToPx(getContext(), 10f);

        footer.addView(imageView, imageViewParam);
    }

    public ImageView makeCenterCropImage(Context context, Bitmap image) {
        // CENTER_CROP fills the view and crops whatever overflows. The tag lets this view be found
        // later by tag. A null image leaves a solid background color instead.
        final ImageView mainImage = new ImageView(context);
        mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mainImage.setTag(StringDecoder2.decode(new byte[]{}, 92));

        if (image != null) {
            mainImage.setImageBitmap(image);
        } else {
            mainImage.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 162)));
        }

        return mainImage;
    }
}
