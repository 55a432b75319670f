/*
 * Holds the data for one native ad: text, links, bitmaps, image and video URLs, and an optional
 * AdRequest that drives video playback. Callers fill the public fields, usually through
 * VideoAdItem's setters, and then call renderOnGroup or renderWithHolder. Both hand the views to
 * the registered listener first. When a video host is present, they then set one decoded property
 * chosen by isOptionEnabled and apply it. recycle ends the item's life: it detaches and releases
 * the host, recycles the image bitmap and drops most other references, so the item should not be
 * filled or rendered again afterwards.
 */
package app.ads.platform.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.util.runtime.AppLog;
import ad.nativeproxy.AdRequest;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.List;

//一个广告的实体定义，主要包括图片、title、描述、行动点、跳转链接。
public class AdItem {
    /**
     * renderOnGroup calls this listener, and recycle clears it.
     */
    public OnAdRenderListener adListener;
    /**
     * renderWithHolder calls this listener before it touches any video property.
     */
    public OnAdLayoutListener layoutListener;
    public View adView;
    /**
     * recycle calls Bitmap.recycle on this bitmap, so any view still drawing it must stop using it
     * first.
     */
    public Bitmap image;
    /**
     * recycle only drops this reference and does not recycle the cover bitmap itself.
     */
    public Bitmap cover;
    public String clickUrl;
    public String title;
    public String desc;
    public String actionText;
    public String imageUrl;
    public String videoUrl;
    /**
     * Starts as an empty list. recycle clears it and then sets it to null, so getImageUrls returns
     * null after recycle.
     */
    public List<String> imageUrls = new ArrayList<>();
    public AdRequest videoHost;
    public Object tag;// 标记
    public AdConfig config;
    public VideoCallback holder;
    public AdExtra extra;

    public AdItem() {
    }

    /**
     * The host may be null, in which case rendering and recycle skip every video step.
     */
    public AdItem(Context context, AdRequest host) {
        this.videoHost = host;
    }

    public String getTitle() {
        return imageUrl;
    }

    public String getDesc() {
        return videoUrl;
    }

    public String getClickUrl() {
        return actionText;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getCover() {
        return desc;
    }

    public void setImage(Bitmap img) {
        this.image = img;
    }

    /**
     * params must really be a FrameLayout.LayoutParams, or the cast throws ClassCastException
     * before any listener runs.
     */
    public void renderWithParams(ViewGroup parent, List<View> clickViews, ViewGroup.LayoutParams params) {
        renderOnGroup(parent, clickViews, (FrameLayout.LayoutParams) params);
    }

    public Bitmap getCoverBitmap() {
        return cover;
    }

    public void renderWithHolder(ViewHolder holder, List<View> clickViews, final FrameLayout.LayoutParams params) {
        if (layoutListener != null) {
            layoutListener.onAdLayout(holder, clickViews, params);
        }

        // Video properties are set only when a host exists and its state is not -1.
        // isOptionEnabled picks one of two decoded key/value pairs, and applyProperties commits
        // it.
        if (videoHost != null && videoHost.getVideoState() != -1) {
            if (videoHost.isOptionEnabled()) {
                videoHost.setProperty(StringDecoder.decode(new byte[] {}, 204), StringDecoder2.decode(new byte[] {}, 24));
            } else {
                videoHost.setProperty(StringDecoder.decode(new byte[] {}, 246), StringDecoder.decode(new byte[] {}, 19));
            }

            videoHost.applyProperties();
        }
    }

    public AdRequest getVideoHost() {
        return videoHost;
    }

    public void recycle() {
        // detach runs before the bitmap is recycled, and release runs last, after the references
        // are dropped.
        if (videoHost != null) {
            videoHost.detach();
        }

        AppLog.debug(StringDecoder2.decode(new byte[] {}, 114), StringDecoder2.decode(new byte[] {}, 26));
        // The isRecycled check lets recycle run twice without recycling the same bitmap again.
        if (image != null && !image.isRecycled()) {
            image.recycle();
        }
        image = null;
        cover = null;

        if (tag != null) {
            tag = null;
        }
        if (imageUrls != null) {
            imageUrls.clear();
            imageUrls = null;
        }
        if (extra != null) {
            extra = null;
        }
        if (adListener != null) {
            adListener = null;
        }

        if (config != null) {
            config = null;
        }

        if (holder != null) {
            holder = null;
        }

        // The host is released, but the field keeps its reference, so getVideoHost still returns
        // it afterwards.
        if (videoHost != null) {
            videoHost.release();
        }

        if (adView != null) {
            adView = null;
        }
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setConfig(AdConfig config) {
        this.config = config;
    }

    public String getActionText() {
        return title;
    }

    public String getAdUrl() {
        return clickUrl;
    }

    public View getAdView() {
        return adView;
    }

    public void renderOnGroup(ViewGroup parent, List<View> clickViews, FrameLayout.LayoutParams params) {
        if (adListener != null) {
            adListener.onAdRender(parent, clickViews, params);
        }

        // This is the same video step as renderWithHolder, but it runs after the render listener
        // and uses its own pair of decoded properties.
        if (videoHost != null && videoHost.getVideoState() != -1) {
            if (videoHost.isOptionEnabled()) {
                videoHost.setProperty(StringDecoder.decode(new byte[] {}, 183), StringDecoder.decode(new byte[] {}, 44));
            } else {
                videoHost.setProperty(StringDecoder.decode(new byte[] {}, 127), StringDecoder.decode(new byte[] {}, 94));
            }

            videoHost.applyProperties();
        }
    }

    /**
     * Receives the parent group, click views and layout params passed to renderOnGroup or
     * renderWithParams.
     */
    public interface OnAdRenderListener {
        void onAdRender(ViewGroup parent, List<View> clickViews, FrameLayout.LayoutParams params);
    }

    /**
     * Playback events. An implementation is stored in holder and exposed by
     * VideoAdItem.getVideoCallback.
     */
    public interface VideoCallback {
        void onVideoLoad();

        void onVideoError(int errorCode, String message);

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdComplete();
    }

    public interface OnAdLayoutListener {
        void onAdLayout(ViewHolder holder, List<View> clickViews, FrameLayout.LayoutParams params);
    }

    /**
     * AdExtra and AdConfig declare no methods, so any implementing object can be stored in extra
     * or config. recycle drops both.
     */
    public interface AdExtra {
    }

    public interface AdConfig {
    }
}
