/*
 * Adapts the AnalyticsProvider lifecycle and event hooks to the TrackingManager singleton. Each
 * hook forwards to it, directly or through another overload, or does nothing. Level hooks pass
 * their outcome as an integer status. The event overloads funnel through the string-map overload
 * into the static trackEvents, the only path by which event data reaches TrackingManager.
 */
package com.evtelin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import analytics.bridge.AnalyticsProvider;
import platform.sdk.tracking.manager.core.TrackingManager;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class TrackingAdapter extends AnalyticsProvider {
    @Override
    public void applicationAttachBaseContext(Application application) {
        TrackingManager.getInstance().attachBaseContext(application);
    }

    @Override
    public void applicationOnCreate(Application application) {
        TrackingManager.getInstance().onApplicationCreate();
    }

    /**
     * The body is empty, so activity results are not reported to the tracker.
     */
    @Override
    public void onActivityResult(Activity activity, int i, int resultCode, Intent data) {

    }

    @Override
    public boolean init(Context context) {
        // Returns true unconditionally, so a caller cannot learn of a failed setup from the
        // result; only an exception would surface.
        TrackingManager.getInstance().init();
        return true;
    }

    @Override
    public void onCreate(Activity activity) {
        TrackingManager.getInstance().onCreate();
    }

    @Override
    public void onDestroy(Activity activity) {
        TrackingManager.getInstance().onDestroy();
    }

    @Override
    public void onPause(Activity activity) {
        TrackingManager.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        TrackingManager.getInstance().onResume(activity);
    }

    @Override
    public void setAccountId(String id) {
        TrackingManager.getInstance().setAccountId(id);
    }

    @Override
    public void startLevel(String level) {
        // Status codes passed to trackLevel are 0 for start (with an empty type), -1 for failure
        // and 1 for finish.
        TrackingManager.getInstance().trackLevel(0, level, "");
    }

    @Override
    public void failLevel(String level, String type) {
        TrackingManager.getInstance().trackLevel(-1, level, type);
    }

    @Override
    public void finishLevel(String level, String type) {
        TrackingManager.getInstance().trackLevel(1, level, type);
    }

    @Override
    public void trackCustomParameter(String key) {
        TrackingManager.getInstance().trackCustomParameter(key);
    }

    @Override
    public void trackCommonParameter(Map<String, Object> map) {
        TrackingManager.getInstance().trackCommonParameter(map);
    }

    /**
     * Static, so callers without an adapter instance can send events too; both map-building event
     * overloads end here.
     */
    public static void trackEvents(String eventName, Map<String, Object> eventData) {
        TrackingManager.getInstance().trackEvents(eventName, eventData);
    }

    /**
     * The empty hooks from here to profileSignOff drop their calls: OpenGL context, player level,
     * debug mode, payments, item buy and use, bonuses, and profile sign-in and sign-off are not
     * forwarded.
     */
    @Override
    public void setOpenGLContext(GL10 gl) {

    }

    @Override
    public void setPlayerLevel(int i) {

    }

    @Override
    public void setDebugMode(boolean debug) {

    }

    @Override
    public void pay(double price, String product, int count, double revenue, int orderType) {

    }

    @Override
    public void pay(double price, double revenue, int orderType) {

    }

    @Override
    public void buy(String item, int amount, double price) {

    }

    @Override
    public void use(String item, int amount, double price) {

    }

    @Override
    public void bonus(double price, int orderType) {

    }

    @Override
    public void bonus(String item, int amount, double price, int orderType) {

    }

    @Override
    public void profileSignIn(String uid) {

    }

    @Override
    public void profileSignIn(String provider, String uid) {

    }

    @Override
    public void profileSignOff() {

    }

    @Override
    public void event(Context context, String event) {
        // The empty item makes the next overload skip the key, so the event is sent with no
        // parameters.
        event(context, event, "");
    }

    @Override
    public void event(Context context, String event, String item) {
        // Any throwable, including one from the nested call, is printed and swallowed, so tracking
        // errors do not reach the caller.
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            if (!TextUtils.isEmpty(item)) {
                // The item is stored under the event name itself, e.g. event(ctx, "open", "3")
                // sends {open=3}.
                map.put(event, item);
            }
            event(context, event, map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void event(Context context, String event, HashMap<String, String> map) {
        try {
            // The values are copied into an Object-valued map because trackEvents takes
            // Map<String, Object>; the caller's map is left unmodified.
            HashMap<String, Object> data = new HashMap<String, Object>();
            // A null map makes putAll throw, which the catch absorbs, so no event is sent.
            data.putAll(map);
            trackEvents(event, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The body is empty, so valued events are discarded by this tracker.
     */
    @Override
    public void eventValue(Context context, String event, HashMap<String, String> map, int vas) {

    }
}
