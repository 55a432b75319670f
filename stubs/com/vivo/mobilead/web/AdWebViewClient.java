package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdInfo;

/**
 * Stand-in for the vivo ad SDK's client of ad pages: web links stay in the page, other schemes (app deep
 * links, markets) go to the app that handles them.
 */
public class AdWebViewClient extends WebViewClient {
    private final Context context;
    private final AdInfo adInfo;

    public AdWebViewClient(Context context, WebView webView, View hostView, boolean interact, boolean autoOpen, AdInfo adInfo) {
        this.context = context;
        this.adInfo = adInfo;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ignored) {
        }
        return true;
    }
}
