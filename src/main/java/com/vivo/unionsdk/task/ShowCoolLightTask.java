/*
 * Runnable that sends a ShowCoolLightCommand with the given level to the server under the host
 * package name. It first requires the controller to pass its login-state check and its secretary
 * manager to report cool-light support. Otherwise it returns early, logging an error only when
 * support is missing.
 */
package com.vivo.unionsdk.task;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class ShowCoolLightTask implements Runnable {

	public final LoginHelper controller;

	public final int level;

	public ShowCoolLightTask(LoginHelper controller, int level) {
		this.controller = controller;
		this.level = level;
	}

	@Override
	public void run() {
		if (!LoginHelper.checkLoginStateWithToastFor(controller)) {
			return;
		}

		if (!LoginHelper.secretaryManagerOf(controller).supportsCoolLight()) {
			Logger.e(StringDecoder2.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 254));
			return;
		}
		
		ShowCoolLightCommand cmd = new ShowCoolLightCommand();
		cmd.setLevel(level);
		CommandClient.getInstance().sendCommandToServer(LoginHelper.contextOf(controller).getPackageName(), cmd);
	}
}
