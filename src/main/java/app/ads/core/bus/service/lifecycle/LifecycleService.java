/*
 * Mixes application hooks (attach base context, create) with activity hooks (create, start,
 * resume, pause), and adds a context-taking init and a separate initSdk step; implementations
 * decide what each one does.
 */
package app.ads.core.bus.service.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/*
 * A service told of the application's and the activities' lifecycle.
 */
public interface LifecycleService {
    void onActivityResumed(Activity activity);

    void onActivityCreated(Activity activity);

    void onApplicationCreated(Application application);

    void onActivityPaused(Activity activity);

    void onApplicationAttachBaseContext(Application application, Context context);

    void onActivityStarted(Activity activity);

    void initSdk();

    void init(Context context);
}
