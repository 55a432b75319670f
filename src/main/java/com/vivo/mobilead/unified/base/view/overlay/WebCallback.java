/*
 * Events an ad web page reports to its host: refresh, click result, error and page loaded.
 */
package com.vivo.mobilead.unified.base.view.overlay;

/** What an ad page (AdWebView) tells its host: a refresh tick, a click and its result, an error, a loaded page. */
public interface WebCallback {
    void onRefresh();

    void onClick(int clickResult, boolean appInstalled);

    void onError();

    void onPageFinished(String url);
}
