/*
 * Builds a five-entry map of the role's fields and sends it to the server in a JumpCommand with
 * code 28. The command is made from the controller's current activity and addressed by the
 * controller's package name.
 */
package com.vivo.unionsdk.task;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoRoleInfo;

import java.util.HashMap;

/** Sends the game's role to the service app. */
public class RoleInfoTask implements Runnable {
    public final LoginHelper controller;
    public final VivoRoleInfo roleInfo;

    public RoleInfoTask(LoginHelper controller, VivoRoleInfo roleInfo) {
        this.controller = controller;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        // A null role or a failed login check ends the run before anything is built or sent.
        if (roleInfo == null || !LoginHelper.checkLoginStateFor(controller, false)) {
            return;
        }
        // Keys are fixed names; a null field on the role is stored as a null value, since HashMap
        // accepts nulls.
        HashMap<String, String> params = new HashMap<>();
        params.put("roleId", roleInfo.roleId);
        params.put("roleLevel", roleInfo.roleLevel);
        params.put("roleName", roleInfo.roleName);
        params.put("serviceAreaId", roleInfo.serviceAreaId);
        params.put("serviceAreaName", roleInfo.serviceAreaName);
        CommandClient.getInstance().sendCommandToServer(LoginHelper.packageNameOf(controller),
                new JumpCommand(controller.getCurrentActivity(), 28, params));
    }
}
