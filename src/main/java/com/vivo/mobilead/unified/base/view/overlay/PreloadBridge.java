/*
 * JavaScript bridge object whose only value, a volatile flag, is set from Java and read by page
 * script.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.webkit.JavascriptInterface;

/** The JavaScript object that tells an ad page whether it is being preloaded (1) or shown (0). */
public class PreloadBridge {
    /**
     * volatile because JavascriptInterface methods run on a WebView background thread, not on the
     * thread that calls setFlag.
     */
    private volatile int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @JavascriptInterface
    public int getFlag() {
        return flag;
    }
}
