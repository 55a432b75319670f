/*
 * Turns a WebView download into a view intent for the download URL; the user agent, disposition,
 * type and length are not used.
 */
package com.vivo.unionsdk.cookie;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** A download from the page is handed to the system, when something can take it. */
public class DownloadListener2 implements DownloadListener {
    private final WebPage page;

    public DownloadListener2(WebPage page) {
        this.page = page;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // resolveActivity returns null when no installed app handles the URL, and startActivity
        // would then throw, so such a download is dropped without a message.
        if (intent.resolveActivity(page.getActivity().getPackageManager()) != null) {
            page.getActivity().startActivity(intent);
        }
    }
}
