/*
 * Drives the page's progress bar from the WebView's load progress.
 */
package com.vivo.unionsdk.cookie;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the page's load progress in its progress bar, hidden when done. */
public class ChromeClient extends WebChromeClient {
    private final WebPage page;

    public ChromeClient(WebPage page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        page.getProgressBar().setProgress(newProgress);
        // At 100 the bar is hidden; any lower value, such as 40 when a new load starts, makes it
        // visible again.
        page.getProgressBar().setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
