/*
 * Stores the callback on the controller. Then, only if the secretary manager reports no vibrate
 * support, it calls invokeVibrateCallback(3) at once; with support, nothing more happens in this
 * run.
 */
package com.vivo.unionsdk.task;

import com.vivo.unionsdk.open.VibrateStatusCallback;

/** Keeps the vibrate-status callback; without the service ability the answer is 3 (unsupported) at once. */
public class VibrateStatusTask implements Runnable {
    public final LoginHelper controller;
    public final VibrateStatusCallback callback;

    public VibrateStatusTask(LoginHelper controller, VibrateStatusCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Storing first means the callback is already set when invokeVibrateCallback, which takes
        // only the status, runs below.
        LoginHelper.setVibrateCallback(controller, callback);
        if (!LoginHelper.secretaryManagerOf(controller).supportsVibrate()) {
            controller.invokeVibrateCallback(3);
        }
    }
}
