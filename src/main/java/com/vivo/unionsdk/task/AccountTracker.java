/*
 * Follows activity lifecycles for the AccountManager: a resumed activity becomes current, and a
 * destroyed one has its callbacks dropped.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** The web route's activity tracker: keeps the shown activity and drops the callbacks of destroyed ones. */
public class AccountTracker implements Application.ActivityLifecycleCallbacks {
    public final AccountManager manager;

    public AccountTracker(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resumed activity replaces the previous one, and the attached flag is set with it.
        AccountManager.setActivity(manager, activity);
        AccountManager.setActivityAttached(manager, true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current activity clears the slot; destroying an older, already replaced
        // activity leaves the current one in place.
        if (AccountManager.getActivity(manager) == activity) {
            AccountManager.setActivity(manager, null);
            AccountManager.setActivityAttached(manager, false);
        }
        if (AccountManager.getCallbacks(manager) != null) {
            // Removal is by class name, so destroying one instance also drops the callbacks of any
            // other live instance of the same class.
            AccountManager.getCallbacks(manager).remove(activity.getClass().getCanonicalName());
        }
    }
}
