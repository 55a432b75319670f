/*
 * Static helpers for ad WebViews. setup sets the page settings before a page is loaded, and
 * canDownload decides whether a page may start a download.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ic.webview.CommonWebView;

/** Settings of ad pages, and whether a page may start a download. */
public final class WebViewHelper {
    private WebViewHelper() {
    }

    public static void setup(AdInfo adInfo, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets the page's media autoplay with no tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Stops the page from reading local files through file URLs.
        settings.setAllowFileAccess(false);
    }

    /** Only a page that the user sees may start a download, and only for an ad that downloads an app (creative type 2). */
    public static boolean canDownload(int creativeType, CommonWebView webView) {
        // isShown() is true only when the view and all its ancestors are visible and attached to a
        // window. A null view or any other creative type always gives false.
        return creativeType == 2 && webView != null && webView.isShown();
    }
}
