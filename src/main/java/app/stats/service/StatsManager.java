/*
 * Fans analytics out to whichever tracker classes can be loaded at runtime: the singleton builds
 * each by reflection, inits it with the application and the value of az.VyoTzdMrdCxOIbNJyt(), then
 * registers itself for activity lifecycle callbacks. Events and purchases reach only trackers that
 * report themselves enabled for the stored context, while created, started, resumed and paused
 * callbacks reach every tracker. The tracker list and context are set only in start, which runs
 * from getInstance or, if the application was null then, from loadState.
 */
package app.stats.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.reyun.tracking.utils.az;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.sdk.runtime.AdSdkManager;
import app.ads.util.runtime.AppLog;

/*
 * The statistics engine: loads the tracker plugins, starts them with the app id, tells them of the activities, and
 * hands them each event and payment.
 */
public class StatsManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "StatsManager";
    // the tracker plugins, by class name; one that this build doesn't hold is left out
    private static final String[] PLUGINS = {
            "com.app.analytics.AnalyticsTracker",
            "com.alvevan.StatsAdapter",
            "com.talmetec.AnalyticsPlugin",
    };
    /**
     * Created lazily under the class lock in getInstance and never reset.
     */
    private static StatsManager instance;
    /**
     * Filled by start in PLUGINS order, and every fan-out below walks it in that same order.
     */
    public final List<TrackerAdapter> trackers = new ArrayList<>();
    /**
     * The Application set by start; null means start has not yet run with a non-null application,
     * which getActiveFlag and loadState both test.
     */
    private Context context;

    /**
     * Builds the singleton on the first call and starts it with AdSdkManager's application; if
     * that application is null the instance is still kept, but stays unstarted with no trackers
     * until loadState succeeds.
     */
    public static synchronized StatsManager getInstance() {
        if (instance == null) {
            instance = new StatsManager();
            instance.start(AdSdkManager.obtain().getApplication());
        }
        return instance;
    }

    /**
     * A null app returns at once and leaves context null. Otherwise each name is loaded, built
     * with its no-argument constructor and initialised before it is added, so a tracker whose init
     * throws a reflective or linkage error is never added; such a class is only logged.
     */
    private void start(Application app) {
        if (app == null) {
            return;
        }
        context = app;
        for (String name : PLUGINS) {
            try {
                TrackerAdapter tracker = (TrackerAdapter) Class.forName(name).newInstance();
                tracker.init(app, az.VyoTzdMrdCxOIbNJyt());
                trackers.add(tracker);
            } catch (ReflectiveOperationException | LinkageError e) {
                AppLog.debug(TAG, "no tracker " + name);
            }
        }
        // Reached once per successful start; context is already set by then, so loadState will not
        // call start again.
        app.registerActivityLifecycleCallbacks(this);
    }

    // 0 once the engine runs, 1 before
    public int getActiveFlag() {
        return context != null ? 0 : 1;
    }

    /**
     * Wraps the label in a one-entry map under the key label, so event("x", "a") sends {label=a}.
     */
    public void event(String eventId, String label) {
        HashMap<String, String> params = new HashMap<>();
        params.put("label", label);
        event(eventId, params);
    }

    /**
     * A null params becomes a fresh empty map for each enabled tracker; before start has run,
     * trackers is empty and nothing is sent.
     */
    public void event(String eventId, HashMap<String, String> params) {
        for (TrackerAdapter tracker : trackers) {
            if (tracker.isEnabled(context)) {
                tracker.trackEvent(context, eventId, params != null ? params : new HashMap<>());
            }
        }
    }

    /**
     * Forwards unchanged to event; key behaviour events get no separate handling.
     */
    public void keyBehaviorEvent(String event, HashMap<String, String> params) {
        event(event, params);
    }

    /**
     * Each enabled tracker receives all five values unchanged.
     */
    public void pay(double amount, String currency, int virtualAmount, double price, int count) {
        for (TrackerAdapter tracker : trackers) {
            if (tracker.isEnabled(context)) {
                tracker.trackPurchase(amount, currency, virtualAmount, price, count);
            }
        }
    }

    /**
     * Shorthand with currency CNY and a virtual amount of 0, so pay(6.0, 6.0, 1) becomes pay(6.0,
     * "CNY", 0, 6.0, 1).
     */
    public void pay(double amount, double price, int count) {
        pay(amount, "CNY", 0, price, count);
    }

    /**
     * The lifecycle callbacks skip the isEnabled check that events and payments apply.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (TrackerAdapter tracker : trackers) {
            tracker.onCreate(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (TrackerAdapter tracker : trackers) {
            tracker.onStart(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (TrackerAdapter tracker : trackers) {
            tracker.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (TrackerAdapter tracker : trackers) {
            tracker.onPause(activity);
        }
    }

    /**
     * Stopped, save-state and destroyed callbacks are not forwarded to the trackers.
     */
    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    // The analytics' side (app.analytics.StatsReporter): the engine is started once the app is there, each event
    // and the foreground time go to the trackers, and a custom event's fields are built from its action.
    public void loadState() {
        // Retries start only when an earlier attempt found no application; once started, further
        // calls do nothing.
        if (context == null) {
            start(AdSdkManager.obtain().getApplication());
        }
    }

    /**
     * Each value becomes text through String.valueOf, so a null value is sent as "null"; a null
     * fields map throws NullPointerException.
     */
    public void onEvent(String name, java.util.Map<String, Object> fields) {
        HashMap<String, String> params = new HashMap<>();
        for (java.util.Map.Entry<String, Object> field : fields.entrySet()) {
            params.put(field.getKey(), String.valueOf(field.getValue()));
        }
        event(name, params);
    }

    /**
     * Only packs the three arguments into a map under action, url and params; nothing is sent from
     * here.
     */
    public HashMap<String, Object> buildPayload(int action, String url, String params) {
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("action", action);
        payload.put("url", url);
        payload.put("params", params);
        return payload;
    }

    /**
     * Sends a duration event whose label is the number as text, so 30 becomes {label=30}.
     */
    public void reportStats(int duration) {
        event("duration", String.valueOf(duration));
    }
}
