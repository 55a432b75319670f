/*
 * Bridges app lifecycle and event callbacks to the Tracking SDK. The first isEnabled call does
 * one-time setup. It switches on debug mode, logs values read from az and registers a
 * LifecycleTracker listener that feeds each message into trackEvent. trackEvent calls
 * initTracking, which starts Tracking once with a manifest app id, may start ReportScheduler and
 * loads the device id on a background task. Events are then routed by name: one registers the
 * device id as account, one reports a payment, one is dropped and the rest go to setEvent.
 */
package com.app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.reyun.tracking.sdk.Tracking;
import com.reyun.tracking.utils.az;

import app.strings.TextDecoder;
import app.strings.StringDecoder;
import app.config.loader.AdConfig;
import ads.sdk.runtime.AdSdkManager;
import app.ads.sdk.util.concurrent.TaskExecutor;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.DeviceUtils;
import app.ads.util.runtime.MmkvStore;
import app.stats.service.LifecycleTracker;
import app.stats.service.TrackerAdapter;
import app.stats.upload.MessageListener;
import app.analytics.ReportScheduler;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker extends TrackerAdapter {

    public static final String DEFAULT_APP_KEY = null;

    public static final String DEFAULT_CHANNEL = null;

    /**
     * Set by the first initTracking call so later calls return at once; the shown code never
     * resets it.
     */
    private boolean initialized = false;

    /**
     * Makes isEnabled's setup run once; after that isEnabled just returns true.
     */
    private boolean trackingStarted = false;

    @Override
    public void onCreate(Activity activity) {
        // The timestamp is read and discarded, so onCreate has no visible effect.
        System.currentTimeMillis();
    }

    @Override
    public void init(Context context, String unused) {
    }

    /**
     * The flag is set before any SDK call, so if a later step throws, later calls will not retry.
     */
    public void initTracking() {
        if (initialized) {
            return;
        }
        initialized = true;
        // The app id is read from application meta-data under a decoded key and becomes the
        // Tracking key, with az supplying the channel id.
        String appId = DeviceUtils.getMetaDataString(AdSdkManager.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 123));
        Tracking.initWithKeyAndChannelId(
                AdSdkManager.getInstance().getApplication(),
                appId,
                az.jGkkNbiduIsvPTGbr());
        // Only ids longer than three characters run this block: a four-character id enters it, a
        // three-character one goes straight to the device-id load.
        if (appId.length() > 3) {
            az.IMpAxn();
            String channel = az.AgVJfu();
            // ReportScheduler starts when az's channel is empty or equals a decoded value.
            if (TextUtils.isEmpty(channel) || TextUtils.equals(channel, TextDecoder.decode(new byte[]{}, 76))){
                ReportScheduler.getInstance().start();
            }
        }
        // Loading the device id may sleep for six seconds, so it runs on TaskExecutor instead of
        // the calling thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                loadDeviceIdFor(AnalyticsTracker.this);
            }
        });
    }

    /**
     * Logs the event and makes sure tracking is initialized, then tests three decoded names in
     * order, ignoring case, and the first match wins. A name that matches none is sent to setEvent
     * with its params unchanged, which may be null when the call comes from the lifecycle
     * listener.
     */
    public void trackEvent(String eventName, Map<String, String> params) {
        AppLog.trace(TextDecoder.decode(new byte[]{}, 7),
                TextDecoder.decode(new byte[]{}, 251) + eventName +
                        TextDecoder.decode(new byte[]{}, 46) + (params != null ? params.toString() : TextDecoder.decode(new byte[]{}, 55)));
        initTracking();
        // eventName must not be null, because equalsIgnoreCase is called on it.
        if (eventName.equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 30))) {
            Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
        } else if (eventName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 101))) {
            reportPayment();
        } else if (!eventName.equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 73))) {
            Tracking.setEvent(eventName, params);
        }
    }

    private void reportPayment() {
        // The id is the current time plus a fixed offset, so two calls in the same millisecond
        // share an id.
        long paymentId = System.currentTimeMillis() + 455;
        long coinAmount = MmkvStore.getLong(StringDecoder.decode(new byte[]{}, 112), 0L);
        float payAmount = 1.0f;
        if (coinAmount > 0) {
            // The amount is the stored coin count divided by 200000: 100000 coins give 0.5 and
            // 400000 give 2.0. A missing or non-positive count keeps the 1.0 default.
            payAmount = coinAmount / 200000.0f;
        }
        AppLog.trace(TextDecoder.decode(new byte[]{}, 165),
                TextDecoder.decode(new byte[]{}, 40) + coinAmount +
                        TextDecoder.decode(new byte[]{}, 140) +
                        StringDecoder.decode(new byte[]{}, 58) + payAmount);
        Tracking.setPayment(
                String.valueOf(paymentId),
                TextDecoder.decode(new byte[]{}, 230),
                TextDecoder.decode(new byte[]{}, 131),
                payAmount);
    }

    @Override
    public void trackPurchase(double unused1, String unused2, int unused3, double unused4, int unused5) {

    }

    @Override
    public void onPause(Activity activity) {
        String info = StringDecoder.decode(new byte[]{}, 77) + activity.getLocalClassName();
        AppLog.trace(StringDecoder.decode(new byte[]{}, 211), info);
        // Tracking.exitSdk runs only when the paused activity's local class name equals the string
        // from AdConfig's getConfigUrl.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), AdConfig.getInstance().getConfigUrl())) {
            Tracking.exitSdk();
        }
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    /**
     * Uses the device id cached in MmkvStore. If that is empty, it waits six seconds, asks
     * Tracking for the id and caches it. Any Throwable is printed and swallowed.
     */
    private void loadDeviceId() {
        try {
            String deviceId = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 201), "");
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    // An interrupt only cuts the wait short; the id lookup still goes ahead.
                    Thread.sleep(6000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                deviceId = Tracking.getDeviceId();
                MmkvStore.putString(StringDecoder.decode(new byte[]{}, 119), deviceId);
                AppLog.trace(TextDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 216) + deviceId);
            }
            AppLog.trace(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 11) + deviceId);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void logEvent(Context context, String eventName, HashMap<String, String> params) {

    }

    @Override
    public void trackEvent(Context context, String eventName, HashMap<String, String> params) {

    }

    @Override
    public void setUserProperty(Context context, String key, String value) {

    }

    @Override
    public void trackLocation(double longitude, double latitude, int accuracy) {

    }

    /**
     * Static entry used by initTracking's background task to reach the private loader.
     */
    public static void loadDeviceIdFor(AnalyticsTracker tracker) {
        tracker.loadDeviceId();
    }

    /**
     * Every call returns true; only the first performs setup.
     */
    @Override
    public boolean isEnabled(Context context) {
        if (trackingStarted) {
            return true;
        }
        trackingStarted = true;

        AppLog.trace(TextDecoder.decode(new byte[]{}, 254), TextDecoder.decode(new byte[]{}, 76));
        Tracking.setDebugMode(true);
        az.ljxKpcWFUkSZcvc(StringDecoder.decode(new byte[]{}, 8), TextDecoder.decode(new byte[]{}, 163));
        String sdkInfo = StringDecoder.decode(new byte[]{}, 71) + az.EpRfGgiPpULuUYJY() +
                TextDecoder.decode(new byte[]{}, 148) + az.RXvUdzwj() +
                StringDecoder.decode(new byte[]{}, 213) + az.HobICM() +
                StringDecoder.decode(new byte[]{}, 83) + az.JZwDQYsIvykOoZne();
        AppLog.debug(TextDecoder.decode(new byte[]{}, 213), sdkInfo);
        // From here on each message from LifecycleTracker goes through trackEvent with null
        // params, so it also triggers initTracking.
        LifecycleTracker.getTracker().track(new MessageListener() {
            @Override
            public void onMessage(String eventName) {
                trackEvent(eventName, null);
            }
        });
        return true;
    }
}
