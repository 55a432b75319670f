/*
 * When run, sends a new RegisterSecretaryCommand to the server under the controller's package
 * name, but only if LoginHelper.checkLoginStateFor(controller, false) returns true; otherwise it
 * does nothing.
 */
package com.vivo.unionsdk.task;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;

/** Registers the secretary with the service app again after a reconnect. */
public class RestoreSecretaryTask implements Runnable {
    public final LoginHelper controller;

    public RestoreSecretaryTask(LoginHelper controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (LoginHelper.checkLoginStateFor(controller, false)) {
            CommandClient.getInstance().sendCommandToServer(LoginHelper.packageNameOf(controller), new RegisterSecretaryCommand());
        }
    }
}
