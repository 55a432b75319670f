package com.vivo.ad.view;

import android.content.Context;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.view.interact.InteractionListener;

/**
 * Stand-in for the vivo ad SDK's slide bar of an ad: its view is an arrow at the foot of the ad; the touches that
 * it is given (by its interaction view) are measured, and a slide longer than the touch slop is an interaction,
 * reported to the listener with its start and end.
 */
public class ControlBar implements View.OnTouchListener {
    private final TextView view;
    private final InteractionListener listener;
    private final int slop;
    private float downX;
    private float downY;
    private long downTime;
    private double slideX;
    private double slideY;

    public ControlBar(Context context, AdInfo adInfo, AdEventListener widgetListener, InteractionListener listener) {
        this.listener = listener;
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        view = new TextView(context);
        view.setText("↑");
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    public View getView() {
        return view;
    }

    public double getSlideX() {
        return slideX;
    }

    public double getSlideY() {
        return slideY;
    }

    public double getSlideDistance() {
        return Math.hypot(slideX, slideY);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            downTime = SystemClock.uptimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            slideX = event.getX() - downX;
            slideY = event.getY() - downY;
            if (getSlideDistance() > slop && listener != null) {
                listener.onClick(0, SystemClock.uptimeMillis() - downTime, v, (int) downX, (int) downY,
                        (int) event.getX(), (int) event.getY());
            }
        }
        return true;
    }
}
