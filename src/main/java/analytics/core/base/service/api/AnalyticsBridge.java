/*
 * Defines an analytics service that takes lifecycle hooks from the application and its activities,
 * a warm-up call, and events sent as a category with string parameters; no order of calls is set
 * here.
 */
package analytics.core.base.service.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/*
 * The analytics service: lifecycle and events.
 */
public interface AnalyticsBridge {
    void init(Context context);

    void applicationOnCreate(Application application);

    void activityOnCreate(Activity activity);

    void activityOnPause(Activity activity);

    void activityOnResume(Activity activity);

    void warmUp();

    void event2(Context context, String category, HashMap<String, String> params);

    void applicationAttachBaseContext2(Application application, Context baseContext);
}
