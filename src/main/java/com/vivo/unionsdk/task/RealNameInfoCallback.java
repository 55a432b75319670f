/*
 * Callback that turns a real-name lookup result into a status code on the handler's controller.
 * The code is 0 when authenticated, 3 on failure, and 4 when not authenticated but the service
 * transport supports recharge.
 */
package com.vivo.unionsdk.task;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.state.SdkState;
import com.vivo.unionsdk.state.ServiceTransport;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

import app.strings.StringDecoder;

import java.util.HashMap;

public class RealNameInfoCallback implements VivoRealNameInfoCallback {
	public final RealNameHandler handler;

	public RealNameInfoCallback(RealNameHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onGetRealNameInfoSucc(boolean authentication, int result) {

		if (authentication) {
			LoginHelper.notifyRealNameStatusFor(handler.controller, 0);
		} else {
			// If the transport is not a ServiceTransport, the unauthenticated case ends here
			// without any notification.
			SdkState state = LoginHelper.accountManagerOf(handler.controller).getTransport();
			if (state instanceof ServiceTransport) {
				ServiceTransport transport = (ServiceTransport) state;
				if (transport.supportsRecharge()) {
					LoginHelper.notifyRealNameStatusFor(handler.controller, 4);
				} else {
					// Without recharge support, the service is asked through jump code 53 to
					// handle the unauthenticated case, and no status code is sent from here.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 212));

					JumpCommand cmd = new JumpCommand(handler.activity, 53, map);
					CommandClient.getInstance().sendCommandToServer(handler.activity.getPackageName(), cmd);
				}
			}
		}
	}

	@Override
	public void onGetRealNameInfoFailed() {
		LoginHelper.notifyRealNameStatusFor(handler.controller, 3);
	}
}
