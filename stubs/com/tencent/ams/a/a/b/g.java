// Stand-in for the Tencent AMS monitor SDK (its tracking config: items read from the config JSON, keys named as the fields): not served by any registry.
package com.tencent.ams.a.a.b;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class g {
    public List<b> b = new ArrayList<>();

    public static g parse(JSONObject json) {
        g config = new g();
        JSONArray items = json.optJSONArray("b");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject o = items.optJSONObject(i);
            if (o == null) {
                continue;
            }
            b item = new b();
            item.a = o.optString("a", null);
            item.i = o.optString("i", null);
            item.f = o.optString("f", "");
            item.g = o.optString("g", "");
            JSONObject target = o.optJSONObject("b");
            if (target != null) {
                item.b = new d();
                item.b.a = target.optString("a", null);
            }
            JSONObject sign = o.optJSONObject("c");
            if (sign != null) {
                item.c = new h();
                item.c.b = sign.optString("b", null);
            }
            JSONArray actions = o.optJSONArray("e");
            if (actions != null) {
                item.e = new c();
                for (int k = 0; k < actions.length(); k++) {
                    JSONObject ao = actions.optJSONObject(k);
                    if (ao != null) {
                        a action = new a();
                        action.a = ao.optString("a", null);
                        action.b = ao.optString("b", null);
                        action.d = ao.optBoolean("d");
                        item.e.a.add(action);
                    }
                }
            }
            config.b.add(item);
        }
        return config;
    }
}
