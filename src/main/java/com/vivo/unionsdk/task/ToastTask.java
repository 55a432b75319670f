package com.vivo.unionsdk.task;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceUtils;

import app.strings.StringDecoder2;

public class ToastTask implements Runnable {

	public final Activity activity;

	public final SdkController controller;

	public ToastTask(SdkController controller, Activity activity) {
		this.controller = controller;
		this.activity = activity;
	}

	@Override
	public void run() {
		SdkController.dismissProgress(controller, activity);
		if (SdkController.getAccountManager(controller) != null
				&& SdkController.getAccountManager(controller).getMessageCount() != 0) {
			Toast.makeText(SdkController.getContext(controller),
					ResourceUtils.getString(StringDecoder2.decode(new byte[]{}, 98)), Toast.LENGTH_SHORT)
					.show();
		}
	}

}
