/*
 * Abstract contract for a tracking backend, with hooks for setup by context and app id, activity
 * lifecycle callbacks, events, purchases, location, user properties and activity results.
 */
package app.stats.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class TrackerAdapter {
    public abstract void init(Context context,String appId);
    public abstract void onCreate(Activity activity);
    public abstract void onStart(Activity activity);
    public abstract void onResume(Activity activity);
    public abstract void onPause(Activity activity);

    /**
     * The only non-abstract method. Its body is empty, so subclasses that do not override it drop
     * these events.
     */
    public void logEvent(Context context, String eventType, HashMap<String, String> params) {
    }

    public abstract void trackEvent(Context context, String key, HashMap<String, String> params);
    public abstract void trackPurchase(double amount, String currency, int revenueType, double paybackAmount, int amountType);
    public abstract void trackLocation(double latitude, double longitude, int type);
    public abstract void setUserProperty(Context context, String key, String propValue);
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    public abstract boolean isEnabled(Context context);
}
