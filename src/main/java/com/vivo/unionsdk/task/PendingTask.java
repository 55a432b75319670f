/*
 * Rebuilds the controller's connection to the vivo service.
 */
package com.vivo.unionsdk.task;

/** Connects to the vivo service again after its package changed. */
public class PendingTask implements Runnable {
    public final LoginHelper controller;

    public PendingTask(LoginHelper controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // With no account manager nothing happens; otherwise reset comes before connect, so the
        // new connection starts from a cleared state.
        if (LoginHelper.accountManagerOf(controller) != null) {
            LoginHelper.accountManagerOf(controller).reset();
            LoginHelper.accountManagerOf(controller).connect();
        }
    }
}
