/*
 * Writes a received config map into a private SharedPreferences file as strings and reads single
 * keys back with a fallback.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** The remote config as last received, kept in the app's preferences. */
public class ConfigStorage {
    private final SharedPreferences prefs;

    public ConfigStorage(Context context) {
        prefs = context.getSharedPreferences("vivo_union_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Each key and value goes through String.valueOf, so a number 5 or a boolean true comes back
     * as the text "5" or "true"; a null value is passed to putString as null, which removes that
     * key.
     */
    public void putAll(Map map) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Object e : map.entrySet()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) e;
            editor.putString(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getString right after sees the new values.
        editor.apply();
    }
}
