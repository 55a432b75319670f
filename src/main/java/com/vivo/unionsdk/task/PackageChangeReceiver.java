/*
 * Broadcast receiver that reacts to package events for one specific package. The package name
 * comes from the intent data URI's scheme-specific part, and for either of two matching actions
 * the controller's pending task is rescheduled on the main handler.
 */
package com.vivo.unionsdk.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 监听包变化
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    public final LoginHelper controller;

    public PackageChangeReceiver(LoginHelper controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        final Uri uri = intent.getData();
        // With no data URI the name is null, which the equals check below rejects, so such
        // broadcasts are ignored.
        final String packageName = uri != null ? uri.getSchemeSpecificPart() : null;

        Logger.d(StringDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 26) + action + StringDecoder2.decode(new byte[]{}, 238) + packageName);
        if (!StringDecoder.decode(new byte[]{}, 187).equals(packageName)) {
            return;
        }
        if (StringDecoder2.decode(new byte[]{}, 57).equals(action)
                || StringDecoder.decode(new byte[]{}, 19).equals(action)) {
            // 重新延迟执行待处理任务
            LoginHelper.mainHandlerOf(controller).removeCallbacks(LoginHelper.pendingTaskOf(controller));
            // Removing any queued copy before posting restarts the 500 ms delay instead of adding
            // a second queued run for each broadcast.
            LoginHelper.mainHandlerOf(controller).postDelayed(LoginHelper.pendingTaskOf(controller), 500L);
        }
    }
}
