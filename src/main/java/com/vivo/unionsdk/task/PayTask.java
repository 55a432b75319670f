/*
 * Runnable that starts a payment for a VivoPayInfo by choosing a jump command and sending it to
 * the server. When the controller is not ready, the info, callback and activity are parked as
 * pending action 1 and a progress indicator is shown; otherwise the pending action is cleared.
 * Once the secretary manager accepts the start, the callback is registered and the command is
 * picked from the withhold flag, the external uid or access openid, and a fetched version code.
 * The command is then sent and the payment reported.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.state.SdkState;
import com.vivo.unionsdk.state.ServiceTransport;
import com.vivo.unionsdk.info.ReportHelper;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.DeviceUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.Map;

public class PayTask implements Runnable {

	public final Activity activity;

	public final LoginHelper controller;

	public final VivoPayCallback callback;

	public final VivoPayInfo info;

	public PayTask(LoginHelper controller, VivoPayInfo info, Activity activity, VivoPayCallback callback) {
		this.controller = controller;
		this.info = info;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (!LoginHelper.checkLoginStateWithToastFor(controller)) {
			// Not ready yet: remember the pay request and show progress meanwhile
			LoginHelper.setPendingAction(controller, 1);
			LoginHelper.setPendingActivity(controller, activity);
			LoginHelper.setPendingPayInfo(controller, info);
			LoginHelper.setPendingPayCallback(controller, callback);
			LoginHelper.showProgressFor(controller, activity);
			return;
		}
		LoginHelper.setPendingAction(controller, -1);

		if (LoginHelper.debugOf(controller)) {
			Toast.makeText(LoginHelper.contextOf(controller),
					ResourceUtils.getString(StringDecoder.decode(new byte[]{}, 255)), Toast.LENGTH_LONG).show();
		}

		// Only payments with a second number need the newer pay version; if that check fails, the
		// task returns with nothing sent.
		if (info.hasSecondNum()) {
			boolean available = LoginHelper.secretaryManagerOf(controller).checkNewPayVersion(activity);
			if (!available) {
				return;
			}
		}

		if (LoginHelper.secretaryManagerOf(controller).startPayWithInfo(activity, info, callback,
				LoginHelper.appTypeOf(controller))) {
			LoginHelper.reportEventFor(controller);
			// The callback is stored under the info's callback key before any command goes out.
			LoginHelper.payCallbacksOf(controller).put(info.getCallbackKey(), callback);

			JumpCommand cmd = null;
			int versionCode = DeviceUtils.getVersionCode(LoginHelper.contextOf(controller),
					StringDecoder2.decode(new byte[]{}, 129));
			if (info.isWithHoldPay()) {
				cmd = new JumpCommand(activity, 45, LoginHelper.buildPayParamsFor(controller, info));
			} else {
				if (TextUtils.isEmpty(info.getExtUid()) && TextUtils.isEmpty(info.getAccessOpenid())) {
					// Below 1500, for example 1400, amounts are converted with unitConvert and
					// code 27 is used; at 1500 or above, code 39 is used without conversion.
					if (versionCode < 1500) {
						info.unitConvert();
						SdkState state = LoginHelper.accountManagerOf(controller).getTransport();
						if (state instanceof ServiceTransport) {
							((ServiceTransport) state).registerClient(0);
							cmd = new JumpCommand(activity, 27, info.toMapParams());
						}
					} else {
						cmd = new JumpCommand(activity, 39, info.toMapParams());
					}
				} else {
					if (versionCode < 1500) {
						// An unset app type of -1 is replaced by 1 before the client is
						// registered; any other value is passed through as it is.
						int appType = (LoginHelper.appTypeOf(controller) == -1 ? 1
								: LoginHelper.appTypeOf(controller));

						SdkState state = LoginHelper.accountManagerOf(controller).getTransport();
						if (state instanceof ServiceTransport) {
							((ServiceTransport) state).registerClient(appType);
						}
					}

					Map<String, String> params = LoginHelper.buildPayParamsFor(controller, info);
					cmd = new JumpCommand(activity, 3, params);
				}
			}

			LoginHelper.logPayInfoFor(controller, info);
			CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
			ReportHelper.reportPay(activity, info);
		}
	}
}
