package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

/** Stand-in for the vivo ic library's chrome client of HTML pages: the platform's default behaviour. */
public class HtmlWebChromeClient extends WebChromeClient {
    private final Context context;

    public HtmlWebChromeClient(Context context) {
        this.context = context;
    }
}
