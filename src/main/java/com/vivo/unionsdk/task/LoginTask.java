/*
 * Runnable that starts the login flow by sending jump code 2 to the server. If the controller is
 * not ready, the request is parked as pending action 0 together with its activity, and a progress
 * indicator is shown. Once the controller is ready, any pending action is cleared to -1. The
 * secretary manager must then accept the start before the parameters are built, reported and sent.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.DeviceHelper;
import com.vivo.unionsdk.CacheTimeStore;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.info.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;

public class LoginTask implements Runnable {

	public final Activity activity;

	public final LoginHelper controller;

	public LoginTask(LoginHelper controller, Activity activity) {
		this.controller = controller;
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!LoginHelper.checkLoginStateWithToastFor(controller)) {
			// Not ready yet: remember the login request and show progress meanwhile
			LoginHelper.setPendingAction(controller, 0);
			LoginHelper.setPendingActivity(controller, activity);
			LoginHelper.showProgressFor(controller, activity);

			Logger.d(StringDecoder2.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 243));
			return;
		}
		// Setting -1 clears any parked action, since this request is now being handled directly.
		LoginHelper.setPendingAction(controller, -1);

		if (LoginHelper.debugOf(controller)) {
			Toast.makeText(LoginHelper.contextOf(controller),
					ResourceUtils.getString(StringDecoder.decode(new byte[]{}, 250)), Toast.LENGTH_LONG).show();
		}

		if (LoginHelper.secretaryManagerOf(controller).startPayWithType(activity, LoginHelper.appTypeOf(controller))) {
			HashMap<String, String> params = new HashMap<String, String>();
			// The full-screen flag is fixed to false, so this parameter is always the string
			// "false".
			final boolean fullScreen = false;
			params.put(StringDecoder.decode(new byte[]{}, 108), String.valueOf(fullScreen));
			// Despite the variable name, the value is the device id obtained from DeviceHelper for
			// the controller's context.
			final String appId = DeviceHelper.getInstance(LoginHelper.contextOf(controller)).getDeviceId();
			params.put(StringDecoder.decode(new byte[]{}, 79), appId);

			// A request flag of "true" is added only when the cache entry for this package has
			// expired; otherwise the key is absent from the map.
			if (CacheTimeStore.getInstance(activity).isExpired(activity.getPackageName(), false)) {
				Logger.d(StringDecoder2.decode(new byte[]{}, 13), StringDecoder2.decode(new byte[]{}, 195));
				String isRequest = String.valueOf(true);
				params.put(StringDecoder2.decode(new byte[]{}, 224), isRequest);
			}

			ReportHelper.reportStrings(LoginHelper.contextOf(controller), StringDecoder.decode(new byte[]{}, 26),
					new String[]{});
			JumpCommand cmd = new JumpCommand(activity, 2, params);
			CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
		}
	}

}
