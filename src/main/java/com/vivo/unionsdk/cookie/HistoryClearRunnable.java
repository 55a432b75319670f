/*
 * Clears the back history of the WebView behind the given bridge's page.
 */
package com.vivo.unionsdk.cookie;

/** Clears the page's back history, so that back leaves the page. */
public class HistoryClearRunnable implements Runnable {
    private final WebPage.JsBridge bridge;

    public HistoryClearRunnable(WebPage.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        // getWebView can return null here; then there is nothing to clear.
        if (bridge.page().getWebView() != null) {
            bridge.page().getWebView().clearHistory();
        }
    }
}
