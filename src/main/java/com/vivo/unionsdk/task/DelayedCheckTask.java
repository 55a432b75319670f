/*
 * Runnable that logs a debug message and then asks LoginHelper to send a hide-assist-view request
 * for the controller's own package name, with no delay.
 */
package com.vivo.unionsdk.task;

import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder2;

public class DelayedCheckTask implements Runnable {

    public final LoginHelper controller;

    public DelayedCheckTask(LoginHelper controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Logger.d(StringDecoder2.decode(new byte[]{}, 248), StringDecoder2.decode(new byte[]{}, 65));
        LoginHelper.sendHideAssistViewFor(controller, LoginHelper.packageNameOf(controller), 0L, StringDecoder2.decode(new byte[]{}, 252));
    }
}
