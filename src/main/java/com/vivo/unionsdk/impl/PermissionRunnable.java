/*
 * When run, asks AccountManager to open a fixed URL in the activity reached through holder.task,
 * then reports an event with one string value through ReportHelper.
 */
package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.info.ReportHelper;
import com.vivo.unionsdk.task.AccountManager;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class PermissionRunnable implements Runnable {
    public final ActivityHolder holder;

    public PermissionRunnable(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        AccountManager.getInstance().openUrl(holder.task.activity, StringDecoder2.decode(new byte[]{}, 200), 0);
        ReportHelper.reportStrings(holder.task.activity, StringDecoder2.decode(new byte[]{}, 145), new String[]{StringDecoder.decode(new byte[] {38}, 23)});
    }
}
