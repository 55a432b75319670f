/*
 * Calls are only appended to SENT; nothing is uploaded and onResume and onPause time no session,
 * whereas Umeng's agent reports events and session length to its server.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Stand-in for Umeng's analytics agent: no report server here; each call is kept in SENT, in order, as
// "call name" or "call name {params}", and printed.
public final class MobclickAgent {
    public static final List<String> SENT = new ArrayList<>();

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    private static PageMode pageMode = PageMode.AUTO;

    private MobclickAgent() {
    }

    public static synchronized void record(String call) {
        SENT.add(call);
        System.out.println("Umeng: " + call);
    }

    public static void onEventObject(Context context, String event, Map<String, Object> params) {
        record("event " + event + (params == null ? "" : " " + params));
    }

    public static void onEvent(Context context, String event) {
        record("event " + event);
    }

    public static void onEventValue(Context context, String event, Map<String, String> params, int value) {
        record("event " + event + " " + params + " value " + value);
    }

    public static void onPause(Context context) {
        record("pause");
    }

    public static void onResume(Context context) {
        record("resume");
    }

    public static void onKillProcess(Context context) {
        record("kill");
    }

    public static void onProfileSignIn(String uid) {
        onProfileSignIn("", uid);
    }

    public static void onProfileSignIn(String provider, String uid) {
        record("signin " + provider + " " + uid);
    }

    public static void onProfileSignOff() {
        record("signoff");
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        record("firstlaunch " + events);
    }

    public static void onPageStart(String page) {
        if (pageMode == PageMode.LEGACY_MANUAL || pageMode == PageMode.MANUAL) {
            record("page start " + page);
        }
    }

    public static void onPageEnd(String page) {
        if (pageMode == PageMode.LEGACY_MANUAL || pageMode == PageMode.MANUAL) {
            record("page end " + page);
        }
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
