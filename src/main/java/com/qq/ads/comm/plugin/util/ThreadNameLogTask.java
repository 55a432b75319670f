/*
 * Logs the name of the thread it runs on, then calls SdkUtil.execute() on that same thread.
 */
package com.qq.ads.comm.plugin.util;

import app.strings.StringTableA;

public final class ThreadNameLogTask implements Runnable {
    @Override
    public void run() {
        Logger.debug(StringTableA.decode(new byte[]{}, 64), new Object[]{Thread.currentThread().getName()});
        SdkUtil.execute();
    }
}
