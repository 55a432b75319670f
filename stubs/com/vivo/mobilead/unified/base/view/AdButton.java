package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.vivo.ad.view.AdWidgetClickListener;
import com.vivo.ad.view.OnADWidgetClickListener;

/** Stand-in for the vivo ad SDK's action button of an ad dialog: the ad's action button, in a filled style. */
public class AdButton extends AdActionButton {
    public AdButton(Context context) {
        super(context);
    }

    public void initStyle() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x41, 0x5f, 0xff));
        int pad = (int) (getResources().getDisplayMetrics().density * 12);
        setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
    }

    public void setOnAWClickListener(OnADWidgetClickListener listener) {
        setOnAWClickListener((AdWidgetClickListener) (v, x, y, rawX, rawY, report) -> listener.onClick(v, rawX, rawY, x, y, report));
    }
}
