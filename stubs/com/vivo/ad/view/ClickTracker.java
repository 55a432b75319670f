package com.vivo.ad.view;

import android.view.MotionEvent;
import android.view.View;

/** Part of the vivo ad SDK stand-in: where the last touch of a view went up, for its click listeners. */
final class ClickTracker implements View.OnTouchListener {
    int rawX;
    int rawY;
    int x;
    int y;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            x = (int) event.getX();
            y = (int) event.getY();
        }
        return false;
    }
}
