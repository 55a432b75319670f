package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Web route login: off the main thread, then opens the web login page on the main thread. */
public class LoginTask implements Runnable {
    public final UnionSdkImpl owner;
    public final Activity activity;

    public LoginTask(UnionSdkImpl owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new PermissionRunnable(new ActivityHolder(this)));
    }
}
