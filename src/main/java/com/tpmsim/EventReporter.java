/*
 * Turns each field value into a string with String.valueOf, so a null value becomes "null". The
 * name and the string map are then passed to the app's reporter along with the context from
 * AdSdkManager.
 */
package com.tpmsim;

import java.util.HashMap;
import java.util.Map;

import ads.sdk.runtime.AdSdkManager;

/*
 * The event report that the update prompt, the startup gate, the exit dialog and the ad report call (also imported
 * as com.report.EventReporter, com.evtelin.EventReporter and com.tracker.EventBridge): an event by name, with or
 * without its fields, handed on to the app's reporter (app.ads.util.runtime.EventReporter).
 */
public final class EventReporter {
    private EventReporter() {
    }

    public static void reportEventMap(String name, Map<String, Object> fields) {
        HashMap<String, String> map = new HashMap<>();
        if (fields != null) {
            for (Map.Entry<String, Object> field : fields.entrySet()) {
                // For example, {level=3, ok=true} becomes {level="3", ok="true"}.
                map.put(field.getKey(), String.valueOf(field.getValue()));
            }
        }
        app.ads.util.runtime.EventReporter.report(AdSdkManager.obtain().getContext(), name, map);
    }

    public static void reportEventWithFields(String name) {
        // A null map of fields is sent on as an empty map, not as null.
        reportEventMap(name, null);
    }
}
