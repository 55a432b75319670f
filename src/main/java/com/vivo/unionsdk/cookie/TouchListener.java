/*
 * Gives the touched view focus on the first touch of a gesture.
 */
package com.vivo.unionsdk.cookie;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the page gives it the focus, so that its inputs take the keyboard. */
public class TouchListener implements View.OnTouchListener {
    private final WebPage page;

    public TouchListener(WebPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN asks, and only when the view lacks focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !v.hasFocus()) {
            v.requestFocus();
        }
        // Returning false leaves the event unconsumed, so the WebView still scrolls and clicks as
        // usual.
        return false;
    }
}
