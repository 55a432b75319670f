/*
 * Builds an intent that opens a URL, formatted from a given string, in one of a configured list of
 * packages. The intent is gated by bit flags chosen for the device's manufacturer. loadConfig
 * parses a JSON array from the ad manager's settings, or a built-in Base64 default when the
 * setting is empty, and caches the first entry that lists Build.MANUFACTURER. isFlagEnabled and
 * isFlagExact load the config lazily and test its flags. createLaunchIntent tries the packages in
 * order and returns the first intent that resolves to an activity.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.qq.e.comm.managers.GDTADManager;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaunchUtil {

    private static final String TAG = StringDecoder2.decode(new byte[]{},55);

    public static long getDefaultFlags(){
        // 0b1111 is 15, with bits 1, 2, 4 and 8 set, so isFlagEnabled with this value is true for
        // any config that has any of those four bits set.
        return 0b1111;
    }

    private static volatile LaunchConfig cachedConfig;

    /**
     * Returns the same intent or null; MATCH_DEFAULT_ONLY limits the match to activities that
     * accept CATEGORY_DEFAULT, as startActivity requires.
     */
    private static Intent resolveActivityIntent(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            return null;
        }
        return intent;
    }

    public static Intent createLaunchIntent(Context context, String cl, long flags) {
        // The order matters: isFlagEnabled returning true guarantees that cachedConfig is non-null
        // for the reads below.
        if (TextUtils.isEmpty(cl) || !isFlagEnabled(flags)) {
            return null;
        }
        String[] packages = cachedConfig.packages;
        String format = cachedConfig.urlFormat;
        Logger.logTagFormat(StringDecoder2.decode(new byte[]{},23), StringDecoder2.decode(new byte[]{},48), new Object[]{packages, format});
        if (packages != null) {
            for (String p : packages) {
                if (TextUtils.isEmpty(p) || TextUtils.isEmpty(format)) {
                    continue;
                }

                // cl is the single format argument; for example, the format "a/%s" with cl "b"
                // gives the URI "a/b".
                Intent marketIntent = new Intent(StringDecoder2.decode(new byte[]{},132), Uri.parse(String.format(format, cl)));
                // setPackage limits resolution to that one package; an empty package or an empty
                // format is skipped.
                marketIntent.setPackage(p);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent resolvedIntent = resolveActivityIntent(context, marketIntent);
                if (resolvedIntent != null) {
                    return resolvedIntent;
                } 
            }
        }
        return null;
    }

    /**
     * Tests equality, not bits: with config flags 12 (0b1100), isFlagEnabled(4) is true because 12
     * & 4 is 4, but isFlagExact(4) is false because 12 is not 4.
     */
    private static boolean isFlagExact(long flag) {
        if (flag > 0) {
            if (cachedConfig == null) {
                // If no entry matches the manufacturer, cachedConfig stays null and loadConfig
                // runs again on every later check.
                loadConfig();
            }
            if (cachedConfig != null && cachedConfig.flags == flag) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFlagEnabled(long flag) {
        if ( flag > 0) {
            if (cachedConfig == null) {
                loadConfig();
            }
            // With config flags 5, a check for 2 fails because 5 & 2 is 0; a flag of zero or below
            // is always false.
            if (cachedConfig != null && (cachedConfig.flags & flag) > 0) {
                return true;
            }
        }
        return false;
    }

    // Caches the first config entry whose manufacturer list contains this device's manufacturer.
    private static void loadConfig() {
        String configString = GDTADManager.getInstance().getSM().getString(StringDecoder.decode(new byte[]{},63));
        if (TextUtils.isEmpty(configString)) {
            // The built-in default is used only when the setting is empty.
            byte[] base64Bytes = Base64.decode(StringDecoder.decode(new byte[]{},253), Base64.DEFAULT);
            if (base64Bytes != null) {
                configString = new String(base64Bytes, com.qq.e.comm.plugin.encoding.EncodingConstants.CHARSET);
            }
        }
        try {
            // Only JSONException is caught; it is logged and cachedConfig is left unchanged.
            JSONArray configArray = new JSONArray(configString);
            for (int i = 0; i < configArray.length(); i ++) {
                JSONObject configItem = configArray.optJSONObject(i);
                if (configItem == null) {
                    continue;
                }
                LaunchConfig config = new LaunchConfig();
                config.manufacturers = configItem.optString(StringDecoder.decode(new byte[]{},139));
                String pkgsString = configItem.optString(StringDecoder.decode(new byte[]{},3));
                // optString never returns null, so the split always runs; a missing key gives "",
                // which splits to a single empty entry that createLaunchIntent skips.
                if (pkgsString != null) {
                    config.packages = pkgsString.split(StringDecoder2.decode(new byte[]{},77));
                }
                config.urlFormat = configItem.optString(StringDecoder.decode(new byte[]{},77), StringDecoder2.decode(new byte[]{},122));
                // A missing flags value becomes 0, which makes every flag check false for this
                // entry.
                config.flags = configItem.optLong(StringDecoder2.decode(new byte[]{},199));

                if (!TextUtils.isEmpty(config.manufacturers)) {
                    // An entry with no manufacturers can never be chosen.
                    String[] ms = config.manufacturers.split(StringDecoder2.decode(new byte[]{},16));
                    if (ms.length > 0) {
                        for (String m : ms) {
                            // The match ignores case; the first matching entry in the array wins
                            // and later entries are not read.
                            if (!TextUtils.isEmpty(m) && m.equalsIgnoreCase(Build.MANUFACTURER)) {
                                cachedConfig = config;
                                return;
                            }
                        }
                    }
                }

            }
        } catch (JSONException e) {
            Logger.log(TAG, e.getMessage());
        }
    }
    public static class LaunchConfig {
        public String manufacturers;
        public String[] packages;
        public String urlFormat;
        public long flags;

        /**
         * The private constructor means only loadConfig creates instances.
         */
        private LaunchConfig() {}
    }
    public static boolean isFlagFour() {
        return isFlagExact(0b100);
    }
    public static boolean isFlagEight() {
        return isFlagExact(0b1000);
    }
}
