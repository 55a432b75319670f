/*
 * Builds overlay views in code and adds or removes them on a caller's RelativeLayout: a full-size
 * white cover, an AdWebView, a rounded close text at the top right and an AdTagView at the top
 * left. The views are created once in the constructor and reused across every attach and detach.
 * attachTo adds only the views that are missing, in the order cover, web view, tag, so later ones
 * draw above earlier ones. The web view's preload URL is loaded only when it is first added to a
 * container. destroy releases only the web view and does not remove anything from the container.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.util.DensityUtil;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AdOverlayLayout {
    private View coverView;
    private AdWebView webView;
    private TextView closeText;
    /**
     * Used as the close text's label when the views are built.
     */
    private String hintText = StringDecoder.decode(new byte[]{}, 23);
    private AdTagView tagView;

    public AdOverlayLayout(Context context) {
        buildViews(context);
    }

    private void buildViews(Context context) {
        RelativeLayout.LayoutParams wrapContentLayoutParams
                = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The cover fills the whole container with white behind the web view.
        coverView = new View(context);
        coverView.setBackgroundColor(Color.WHITE);
        coverView.setLayoutParams(wrapContentLayoutParams);

        RelativeLayout.LayoutParams webViewLayoutParams
                = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        webView = new AdWebView(context);
        webView.setLayoutParams(webViewLayoutParams);
        closeText = new TextView(context);
        GradientDrawable gdClose = new GradientDrawable();
        gdClose.setShape(GradientDrawable.RECTANGLE);
        gdClose.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 247)));
        gdClose.setStroke(1, Color.parseColor(StringDecoder2.decode(new byte[]{}, 20)));
        // A radius of 12.67dp is about half of the 25.33dp height, which rounds the short ends
        // fully.
        gdClose.setCornerRadius(DensityUtil.dp2px(context, 12.67f));
        closeText.setText(hintText);
        closeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        closeText.setGravity(Gravity.CENTER);
        closeText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 204)));
        closeText.setBackground(gdClose);
        int w = DensityUtil.dp2px(context, 54.67f);
        int h = DensityUtil.dp2px(context, 25.33f);
        RelativeLayout.LayoutParams tagLayoutParams2 = new RelativeLayout.LayoutParams(w, h);
        tagLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tagLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The margin is chosen from the orientation at build time; since the views are built once,
        // a later rotation keeps the old margin.
        if (DensityUtil.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            tagLayoutParams2.rightMargin = DensityUtil.dp2px(context, 20f);
        } else {
            tagLayoutParams2.rightMargin = DensityUtil.dp2px(context, 24.66f);
        }
        tagLayoutParams2.topMargin = DensityUtil.dip2px(context, 19.33f);
        closeText.setLayoutParams(tagLayoutParams2);
        tagView = new AdTagView(context);
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 21)));
        gd.setStroke(1, Color.parseColor(StringDecoder2.decode(new byte[]{}, 113)));
        gd.setCornerRadius(DensityUtil.dp2px(context, 3f));
        tagView.setTagBackground(gd);
        tagView.setTextSizeAndColor(10, Color.WHITE);

        RelativeLayout.LayoutParams tagLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagLayoutParams.leftMargin = DensityUtil.dip2px(context, 20f);
        tagLayoutParams.topMargin = DensityUtil.dip2px(context, 25f);
        tagView.setLayoutParams(tagLayoutParams);
    }

    /**
     * Only the web view decides this; the other three views are not checked.
     */
    public boolean isAttached(RelativeLayout container) {
        if (container == null) return false;
        return webView != null && container.indexOfChild(webView) >= 0;
    }

    public void resume() {
        if (webView != null) webView.onResume();
    }

    public void pause() {
        if (webView != null) webView.onPause();
    }

    /**
     * The smart-H5 flag is set before loadAd so the load runs with it.
     */
    public void loadAd(AdInfo ad, String sourceTag, BackUrlInfo backUrlInfo, int index, int total) {
        webView.setSmartH5(true);
        webView.loadAd(ad, sourceTag, backUrlInfo, index, total);
    }

    public void attachTo(RelativeLayout container, boolean closeTime) {
        if (container == null) return;
        if (container.indexOfChild(coverView) < 0) container.addView(coverView);
        // Preloading runs only when the web view is newly added, so re-attaching to the same
        // container does not reload.
        if (container.indexOfChild(webView) < 0) {
            container.addView(webView);
            webView.setPreloadFlag(0);
            webView.loadPreloadUrl();
        }
        if (container.indexOfChild(tagView) < 0) container.addView(tagView);
        // closeTime decides whether the close text is present: it is added when missing or removed
        // when already there.
        if (closeTime) {
            if (container.indexOfChild(closeText) < 0) container.addView(closeText);
        } else {
            if (container.indexOfChild(closeText) >= 0) container.removeView(closeText);
        }
    }

    /**
     * Removes all four views; the views stay built and can be attached again.
     */
    public void detach(RelativeLayout container) {
        if (container == null) return;
        container.removeView(coverView);
        container.removeView(webView);
        container.removeView(tagView);
        container.removeView(closeText);
    }

    public void setWebCallback(WebCallback callback) {
        webView.setWebCallback(callback);
    }

    /**
     * The logo comes from the bitmap cache, and the tag info is passed with a false flag.
     */
    public void setTag(String logoUrl, String source, String adTag) {
        if (tagView != null) {
            Bitmap logo = CacheManager.getInstance().decodeBitmap(logoUrl);
            tagView.setTagInfo(logo, source, adTag, false);
        }
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        if (closeText != null) closeText.setOnClickListener(listener);
    }

    /**
     * Does not detach; callers remove the views from the container with detach.
     */
    public void destroy() {
        if (webView != null) webView.destroy();
    }
}
