/*
 * Starts real-name auth on the service route with the game's callback.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;

import com.vivo.unionsdk.open.FillRealNameCallback;

/** Real-name auth on the service route: keeps the game's callback, then queries the real-name state. */
public class RealNameHandler implements Runnable {
    public final LoginHelper controller;
    public final FillRealNameCallback callback;
    public final Activity activity;

    public RealNameHandler(LoginHelper controller, FillRealNameCallback callback, Activity activity) {
        this.controller = controller;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stored before the query runs, so the callback is in place when the query's result comes
        // back.
        LoginHelper.setRealNameCallback(controller, callback);
        // run is called directly, not posted, so the query starts on the current thread.
        new RealNameTask(controller, new RealNameInfoCallback(this), activity).run();
    }
}
