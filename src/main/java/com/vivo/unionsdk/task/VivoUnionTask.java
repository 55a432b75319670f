/*
 * Runnable that forwards a keyed union command for a logged-in user. On version 640 or lower it
 * answers the callback at once with a fixed result and empty data. Otherwise it registers the
 * callback under the key and sends a VivoUnionCommand carrying the key and parameters. When the
 * user is not logged in, nothing is stored or sent.
 */
package com.vivo.unionsdk.task;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoUnionCommand;
import com.vivo.unionsdk.utils.DeviceUtils2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class VivoUnionTask implements Runnable {

    public final LoginHelper controller;
    public final Context context;
    public final VivoCallback callback;
    public final String key;
    public final String params;

    public VivoUnionTask(LoginHelper controller, Context context, VivoCallback callback, String key, String params) {
        this.controller = controller;
        this.context = context;
        this.callback = callback;
        this.key = key;
        this.params = params;
    }

    @Override
    public void run() {
        if (LoginHelper.checkLoginStateWithToastFor(controller)) {
            int firmwareVersion = DeviceUtils2.getVersionCode(context, StringDecoder2.decode(new byte[]{}, 3));
            // Unlike the check in RealNameTask, 640 itself and versions of 0 or less also take
            // this early-return path.
            if (firmwareVersion <= 640) {
                callback.onCallbackResult(key, StringDecoder.decode(new byte[]{-127, -80}, 172), "");
                return;
            }

            // A later task with the same key replaces this callback in the map.
            LoginHelper.callbackMapOf(controller).put(key, callback);
            VivoUnionCommand command = new VivoUnionCommand();
            command.setCommandParams(key, params);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        }
    }
}
