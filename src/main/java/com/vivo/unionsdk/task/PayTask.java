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

	public final SdkController controller;

	public final VivoPayCallback callback;

	public final VivoPayInfo info;

	public PayTask(SdkController controller, VivoPayInfo info, Activity activity, VivoPayCallback callback) {
		this.controller = controller;
		this.info = info;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (!SdkController.isLoginReady(controller)) {
			// Not ready yet: remember the pay request and show progress meanwhile
			SdkController.setPendingAction(controller, 1);
			SdkController.setPendingActivity(controller, activity);
			SdkController.setPendingPayInfo(controller, info);
			SdkController.setPendingPayCallback(controller, callback);
			SdkController.showProgress(controller, activity);
			return;
		}
		SdkController.setPendingAction(controller, -1);

		if (SdkController.isDebug(controller)) {
			Toast.makeText(SdkController.getContext(controller),
					ResourceUtils.getString(StringDecoder.decode(new byte[]{}, 255)), Toast.LENGTH_LONG).show();
		}

		if (info.hasSecondNum()) {
			boolean available = SdkController.getSecretaryManager(controller).isAvailable(activity);
			if (!available) {
				return;
			}
		}

		if (SdkController.getSecretaryManager(controller).startPay(activity, info, callback,
				SdkController.getAppTypeOf(controller))) {
			SdkController.sendInitBroadcast(controller);
			SdkController.getPayCallbacks(controller).put(info.getCallbackKey(), callback);

			JumpCommand cmd = null;
			int versionCode = DeviceUtils.getVersionCode(SdkController.getContext(controller),
					StringDecoder2.decode(new byte[]{}, 129));
			if (info.isWithHoldPay()) {
				cmd = new JumpCommand(activity, 45, SdkController.buildPayParamsFor(controller, info));
			} else {
				if (TextUtils.isEmpty(info.getExtUid()) && TextUtils.isEmpty(info.getAccessOpenid())) {
					if (versionCode < 1500) {
						info.unitConvert();
						SdkState state = SdkController.getAccountManager(controller).getState();
						if (state instanceof ServiceTransport) {
							((ServiceTransport) state).registerClient(0);
							cmd = new JumpCommand(activity, 27, info.toMapParams());
						}
					} else {
						cmd = new JumpCommand(activity, 39, info.toMapParams());
					}
				} else {
					if (versionCode < 1500) {
						int appType = (SdkController.getAppTypeOf(controller) == -1 ? 1
								: SdkController.getAppTypeOf(controller));

						SdkState state = SdkController.getAccountManager(controller).getState();
						if (state instanceof ServiceTransport) {
							((ServiceTransport) state).registerClient(appType);
						}
					}

					Map<String, String> params = SdkController.buildPayParamsFor(controller, info);
					cmd = new JumpCommand(activity, 3, params);
				}
			}

			SdkController.logPayInfoFor(controller, info);
			CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
			ReportHelper.reportPay(activity, info);
		}
	}
}
