/*
 * Declares the three calls a module implements. The interface itself fixes no order between them,
 * and what runWithCallback's Callback2 reports is up to each implementation.
 */
package app.module.base.runtime.service.lifecycle;

import android.app.Application;
import android.content.Context;

import account.callback.Callback2;

/*
 * A module that the application starts: told of the application's creation, initialised, and asked to call back
 * when its work is done.
 */
public interface LifecycleModuleCallback {
    void init(Context context);

    void runWithCallback(Callback2 callback);

    void onAppCreate(Application application);
}
