/*
 * Adds an account callback to the controller's map, keyed by the class of the activity it came
 * from.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;

import java.util.HashMap;
import java.util.HashSet;

/** Registers an account callback under the canonical name of its activity. */
public class AccountLoginTask implements Runnable {
    public final LoginHelper controller;
    public final Activity activity;
    public final VivoAccountCallback callback;

    public AccountLoginTask(LoginHelper controller, Activity activity, VivoAccountCallback callback) {
        this.controller = controller;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null activity or callback registers nothing.
        if (activity == null || callback == null) {
            return;
        }
        HashMap callbacks = LoginHelper.accountCallbacksOf(controller);
        // The map is created on first use and stored back in the controller, so later tasks find
        // it.
        if (callbacks == null) {
            callbacks = LoginHelper.setAccountCallbacks(controller, new HashMap());
        }
        // Keyed by canonical class name, so two instances of one activity class share a set;
        // anonymous or local classes have a null canonical name, and their callbacks go under a
        // null key.
        String name = activity.getClass().getCanonicalName();
        HashSet set = (HashSet) callbacks.get(name);
        if (set == null) {
            set = new HashSet();
            callbacks.put(name, set);
        }
        // HashSet keeps a callback once, so registering the same callback twice has no further
        // effect.
        set.add(callback);
    }
}
