/*
 * Wraps a LoginTask so the task and its activity travel together into the PermissionRunnable
 * posted on the main thread.
 */
package com.vivo.unionsdk.impl;

/** Carries the login task, and with it its activity, to the main thread. */
public class ActivityHolder {
    public final LoginTask task;

    public ActivityHolder(LoginTask task) {
        this.task = task;
    }
}
