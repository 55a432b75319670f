/*
 * Runnable that asks the server to cancel vibration by sending a CancelVibrateCommand under the
 * host context's package name.
 */
package com.vivo.unionsdk.task;

import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;

public class CancelVibrateTask implements Runnable {

	public final LoginHelper controller;

	public CancelVibrateTask(LoginHelper controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		// Each guard returns early, so no command is sent unless the login-state check passes and
		// vibration is supported; only the failed support check is logged.
		if (!LoginHelper.checkLoginStateWithToastFor(controller)) {
			return;
		}

		if (!LoginHelper.secretaryManagerOf(controller).supportsVibrate()) {
			Logger.e(StringDecoder.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 178));
			return;
		}
		
		CancelVibrateCommand cmd = new CancelVibrateCommand();
		CommandClient.getInstance().sendCommandToServer(LoginHelper.contextOf(controller).getPackageName(), cmd);
	}

}
