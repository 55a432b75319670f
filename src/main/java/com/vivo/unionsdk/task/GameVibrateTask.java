/*
 * Runnable that forwards a vibration effect to the server as a GameVibrateCommand carrying
 * effectId. It does this only after the controller passes its login-state check and reports
 * vibration support, and it logs an error when support is missing.
 */
package com.vivo.unionsdk.task;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;

public class GameVibrateTask implements Runnable {

	public final LoginHelper controller;

	public final int effectId;

	public GameVibrateTask(LoginHelper controller, int effectId) {
		this.controller = controller;
		this.effectId = effectId;
	}

	@Override
	public void run() {
		if (!LoginHelper.checkLoginStateWithToastFor(controller)) {
			return;
		}

		if (!LoginHelper.secretaryManagerOf(controller).supportsVibrate()) {
			Logger.e(StringDecoder.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 156));
			return;
		}
		
		GameVibrateCommand cmd = new GameVibrateCommand();
		// effectId is passed on exactly as given to the constructor; no range check happens here.
		cmd.setEffectID(effectId);
		CommandClient.getInstance().sendCommandToServer(LoginHelper.contextOf(controller).getPackageName(), cmd);
	}

}
