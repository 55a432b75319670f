/*
 * Runnable that, for a logged-in user, stores the real-name callback on the controller and sends a
 * GetRealNameInfoCommand. When the looked-up version code is between 1 and 639, it instead fails
 * the callback and clears it.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.utils.DeviceUtils2;

import app.strings.StringDecoder2;

/**
 * 获取实名制信息任务
 *
 */
public class RealNameTask implements Runnable {

    public final LoginHelper controller;
    public final VivoRealNameInfoCallback callback;
    public final Activity activity;

    public RealNameTask(LoginHelper controller, VivoRealNameInfoCallback callback, Activity activity) {
        this.controller = controller;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!LoginHelper.checkLoginStateWithToastFor(controller)) return;
        LoginHelper.setRealNameInfoCallback(controller, this.callback);
        int firmwareVersion = DeviceUtils2.getVersionCode(activity, StringDecoder2.decode(new byte[]{}, 188));
        // A version of 0 or less is not treated as too old, so the command is still sent; for
        // example, 620 fails while 640 proceeds.
        if (firmwareVersion > 0 && firmwareVersion < 640) {
            if (LoginHelper.realNameInfoCallbackOf(controller) != null) {
                LoginHelper.realNameInfoCallbackOf(controller).onGetRealNameInfoFailed();
                // Clearing the callback after the failure leaves no stored callback for a later
                // reply to reach.
                LoginHelper.setRealNameInfoCallback(controller, (VivoRealNameInfoCallback) null);
            }
            return;
        }
        GetRealNameInfoCommand command = new GetRealNameInfoCommand();
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
    }
}
