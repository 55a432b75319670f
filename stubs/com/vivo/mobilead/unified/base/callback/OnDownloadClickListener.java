package com.vivo.mobilead.unified.base.callback;

import android.view.View;

/** Stand-in for the vivo ad SDK's download button click callback (touch down and up positions). */
public interface OnDownloadClickListener {
    void onClick(View view, float downX, float downY, float upX, float upY);
}
