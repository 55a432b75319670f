/*
 * Runnable that dismisses the progress indicator shown for the activity. Then, only when the
 * account manager exists and reports a non-zero message count, it shows a short toast built from a
 * resource string.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceUtils;

import app.strings.StringDecoder2;

public class ToastTask implements Runnable {

	public final Activity activity;

	public final LoginHelper controller;

	public ToastTask(LoginHelper controller, Activity activity) {
		this.controller = controller;
		this.activity = activity;
	}

	@Override
	public void run() {
		LoginHelper.dismissProgressFor(controller, activity);
		if (LoginHelper.accountManagerOf(controller) != null
				&& LoginHelper.accountManagerOf(controller).getMessageCount() != 0) {
			Toast.makeText(LoginHelper.contextOf(controller),
					ResourceUtils.getString(StringDecoder2.decode(new byte[]{}, 98)), Toast.LENGTH_SHORT)
					.show();
		}
	}

}
