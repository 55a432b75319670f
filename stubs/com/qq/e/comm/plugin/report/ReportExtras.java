// Stand-in for the GDT ad SDK's ReportExtras (vendor code not served by any registry).
package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class ReportExtras extends JSONObject {
    public ReportExtras() {
    }

    public ReportExtras(JSONObject source) {
        if (source != null) {
            for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(key, source.opt(key));
            }
        }
    }

    @Override
    public ReportExtras put(String key, Object value) {
        try {
            super.put(key, value);
        } catch (JSONException e) {
            // a null key or a non-finite number: left out, as a report extra is optional
        }
        return this;
    }
}
