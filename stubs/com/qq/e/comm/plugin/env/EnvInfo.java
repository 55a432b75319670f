// Stand-in for the GDT ad SDK's EnvInfo (vendor code not served by any registry).
package com.qq.e.comm.plugin.env;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class EnvInfo {
    public static JSONObject get() {
        JSONObject env = new JSONObject();
        try {
            env.put("model", Build.MODEL).put("os", Build.VERSION.SDK_INT);
        } catch (JSONException ignored) {
        }
        return env;
    }
}
