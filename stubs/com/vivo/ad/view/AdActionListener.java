package com.vivo.ad.view;

import android.view.View;

/** Stand-in for the vivo ad SDK's click of an ad's action: view, coordinates, touch offsets and click type. */
public interface AdActionListener {
    void onAdClick(View view, int downX, int downY, int upX, int upY, double x, double y, boolean clicked, int clickType);
}
