package com.reyun.tracking.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

// Stand-in for Reyun's tracking SDK: no report server here; after init each call is kept in SENT, in order, and
// printed. The device id is made once per run.
public final class Tracking {
    public static final List<String> SENT = new ArrayList<>();

    private static String appKey;
    private static String deviceId = "";

    private Tracking() {
    }

    private static synchronized void record(String call) {
        if (appKey == null) {
            return;
        }
        SENT.add(call);
        System.out.println("Tracking: " + call);
    }

    public static synchronized void initWithKeyAndChannelId(Context context, String key, String channel) {
        appKey = key == null ? "" : key;
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
        }
        record("init " + appKey + " " + channel);
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setRegisterWithAccountID(String account) {
        record("register " + account);
    }

    public static void setEvent(String event, Map<String, String> params) {
        record("event " + event + " " + params);
    }

    public static void setPayment(String orderId, String payType, String currency, float amount) {
        record("payment " + orderId + " " + payType + " " + currency + " " + amount);
    }

    public static void setDebugMode(boolean on) {
    }

    public static synchronized void exitSdk() {
        record("exit");
        appKey = null;
    }
}
