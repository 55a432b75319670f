/*
 * Reads a URL from the launching intent and finishes at once when it is missing. Otherwise a
 * JavaScript-enabled WebView fills the screen and loads the URL, and the view is destroyed with
 * the activity.
 */
package com.questionnaire;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.strings.StringDecoder;

/*
 * Shows a survey page: the address comes under the key that the game manager puts it with.
 */
public class QuestionnaireActivity extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra's key is produced by StringDecoder.decode each time the activity is created.
        String url = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 35));
        // TextUtils.isEmpty is true for both a null extra and an empty one.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView = new WebView(this);
        // A non-null plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
