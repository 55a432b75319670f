/*
 * Routes each AnalyticsBridge service call to the AnalyticsHub singleton, one call per method, so
 * callers reach analytics only through the service interface. The @ServiceImpl annotation marks
 * the class as the implementation of that service. Each method fetches the singleton through
 * getInstance() and forwards its arguments unchanged.
 */
package analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lib.analytics.AnalyticsHub;
import com.razerdp.annotations.modules.ServiceImpl;

import analytics.core.base.service.api.AnalyticsBridge;

import java.util.HashMap;

@ServiceImpl
public class AnalyticsServiceImpl implements AnalyticsBridge {

    @Override
    public void init(Context context) {
        AnalyticsHub.getInstance().init(context);
    }

    @Override
    public void applicationOnCreate(Application application) {
        AnalyticsHub.getInstance().applicationOnCreate(application);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        AnalyticsHub.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnPause(Activity activity) {
        AnalyticsHub.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityOnResume(Activity activity) {
        AnalyticsHub.getInstance().activityOnResume(activity);
    }

    @Override
    public void warmUp() {
        // Only calls getInstance(), so the hub singleton is created ahead of the first real call
        // without initialising anything else.
        AnalyticsHub.getInstance();
    }


    @Override
    public void event2(Context context, String category, HashMap<String, String> params) {
        AnalyticsHub.getInstance().event(context, category, params);
    }

    @Override
    public void applicationAttachBaseContext2(Application application, Context baseContext) {
        // Both the application and its base context are forwarded, unlike the provider hook of the
        // same purpose, which receives only the application.
        AnalyticsHub.getInstance().applicationAttachBaseContext(application,baseContext);
    }
}
