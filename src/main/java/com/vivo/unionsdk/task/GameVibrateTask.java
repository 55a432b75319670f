package com.vivo.unionsdk.task;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;

public class GameVibrateTask implements Runnable {

	public final SdkController controller;

	public final int effectId;

	public GameVibrateTask(SdkController controller, int effectId) {
		this.controller = controller;
		this.effectId = effectId;
	}

	@Override
	public void run() {
		if (!SdkController.isLoginReady(controller)) {
			return;
		}

		if (!SdkController.getSecretaryManager(controller).supportsVibrate()) {
			Logger.e(StringDecoder.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 156));
			return;
		}
		
		GameVibrateCommand cmd = new GameVibrateCommand();
		cmd.setEffectID(effectId);
		CommandClient.getInstance().sendCommandToServer(SdkController.getContext(controller).getPackageName(), cmd);
	}

}
