/*
 * Checks that AdWebView, given an ad with a smartH5Url, loads that URL with JavaScript on and
 * passes page-finished events to its WebCallback. No page is really loaded: the test reads the
 * shadow's last loaded URL, then calls the installed WebViewClient's onPageFinished itself and
 * expects the same URL to arrive in the callback.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.vivo.ad.model.AdInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The H5 end page of an ad. */
@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {

    @Test
    public void endPageLoadsTheAdsPageAndReportsItLoaded() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWebView webView = new AdWebView(activity);
        // One-slot holder written by the callback; null means onPageFinished never reached it.
        final String[] finished = {null};
        webView.setWebCallback(new WebCallback() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onClick(int clickResult, boolean appInstalled) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onPageFinished(String url) {
                finished[0] = url;
            }
        });
        AdInfo ad = new AdInfo(new JSONObject().put("adId", "a1").put("smartH5Url", "https://ads.example/end.html"));
        // The remaining arguments are the position id, a null, and 1 and 1; the loaded URL is
        // taken from smartH5Url.
        webView.loadAd(ad, "pos1", null, 1, 1);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://ads.example/end.html", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The client the view installed is called directly, so the path to WebCallback is checked
        // without a real load.
        shadow.getWebViewClient().onPageFinished(webView, "https://ads.example/end.html");
        assertEquals("https://ads.example/end.html", finished[0]);
    }
}
