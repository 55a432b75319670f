package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdWidgetClickListener;
import com.vivo.mobilead.util.AdDataUtil;

/** Stand-in for the vivo ad SDK's action button of an ad card: its text follows the ad's app state. */
public class AdActionButton extends TextView {
    private AdInfo adInfo;
    private int x;
    private int y;
    private int rawX;
    private int rawY;

    public AdActionButton(Context context) {
        super(context);
    }

    public void setText(AdInfo adInfo) {
        this.adInfo = adInfo;
        refreshStyle();
    }

    public void refreshStyle() {
        setText(AdDataUtil.getDownloadButtonText(getContext(), adInfo));
    }

    public void setOnAWClickListener(AdWidgetClickListener listener) {
        setOnClickListener(v -> listener.onWidgetClick(v, x, y, rawX, rawY, true));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x = (int) event.getX();
            y = (int) event.getY();
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }
}
