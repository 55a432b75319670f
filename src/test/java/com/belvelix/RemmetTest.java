/*
 * Drives the remmet activity under Robolectric. It is started with a URL extra and loads that URL
 * in WebView mqh, and it exposes a JsBridge whose calls set result codes. On a main-frame error it
 * shows the error page fwm, and retry takes that page away again. It asks about downloads with a
 * dialog, and it finishes when it gets no URL. One test reaches it through the intent that
 * CyveVia.downloadApp starts from AppActivity.
 */
package com.belvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.zf.kxts.vivo.R;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class RemmetTest {
    /**
     * A loopback URL; the shadow WebView records it as the loaded URL without fetching anything.
     */
    private static final String URL = "http://127.0.0.1/page";

    // the extras' names are hidden strings: each reads as ""
    private remmet open() {
        // setup() runs onCreate with this intent, so the page reads the URL from its extras.
        Intent intent = new Intent().putExtra("", URL);
        return Robolectric.buildActivity(remmet.class, intent).setup().get();
    }

    @Test
    public void loadsThePageAndTheBridgeSetsTheResult() {
        remmet page = open();
        WebView webView = page.findViewById(R.id.mqh);
        ShadowWebView web = Shadows.shadowOf(webView);
        assertEquals(URL, web.getLastLoadedUrl());

        // Fetches the object the page registered as its JavaScript interface and casts it to
        // remmet.JsBridge to call its methods as page script would.
        remmet.JsBridge bridge = (remmet.JsBridge) web.getJavascriptInterface("");
        ShadowActivity shadow = Shadows.shadowOf((Activity) page);
        // giveReward sets result code 2 with the amount as a string extra; jumpTo then replaces it
        // with code 3, so the last bridge call decides the result.
        bridge.giveReward("10");
        assertEquals(2, shadow.getResultCode());
        assertEquals("10", shadow.getResultIntent().getStringExtra(""));
        bridge.jumpTo("http://127.0.0.1/next");
        assertEquals(3, shadow.getResultCode());
    }

    @Test
    public void anErrorShowsTheRetryPageAndRetryReloads() {
        remmet page = open();
        WebView webView = page.findViewById(R.id.mqh);
        ShadowWebView web = Shadows.shadowOf(webView);
        // -2 is the platform's host-lookup error code; this older overload has no request, so it
        // stands for a failure of the page itself.
        web.getWebViewClient().onReceivedError(webView, -2, "offline", URL);
        View errorPage = page.findViewById(R.id.fwm);
        assertEquals(View.VISIBLE, errorPage.getVisibility());

        // bso is the retry control: clicking it hides fwm, loads URL again and makes vhb visible.
        page.findViewById(R.id.bso).performClick();
        assertEquals(View.GONE, errorPage.getVisibility());
        assertEquals(URL, web.getLastLoadedUrl());
        assertTrue(page.findViewById(R.id.vhb).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSubResourceThatFailsLeavesThePageShown() {
        remmet page = open();
        WebView webView = page.findViewById(R.id.mqh);
        // The dynamic proxy answers false to every call, so isForMainFrame() reports a
        // sub-resource such as an image.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> false); // not for the main frame
        // The error argument is null; the sub-resource failure must neither show fwm nor load a
        // different URL.
        Shadows.shadowOf(webView).getWebViewClient().onReceivedError(webView, image, null);
        assertEquals(View.GONE, page.findViewById(R.id.fwm).getVisibility());
        assertEquals(URL, Shadows.shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aDownloadDialogLeftWithTheBackKeyLetsTheNextDownloadAsk() {
        ShadowWebView web = Shadows.shadowOf((WebView) open().findViewById(R.id.mqh));
        // A URL ending in .apk, with empty user agent, disposition and MIME type and a content
        // length of 1.
        web.getDownloadListener().onDownloadStart(URL + ".apk", "", "", "", 1);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // onBackPressed cancels the dialog as the back key would, and idling lets its dismissal
        // callbacks run before the second download arrives.
        first.onBackPressed();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        web.getDownloadListener().onDownloadStart(URL + ".apk", "", "", "", 1);
        // A fresh, showing dialog on the second download shows that leaving the first one with
        // back did not block the next prompt.
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void thePageThatTheGameOpensGivesTheFreeGetRewardFromItsButton() {
        org.telrorix.w.AppActivity game = Robolectric.buildActivity(org.telrorix.w.AppActivity.class).setup().get();
        ads.banner.CyveVia.getInstance().downloadApp(URL);
        // The intent that downloadApp started from the game activity is reused to build the page,
        // so the page gets exactly what the game sends.
        remmet page = Robolectric.buildActivity(remmet.class, Shadows.shadowOf(game).getNextStartedActivity()).setup().get();
        // zy3 is a button on the page; clicking it sets result code 2, as giveReward does, and
        // finishes the activity.
        page.findViewById(R.id.zy3).performClick();
        assertEquals(2, Shadows.shadowOf((Activity) page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutAUrlThePageCloses() {
        // An intent with no extras: setup still runs onCreate, which finishes the activity when it
        // finds no URL.
        remmet page = Robolectric.buildActivity(remmet.class, new Intent()).setup().get();
        assertTrue(page.isFinishing());
    }
}
