/*
 * Running it clears the manager's in-progress flag through a static setter; when that happens
 * depends on whoever schedules it.
 */
package com.vivo.unionsdk.task;

/** Ends the verify guard a while after AuthenticManager.authenticate, so that a new one may start. */
public class TimeoutTask implements Runnable {
    public final AuthenticManager manager;

    public TimeoutTask(AuthenticManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AuthenticManager.setAuthInProgress(manager, false);
    }
}
