/*
 * Runnable that logs the account error code it was built with and then resets the controller's
 * account manager; the code is only logged and is not otherwise used.
 */
package com.vivo.unionsdk.task;

import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;

/**
 * 账号异常处理任务
 */
public class ErrorReportTask implements Runnable {

    public final LoginHelper controller;
    public final int code;

    public ErrorReportTask(LoginHelper controller, int code) {
        this.controller = controller;
        this.code = code;
    }

    @Override
    public void run() {
        Logger.d(StringDecoder.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 124) + code);
        LoginHelper.accountManagerOf(controller).reset();
    }
}
