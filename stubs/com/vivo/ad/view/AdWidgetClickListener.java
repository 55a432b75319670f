package com.vivo.ad.view;

import android.view.View;

/** Stand-in for the vivo ad SDK's click of an ad button, with view and raw coordinates. */
public interface AdWidgetClickListener {
    void onWidgetClick(View view, int x, int y, int rawX, int rawY, boolean reportInfo);
}
