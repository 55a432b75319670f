package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;

import com.vivo.mobilead.unified.base.callback.DownloadCallback;
import com.vivo.mobilead.unified.base.callback.OnDownloadClickListener;

/** Stand-in for the vivo ad SDK's download button of the interactive reward page: the download icon, another listener. */
public class DownloadImageView extends com.vivo.mobilead.unified.base.view.download.DownloadImageView {
    public DownloadImageView(Context context) {
        super(context);
    }

    public void setDownloadListener(OnDownloadClickListener listener) {
        setDownloadListener((DownloadCallback) (view, rawX, rawY, x, y) -> listener.onClick(view, rawX, rawY, x, y));
    }
}
