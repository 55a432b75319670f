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
    public void init(Context context, String str) {
        setUserProperty(context, str, "");
    }

    @Override
    public void trackEvent(Context context, String str, HashMap<String, String> hashMap) {
        StatsReporter.getInstance().sendEvent(str, new HashMap<String, Object>(hashMap));
    }

    @Override
    public void trackPurchase(double d, String str, int i, double d2, int i2) {

    }

    @Override
    public void trackLocation(double d, double d2, int i) {

    }

    @Override
    public void setUserProperty(Context context, String str, String str2) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            if (!TextUtils.isEmpty(str2)) {
                hashMap.put(str, str2);
            }
            trackEvent(context, str, hashMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {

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
