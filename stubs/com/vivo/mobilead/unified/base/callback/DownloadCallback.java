package com.vivo.mobilead.unified.base.callback;

import android.view.View;

/** Stand-in for the vivo ad SDK's download icon click callback (raw and in-view touch positions). */
public interface DownloadCallback {
    void onDownloadClick(View view, float rawX, float rawY, float posX, float posY);
}
