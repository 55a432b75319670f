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

    public final LoginHelper controller;

    public ActivityTracker(LoginHelper controller) {
        this.controller = controller;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LoginHelper.setLoginFlag(controller, false);
        LoginHelper.getObservers(controller).add(activity);
        if ((LoginHelper.getAppTypeOf(controller) == 0 || LoginHelper.getAppTypeOf(controller) == 1)
                && LoginHelper.getFloatingManager(controller).isPendingShow()) {
            LoginHelper.getFloatingManager(controller).show();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LoginHelper.setLoginFlag(controller, false);
        // 释放当前activity
        if (LoginHelper.getCurrentActivityOf(controller) == activity) {
            LoginHelper.setCurrentActivity(controller, (Activity) null);
        }
        LoginHelper.hideAssistViewFor(controller, activity, 0L, StringDecoder2.decode(new byte[]{}, 24));
        if (LoginHelper.getAccountCallbacks(controller) != null) {
            LoginHelper.getAccountCallbacks(controller).remove(activity.getClass().getCanonicalName());
        }
        LoginHelper.getObservers(controller).remove(activity);
        LoginHelper.getMainHandler(controller).postDelayed(new ActivityDestroyedTask(this), 200);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LoginHelper.setLoginFlag(controller, false);
        // 处理activity onPause
        LoginHelper.hideAssistViewFor(controller, activity, 200L, StringDecoder.decode(new byte[]{}, 170));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.i(StringDecoder.decode(new byte[]{}, 188), StringDecoder2.decode(new byte[]{}, 83) + activity.getClass().getCanonicalName());
        // 仅针对登录界面
        if (AuthTask.isLoginActivity(activity.getClass().getCanonicalName())) {
            LoginHelper.setCurrentActivity(controller, activity);
            LoginHelper.setLoginFlag(controller, true);
            LoginHelper.onActivityResumedFor(controller, activity);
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
        LoginHelper.hideAssistViewFor(controller, activity, 0L, StringDecoder2.decode(new byte[]{}, 143));
    }
}
