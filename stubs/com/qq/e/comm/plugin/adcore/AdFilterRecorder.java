// Stand-in for the GDT SDK record of filtered ads: logged on commit.
package com.qq.e.comm.plugin.adcore;

import android.util.Log;

import com.qq.e.comm.plugin.report.EventReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class AdFilterRecorder {
    private final JSONObject filtered = new JSONObject();

    public void add(String traceId, int reason) {
        try {
            filtered.put(String.valueOf(traceId), reason);
        } catch (JSONException ignored) {
        }
    }

    public void commit() {
        if (filtered.length() > 0) {
            Log.i(EventReporter.TAG, "filtered=" + filtered);
        }
    }
}
