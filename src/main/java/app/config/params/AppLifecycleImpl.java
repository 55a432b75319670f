/*
 * Passes each lifecycle call straight to the one shared PaymentManager, which does all the work;
 * initSdk and init do nothing here.
 */
package app.config.params;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.ads.core.bus.service.lifecycle.LifecycleService;

/*
 * The pay core's part of the app's lifecycle: hands the application's and the activities' events to PaymentManager,
 * which sets up the pay channels when the first activity is created.
 */
public class AppLifecycleImpl implements LifecycleService {
    @Override
    public void onActivityResumed(Activity activity) {
        PaymentManager.getManager().activityOnResume(activity);
    }

    /**
     * PaymentManager.activityOnCreate calls init, whose initialized flag lets only the first
     * created activity set up the channels; later activities hit its early return.
     */
    @Override
    public void onActivityCreated(Activity activity) {
        PaymentManager.getManager().activityOnCreate(activity);
    }

    @Override
    public void onApplicationCreated(Application application) {
        PaymentManager.getManager().applicationOnCreate(application);
    }

    /**
     * Every registered pay channel gets onActivityPause for this activity, in the order the
     * channels were registered.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        PaymentManager.getManager().activityOnPause(activity);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context context) {
        PaymentManager.getManager().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        PaymentManager.getManager().activityOnStart(activity);
    }

    @Override
    public void initSdk() {
    }

    @Override
    public void init(Context context) {
    }
}
