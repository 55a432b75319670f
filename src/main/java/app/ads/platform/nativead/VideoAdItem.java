/*
 * Adds setters that fill AdItem's public fields, so an ad source can build an item in one place
 * and hand it on as an AdItem. Several setters write fields under other names: setTitleText stores
 * into imageUrl, setDescText into title and setActionUrl into actionText. These are exactly the
 * fields that getTitle, getActionText and getClickUrl return.
 */
package app.ads.platform.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import ad.nativeproxy.AdRequest;

import java.util.List;

public class VideoAdItem extends AdItem {
    public void setTitleText(String text) {
        this.imageUrl = text;
    }

    @Override
    public String getClickUrl() {
        return this.actionText;
    }

    @Override
    public String getDesc() {
        return this.videoUrl;
    }

    public VideoAdItem(Context context, AdRequest host) {
        super(context, host);
    }

    /**
     * Returns holder, which no setter in this class assigns.
     */
    public AdItem.VideoCallback getVideoCallback() {
        return this.holder;
    }

    public void setAdListener(AdItem.OnAdRenderListener listener) {
        this.adListener = listener;
    }

    public void setVideoUrl(String url) {
        this.videoUrl = url;
    }

    /**
     * Appends to the existing list. It throws NullPointerException if str is null or if recycle
     * has already set imageUrls to null.
     */
    public void addImageUrls(List<String> str) {
        this.imageUrls.addAll(str);
    }

    public void setCover(Bitmap bitmap) {
        this.cover = bitmap;
    }

    public AdRequest getVideoHostObj() {
        return this.videoHost;
    }

    public void setDescText(String text) {
        this.title = text;
    }

    public void setTag(Object object) {
        this.tag = object;
    }

    public void setAdView(View view) {
        this.adView = view;

    }

    public void setActionUrl(String url) {
        this.actionText = url;
    }

    public void setLayoutListener(AdItem.OnAdLayoutListener listener) {
        this.layoutListener = listener;
    }

    @Override
    public String getAdUrl() {
        return this.clickUrl;
    }

    @Override
    public View getAdView() {
        return this.adView;
    }

    public void setClickUrl(String url) {
        this.clickUrl = url;

    }

    public Object getTag() {
        return tag;
    }

}
