// Stand-in for the GDT SDK event reporter: logs each event under the tag GDTReport.
package com.qq.e.comm.plugin.report;

import android.util.Log;

import org.json.JSONObject;

public class EventReporter {
    public static final String TAG = "GDTReport";

    public static void report(int id, ReportParams params) {
        send(id, params, 0, null, null);
    }

    public static void report(int id, ReportParams params, int code) {
        send(id, params, code, null, null);
    }

    public static void report(int id, ReportParams params, int code, ReportExtras extras) {
        send(id, params, code, null, extras);
    }

    public static void report(int id, ReportParams params, Object value, Integer code, ReportExtras extras) {
        send(id, params, code == null ? 0 : code, value, extras);
    }

    public static void report(ReportEvent event) {
        send(event.id, event.params, event.code, event.timestamp, event.extras);
    }

    public static void reportWithCode(int id, ReportParams params, int code) {
        send(id, params, code, null, null);
    }

    public static void reportWithCode(int id, ReportParams params, int code, ReportExtras extras) {
        send(id, params, code, null, extras);
    }

    public static void reportWithExtras(int id, ReportParams params, int code, ReportExtras extras) {
        send(id, params, code, null, extras);
    }

    public static void reportWithValue(int id, ReportParams params, int value) {
        send(id, params, 0, value, null);
    }

    public static void reportEvent(int id, ReportParams params, int code, ReportExtras extras) {
        send(id, params, code, null, extras);
    }

    public static void reportDirect(int id, ReportParams params, int code, ReportExtras extras) {
        send(id, params, code, null, extras);
    }

    public static void reportCode(int id, ReportParams params) {
        send(id, params, 0, null, null);
    }

    // The GDT report server is not rebuilt: each event goes to the log, one line each.
    private static void send(int id, ReportParams params, int code, Object value, JSONObject extras) {
        Log.i(TAG, "event=" + id + " code=" + code + " value=" + value + " params=" + params + " extras=" + extras);
    }
}
