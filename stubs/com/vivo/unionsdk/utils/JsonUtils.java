package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/* Stand-in for the vivo union SDK utility class of this name (the SDK jar is not in the project). */
public class JsonUtils {
    public static String getString(JSONObject json, String key) {
        return json == null ? null : json.optString(key, null);
    }

    public static String getJsonString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key, "");
    }

    public static String getOptionalString(JSONObject json, String key) {
        return getJsonString(json, key);
    }

    public static int getInt(JSONObject json, String key) {
        return json == null ? -1 : json.optInt(key, -1);
    }

    public static Boolean getBoolean(JSONObject json, String key) {
        return json != null && json.optBoolean(key, false);
    }

    public static JSONObject getObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }
}
