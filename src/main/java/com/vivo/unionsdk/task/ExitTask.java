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

	public final SdkController controller;

	public final VivoExitCallback callback;

	public ExitTask(SdkController controller, VivoExitCallback callback, Activity activity) {
		this.controller = controller;
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void run() {
		if (SdkController.isDebug(controller)) {
			Toast.makeText(SdkController.getContext(controller),
					ResourceUtils.getString(StringDecoder.decode(new byte[]{}, 45)), Toast.LENGTH_LONG).show();
		}

		SdkController.setExitCallback(controller, callback);
		SdkState state = SdkController.getAccountManager(controller).getState();
		if (state instanceof ServiceTransport) {
			if (((ServiceTransport) state).isLegacyVersion()) {
				SdkController.getExitCallback(controller).onExitConfirm();
				SdkController.setExitCallback(controller, null);
			} else {
				// Let the service show the exit confirmation
				JumpCommand jumpCommand = new JumpCommand(activity, 31, null);
				CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
			}
		} else {
			SdkController.getExitCallback(controller).onExitConfirm();
			SdkController.setExitCallback(controller, null);
		}
	}

}
