// Stand-in for the GDT SDK remote settings: the values the SDK would download, read from the app's "gdt_sm" preferences (a test or the host writes them).
package com.qq.e.comm.managers.setting;

import android.content.Context;
import android.content.SharedPreferences;

public class SM {
    public static final String PREFS = "gdt_sm";
    private final SharedPreferences prefs;

    public SM(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getInteger(String key, int defValue) {
        Object value = prefs.getAll().get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        Object value = prefs.getAll().get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    // A placement's own value ("<placement>.<key>") wins over the app-wide one.
    public String getStringForPlacement(String key, String placementId, String defValue) {
        String value = getString(placementId + "." + key);
        return value != null ? value : getString(key, defValue);
    }
}
