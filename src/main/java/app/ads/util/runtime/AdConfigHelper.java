/*
 * Every store call gets its context from the SDK core at call time and opens a private
 * SharedPreferences file by name, so the core must hold a context (through setup or another
 * attach) before the first read or write. The many reader and writer names are aliases that fall
 * through to a few get and put methods. Writes use apply, so they return before the file is
 * written. The map parsers turn query text or JSON text into string maps, returning empty or
 * partial maps rather than throwing on bad input.
 */
package app.ads.util.runtime;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ads.sdk.runtime.AdSdkManager;

/*
 * Small stores kept by file and key (one SharedPreferences file each), and the parsers of the maps the app passes
 * around as text.
 */
public final class AdConfigHelper {

    private AdConfigHelper() {
    }

    private static Context context() {
        // Looked up on every call, so the stores always use whatever context the core holds at
        // that moment.
        return AdSdkManager.obtain().getContext();
    }

    private static SharedPreferences prefs(String file) {
        // MODE_PRIVATE keeps each file to this app, and a new file name starts a new file on its
        // first write.
        return context().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(String file, String key, String def) {
        return prefs(file).getString(key, def);
    }

    public static void putString(String file, String key, String value) {
        // apply updates memory at once and writes the file in the background, so a read right
        // after sees the new value.
        prefs(file).edit().putString(key, value).apply();
    }

    public static String getValue(String file, String key, String def) {
        // The same read as getString under another name; readString below is a third name for it.
        return getString(file, key, def);
    }

    public static String readString(String file, String key, String def) {
        return getString(file, key, def);
    }

    public static void saveString(String file, String key, String value) {
        putString(file, key, value);
    }

    public static int getInt(String file, String key, int def) {
        return prefs(file).getInt(key, def);
    }

    public static void putInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    /**
     * Same as getInt; writeInt and setFlag below are likewise other names for putInt and
     * writeBoolean.
     */
    public static int readInt(String file, String key, int def) {
        return getInt(file, key, def);
    }

    public static void writeInt(String file, String key, int value) {
        putInt(file, key, value);
    }

    public static boolean readBoolean(String file, String key, boolean def) {
        return prefs(file).getBoolean(key, def);
    }

    public static void writeBoolean(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }

    public static void setFlag(String file, String key, boolean value) {
        writeBoolean(file, key, value);
    }

    // Remembers where the file downloaded from an address was saved.
    public static void saveRecord(String file, String url, String path) {
        // The URL itself is the key, so saving again for the same URL replaces the earlier path.
        putString(file, url, path);
    }

    // The file for a version in a folder of the app's external files (its own files where there are none).
    public static String resolveFilePath(String dir, String version, String ext) {
        // For example, dir "apk", version "2.1" and ext ".apk" give <base>/2.1.apk, where base is
        // the folder for "apk". ext must carry its own dot, because none is added here.
        File base = context().getExternalFilesDir(dir);
        if (base == null) {
            base = new File(context().getFilesDir(), dir);
        }
        return new File(base, version + ext).getAbsolutePath();
    }

    // Each entry of the file is a map, kept as JSON under its key.
    public static HashMap<String, HashMap<String, String>> loadNestedMap(String file) {
        HashMap<String, HashMap<String, String>> maps = new HashMap<>();
        // Every value goes through String.valueOf, so a non-string value becomes its text, and
        // text that is not a JSON object gives an empty inner map.
        for (Map.Entry<String, ?> entry : prefs(file).getAll().entrySet()) {
            maps.put(entry.getKey(), parseMap(String.valueOf(entry.getValue())));
        }
        return maps;
    }

    public static void saveNestedMap(String file, HashMap<String, JSONObject> maps) {
        // clear removes keys that are missing from maps. The clear and all the puts take effect
        // together at the single apply.
        SharedPreferences.Editor editor = prefs(file).edit().clear();
        for (Map.Entry<String, JSONObject> entry : maps.entrySet()) {
            // A null JSONObject value throws here, before apply, so nothing is changed in the
            // file.
            editor.putString(entry.getKey(), entry.getValue().toString());
        }
        editor.apply();
    }

    // a=1&b=2 into a map
    public static HashMap<String, String> parseParams(String query) {
        HashMap<String, String> map = new HashMap<>();
        if (query == null) {
            return map;
        }
        // For example "a=1&b=x%20y&=3&c" gives a→1 and b→"x y"; "=3" has its '=' at index 0 and
        // "c" has none, so both are skipped, as is an empty piece from "&&".
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                // Only the first '=' splits, so "a=b=c" gives a→"b=c", "a=" gives a→"", and a
                // repeated key keeps its last value.
                map.put(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    // A JSON object's fields as text; text that is no JSON object gives an empty map.
    public static HashMap<String, String> parseMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns numbers and nested values into text, so {"a":1,"b":{"c":2}}
                // gives a→"1" and b→{"c":2} as a string.
                map.put(key, object.optString(key));
            }
        } catch (JSONException | NullPointerException e) {
            AppLog.debug("AdConfigHelper", "not a JSON object: " + json);
        }
        return map;
    }

    public static HashMap<String, String> jsonToMap(String json) {
        return parseMap(json);
    }

    public static HashMap<String, String> parseJsonMap(String json) {
        return parseMap(json);
    }

    // The stores follow the activity's application when the core has none yet.
    public static void setup(android.app.Activity activity) {
        // Attaches only while the core reports no application, so a later activity never replaces
        // an application already set.
        if (activity != null && AdSdkManager.obtain().getApplication() == null) {
            AdSdkManager.obtain().attach(activity.getApplication());
        }
    }
}
