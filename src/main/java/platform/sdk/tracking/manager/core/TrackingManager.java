/*
 * A single eagerly built instance wraps the static Tracking API. attachBaseContext stores the
 * application that init later hands to Tracking.initWithKeyAndChannelId, so it must be called
 * first. init runs at most once until onDestroy calls Tracking.exitSdk and clears the flag. Every
 * event goes out through trackEvents, which merges the stored common parameters with the event's
 * own and turns each value into a string. The other lifecycle hooks do nothing.
 */
package platform.sdk.tracking.manager.core;

import android.app.Activity;
import android.app.Application;

import com.reyun.tracking.sdk.Tracking;
import com.reyun.tracking.utils.az;

import java.util.HashMap;
import java.util.Map;

/**
 * The tracking plug-in's manager: sets up the tracking SDK with the app id and channel, and sends it the events,
 * levels and account with the common parameters that the game set.
 */
public final class TrackingManager {
    private static final TrackingManager INSTANCE = new TrackingManager();

    /**
     * Filled by trackCommonParameter and trackCustomParameter and copied into every event; the map
     * itself is not synchronized.
     */
    private final Map<String, Object> commonParams = new HashMap<>();
    private Application application;
    /**
     * Read and written only under the instance lock in init and onDestroy, so concurrent inits
     * start the SDK once.
     */
    private boolean initialized;

    public static TrackingManager getInstance() {
        return INSTANCE;
    }

    public void attachBaseContext(Application app) {
        application = app;
    }

    public void onApplicationCreate() {
    }

    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        // Both arguments come from the two az getters; application is still null here if
        // attachBaseContext was never called.
        Tracking.initWithKeyAndChannelId(application, az.VyoTzdMrdCxOIbNJyt(), az.jGkkNbiduIsvPTGbr());
    }

    public void onCreate() {
    }

    public synchronized void onDestroy() {
        if (initialized) {
            Tracking.exitSdk();
            // Clearing the flag lets a later init start the SDK again.
            initialized = false;
        }
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void setAccountId(String id) {
        Tracking.setRegisterWithAccountID(id);
    }

    // status: 0 started, 1 finished, -1 failed
    public void trackLevel(int status, String level, String type) {
        Map<String, Object> data = new HashMap<>();
        data.put("level", level);
        data.put("status", status);
        data.put("type", type);
        // Example: trackLevel(1, "3", "main") sends event "level" with level "3", status "1" and
        // type "main", plus the common parameters.
        trackEvents("level", data);
    }

    public void trackCustomParameter(String key) {
        // A later call replaces the earlier value under "custom".
        commonParams.put("custom", key);
    }

    public void trackCommonParameter(Map<String, Object> params) {
        commonParams.putAll(params);
    }

    public void trackEvents(String eventName, Map<String, Object> eventData) {
        Map<String, String> params = new HashMap<>();
        // Starts from a copy of the common parameters, so event data wins on a shared key and an
        // event never changes the stored map.
        Map<String, Object> all = new HashMap<>(commonParams);
        if (eventData != null) {
            all.putAll(eventData);
        }
        for (Map.Entry<String, Object> entry : all.entrySet()) {
            // String.valueOf turns a null value into "null" and a number such as 5 into "5".
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Tracking.setEvent(eventName, params);
    }
}
