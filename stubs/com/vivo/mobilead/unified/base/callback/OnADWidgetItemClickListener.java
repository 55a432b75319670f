package com.vivo.mobilead.unified.base.callback;

import android.view.View;

/** Stand-in for the vivo ad SDK's click of one ad widget item: its type and the click's coordinates. */
public interface OnADWidgetItemClickListener {
    void onClick(View view, int itemType, int rawX, int rawY, int x, int y, boolean clickFlag);
}
