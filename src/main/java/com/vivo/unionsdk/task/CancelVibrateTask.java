package com.vivo.unionsdk.task;

import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;

public class CancelVibrateTask implements Runnable {

	public final SdkController controller;

	public CancelVibrateTask(SdkController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if (!SdkController.isLoginReady(controller)) {
			return;
		}

		if (!SdkController.getSecretaryManager(controller).supportsVibrate()) {
			Logger.e(StringDecoder.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 178));
			return;
		}
		
		CancelVibrateCommand cmd = new CancelVibrateCommand();
		CommandClient.getInstance().sendCommandToServer(SdkController.getContext(controller).getPackageName(), cmd);
	}

}
