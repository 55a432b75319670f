/*
 * Adapts the tracker interface to StatsReporter: both events and user properties become
 * StatsReporter events, while the purchase, location and activity callbacks do nothing. isEnabled
 * always reports true.
 */
package com.talmetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.analytics.StatsReporter;
import app.stats.service.TrackerAdapter;

import java.util.HashMap;

public class AnalyticsPlugin extends TrackerAdapter {

    @Override
    public boolean isEnabled(Context context) {
        return true;
    }

    @Override
    public void init(Context context, String appId) {
        // Sends the app id as an event key with empty parameters, because setUserProperty leaves
        // out an empty value.
        setUserProperty(context, appId, "");
    }

    @Override
    public void trackEvent(Context context, String key, HashMap<String, String> params) {
        // Copies the parameters into a new map typed for Object values before sending.
        StatsReporter.getInstance().sendEvent(key, new HashMap<String, Object>(params));
    }

    @Override
    public void trackPurchase(double amount, String currency, int revenueType, double paybackAmount, int amountType) {

    }

    @Override
    public void trackLocation(double latitude, double longitude, int type) {

    }

    @Override
    public void setUserProperty(Context context, String key, String propValue) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // For example, key "level" with value "5" sends event "level" with {level=5}, and an
            // empty value sends event "level" with no parameters.
            if (!TextUtils.isEmpty(propValue)) {
                params.put(key, propValue);
            }
            trackEvent(context, key, params);
        } catch (Throwable th) {
            // Any failure, including one from StatsReporter, is printed and swallowed, so callers
            // of setUserProperty never see it.
            th.printStackTrace();
        }
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }
}
