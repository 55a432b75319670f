/*
 * Lifecycle callbacks that keep LoginHelper's activity bookkeeping in sync with the app's
 * activities. Every callback except resume clears the login flag, and only onActivityResumed sets
 * it again, together with the current activity, when AuthTask.isLoginActivity accepts the resumed
 * class. Created activities join the observers collection and leave it on destroy. Pause, stop and
 * destroy each pass the activity to removeActivityFor, with a delay of 200 ms on pause and 0
 * otherwise. Destroy also clears a matching current-activity reference, drops any account callback
 * keyed by the class's canonical name, and schedules an ActivityDestroyedTask 200 ms later.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.unionsdk.AuthTask;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 监听应用内所有activity的生命周期，记录当前显示的登录Activity。
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared controller whose state every callback reads and changes through LoginHelper's static
     * accessors.
     */
    public final LoginHelper controller;

    public ActivityTracker(LoginHelper controller) {
        this.controller = controller;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LoginHelper.setLoginFlag(controller, false);
        LoginHelper.observersOf(controller).add(activity);
        // A pending floating view is shown here only for app types 0 and 1; for any other type it
        // stays pending.
        if ((LoginHelper.appTypeOf(controller) == 0 || LoginHelper.appTypeOf(controller) == 1)
                && LoginHelper.floatingManagerOf(controller).isPendingShow()) {
            LoginHelper.floatingManagerOf(controller).show();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LoginHelper.setLoginFlag(controller, false);
        // 释放当前activity
        if (LoginHelper.currentActivityOf(controller) == activity) {
            // Clearing the reference only when it matches keeps a newer login screen set by a
            // later resume from being dropped.
            LoginHelper.setCurrentActivity(controller, (Activity) null);
        }
        LoginHelper.removeActivityFor(controller, activity, 0L, StringDecoder2.decode(new byte[]{}, 24));
        // The account-callback map may be absent, so removal is guarded; entries are keyed by the
        // activity's canonical class name.
        if (LoginHelper.accountCallbacksOf(controller) != null) {
            LoginHelper.accountCallbacksOf(controller).remove(activity.getClass().getCanonicalName());
        }
        LoginHelper.observersOf(controller).remove(activity);
        // Deferred 200 ms on the main handler, so it runs after the bookkeeping above has already
        // been updated.
        LoginHelper.mainHandlerOf(controller).postDelayed(new ActivityDestroyedTask(this), 200);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LoginHelper.setLoginFlag(controller, false);
        // 处理activity onPause
        LoginHelper.removeActivityFor(controller, activity, 200L, StringDecoder.decode(new byte[]{}, 170));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.i(StringDecoder.decode(new byte[]{}, 188), StringDecoder2.decode(new byte[]{}, 83) + activity.getClass().getCanonicalName());
        // 仅针对登录界面
        if (AuthTask.isLoginActivity(activity.getClass().getCanonicalName())) {
            LoginHelper.setCurrentActivity(controller, activity);
            LoginHelper.setLoginFlag(controller, true);
            LoginHelper.onActivityShownFor(controller, activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LoginHelper.setLoginFlag(controller, false);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LoginHelper.setLoginFlag(controller, false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LoginHelper.setLoginFlag(controller, false);
        LoginHelper.removeActivityFor(controller, activity, 0L, StringDecoder2.decode(new byte[]{}, 143));
    }
}
