/*
 * Drives a WebPage during navigation. Page starts and network-link clicks update the page's
 * tracked URL, and the progress bar is shown on page start and hidden on finish. Trusted network
 * links are reloaded with an extra header carrying the formatted current URL, and non-network
 * schemes are handed to an Intent. A main-frame error loads a fixed URL and shows the message
 * view. History is cleared on the first history update after the page's closed flag is set.
 */
package com.vivo.unionsdk.cookie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

public class WebPageClient extends WebViewClient {

    public final WebPage page;

    public WebPageClient(WebPage page) {
        this.page = page;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.info(StringDecoder2.decode(new byte[]{}, 203), 
            StringDecoder2.decode(new byte[]{}, 128) + url);
        page.getProgressBar().setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        page.setCurrentUrl(url);
        page.getProgressBar().setVisibility(View.VISIBLE);
    }

    /**
     * Returning false lets the WebView load an untrusted network URL itself, without the extra
     * header. The URL is recorded before the trust check, so bridge checks see untrusted URLs too.
     * If the view URL is empty or the header load throws, checkResult stays false and a plain load
     * follows.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        Logger.info(StringDecoder2.decode(new byte[]{}, 242), StringDecoder2.decode(new byte[]{}, 207) + url);
        if (URLUtil.isNetworkUrl(url)) {
            page.setCurrentUrl(url);
            if (!TrustedUrlChecker.isTrustedUrl(url)) {
                Logger.warn(StringDecoder2.decode(new byte[]{}, 26), 
                    StringDecoder.decode(new byte[]{}, 10));
                return false;
            }
            boolean checkResult = false;
            String curViewUrl = view.getUrl();
            Logger.info(StringDecoder2.decode(new byte[]{}, 84), 
                StringDecoder.decode(new byte[]{}, 70) + curViewUrl);
            if (!TextUtils.isEmpty(curViewUrl)) {
                Map<String, String> httpHeaders = new HashMap<String, String>();
                try {
                    curViewUrl = ParamUtils.formatUrl(view.getUrl());
                    httpHeaders.put(StringDecoder2.decode(new byte[]{}, 155), curViewUrl);
                    view.loadUrl(url, httpHeaders);
                    checkResult = true;
                } catch (Exception e) {
                    Logger.info(StringDecoder2.decode(new byte[]{}, 53), 
                        StringDecoder2.decode(new byte[]{}, 65), e);
                }
            }
            if (!checkResult) {
                view.loadUrl(url);
            }
        } else {
            // Schemes other than network URLs are passed to another activity. A missing handler or
            // a bad URI is only logged, and returning true keeps the WebView from loading them.
            String action = StringDecoder.decode(new byte[]{}, 232);
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(action, uri);
                page.getActivity().startActivity(intent);
            } catch (Exception e) {
                String eMsg = e.getMessage();
                Logger.info(StringDecoder2.decode(new byte[]{}, 57), eMsg);
            }
            return true;
        }
        return true;
    }

    /**
     * The flag is reset before clearing, so one request to clear history affects only this update.
     */
    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (page.isClosed()) {
            if (page.getWebView() != null) {
                page.setClosed(false);
                page.getWebView().clearHistory();
            }
        }
    }

    /**
     * Only main-frame errors replace the page; failed subresources leave it in place.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            view.loadUrl(StringDecoder2.decode(new byte[]{}, 99));
            page.getMessageView().setVisibility(View.VISIBLE);
        }
    }

}
