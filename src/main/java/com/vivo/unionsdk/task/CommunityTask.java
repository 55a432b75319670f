/*
 * Opens the forum through the service app and keeps the callback for its answer.
 */
package com.vivo.unionsdk.task;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;

/** Keeps the community callback and asks the service app for the forum. */
public class CommunityTask implements Runnable {
    public final LoginHelper controller;
    public final VivoCommunityCallback callback;

    public CommunityTask(LoginHelper controller, VivoCommunityCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Stored before the command is sent, so the callback is in place when the service app
        // answers.
        LoginHelper.setCommunityCallback(controller, callback);
        JumpIndirectCommand command = new JumpIndirectCommand();
        command.setParams(VivoConstants.JumpType.FORUM);
        // The command goes to the package the controller names.
        CommandClient.getInstance().sendCommandToServer(LoginHelper.packageNameOf(controller), command);
    }
}
