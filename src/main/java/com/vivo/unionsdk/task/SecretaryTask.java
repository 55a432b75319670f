/*
 * Sends a JumpCommand with code 21 and no parameters, addressed by the current activity's own
 * package name.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;

/** Opens the secretary page of the vivo service app. */
public class SecretaryTask implements Runnable {
    public final LoginHelper controller;

    public SecretaryTask(LoginHelper controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Activity activity = controller.getCurrentActivity();
        // Because of the && order, the login check runs only when there is an activity; a null
        // activity skips both the check and the send.
        if (activity != null && LoginHelper.checkLoginStateWithToastFor(controller)) {
            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), new JumpCommand(activity, 21, null));
        }
    }
}
