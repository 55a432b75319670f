/*
 * Forwards the application and activity callbacks of LifecycleService to the AdController
 * singleton, and @ServiceImpl marks the class as that service's implementation. Each method
 * fetches the controller through getController() and calls the matching hook. onActivityStarted
 * does nothing.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import ad.nativeproxy.AdController;
import app.ads.core.bus.service.lifecycle.LifecycleService;

@ServiceImpl
public class LifecycleServiceImpl implements LifecycleService {
    @Override
    public void onActivityResumed(Activity activity) {
        AdController.getController().activityOnResume(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        AdController.getController().activityOnCreate(activity);
    }

    @Override
    public void onApplicationCreated(Application application) {
        AdController.getController().applicationOnCreate(application);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // destroyActivity runs on every pause, right after activityOnPause, not only when the
        // activity is destroyed.
        AdController.getController().activityOnPause(activity);
        AdController.getController().destroyActivity(activity);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context context) {
        AdController.getController().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void initSdk() {
        // initSdk only obtains the controller and discards it, unlike init, which also calls its
        // init().
        AdController.getController();
    }

    @Override
    public void init(Context context) {
        AdController.getController().init();
    }
}
