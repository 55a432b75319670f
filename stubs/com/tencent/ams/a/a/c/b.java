// Stand-in for the Tencent AMS monitor SDK (its macro values): not served by any registry.
package com.tencent.ams.a.a.c;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class b {
    /** The device's macro values. */
    public static Map<String, String> a(Context context) {
        Map<String, String> values = new HashMap<>();
        values.put("os", "0");
        values.put("model", Build.MODEL);
        values.put("pkg", context.getPackageName());
        return values;
    }

    /** The item's own macro values. */
    public static Map<String, String> d(Context context, String id, String group) {
        Map<String, String> values = new HashMap<>();
        if (id != null && group != null) {
            values.put(id, group);
        }
        return values;
    }
}
