package com.vivo.ad.view;

import android.view.View;

/** Stand-in for the vivo ad SDK's click of an ad widget, with raw and view coordinates. */
public interface OnADWidgetClickListener {
    void onClick(View view, int rawX, int rawY, int x, int y, boolean clickFlag);
}
