/*
 * Runnable that stores the caller's exit callback on the controller, then either confirms the exit
 * at once or asks the service to show its own confirmation. The direct path is taken when the
 * transport is not a ServiceTransport or is a legacy one: it calls onExitConfirm and clears the
 * stored callback. The jump path sends jump code 31 and leaves the callback stored.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.state.ServiceTransport;
import com.vivo.unionsdk.state.SdkState;
import com.vivo.unionsdk.open.VivoExitCallback;

import app.strings.StringDecoder;

public class ExitTask implements Runnable {

	public final Activity activity;

	public final LoginHelper controller;

	public final VivoExitCallback callback;

	public ExitTask(LoginHelper controller, VivoExitCallback callback, Activity activity) {
		this.controller = controller;
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void run() {
		if (LoginHelper.debugOf(controller)) {
			Toast.makeText(LoginHelper.contextOf(controller),
					ResourceUtils.getString(StringDecoder.decode(new byte[]{}, 45)), Toast.LENGTH_LONG).show();
		}

		// The callback is stored before branching because both direct-confirm paths read it back
		// through exitCallbackOf rather than using the field.
		LoginHelper.setExitCallback(controller, callback);
		SdkState state = LoginHelper.accountManagerOf(controller).getTransport();
		if (state instanceof ServiceTransport) {
			if (((ServiceTransport) state).isLegacyVersion()) {
				LoginHelper.exitCallbackOf(controller).onExitConfirm();
				LoginHelper.setExitCallback(controller, null);
			} else {
				// Let the service show the exit confirmation
				JumpCommand jumpCommand = new JumpCommand(activity, 31, null);
				CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
			}
		} else {
			LoginHelper.exitCallbackOf(controller).onExitConfirm();
			LoginHelper.setExitCallback(controller, null);
		}
	}

}
