/*
 * Reads a string or int property from a JSONObject. It returns the caller's default when the key
 * is absent, or when reading the value throws JSONException after logging the stack trace.
 */
package app.ads.util.runtime;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static String getStringOrDefault(JSONObject jSONObject, String propertyName, String defValue) {
        try {
            return jSONObject.has(propertyName) ? jSONObject.getString(propertyName) : defValue;
        } catch (JSONException e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public static int getIntOrDefault(JSONObject jSONObject, String propertyName, int defValue) {
        try {
            // has() is checked first so a missing key returns defValue without an exception. A
            // value that getInt cannot turn into an int throws, and the catch returns defValue.
            return jSONObject.has(propertyName) ? jSONObject.getInt(propertyName) : defValue;
        } catch (JSONException e) {
            e.printStackTrace();
            return defValue;
        }
    }
}
