/*
 * Reads settings from the native gKXKP once the ad SDK reports ready, then looks up single keys in
 * the returned JSON string. getConfigValue and getValue both go through fetchConfig, which returns
 * an empty string when the SDK is not ready or the native call gives null, so callers get "" or 0
 * rather than null. The class also holds one static listener that notifyListener calls.
 */
package com.config;

import android.text.TextUtils;

import com.app.bridge.NativeBridge;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import ads.sdk.runtime.AdSdkManager;
import app.ads.util.runtime.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigReader {

    public static String getConfigValue(String key) {
        String value = fetchConfig(StringDecoder.decode(new byte[]{}, 240));
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                // Values that are not strings, such as numbers or nested objects, become their
                // String.valueOf text; a missing key gives "".
                value = (jsonObject.has(key) ? String.valueOf(jsonObject.get(key)) : "");
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON is handled like a missing key.
                value = "";
            }
        } else {
            value = "";
        }
        AppLog.debug(StringDecoder2.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 54) + key + StringDecoder.decode(new byte[]{}, 179) + value);

        return value;
    }

    // the config's value of the key as a number, 0 when it holds none
    public static int getValue(String key) {
        try {
            // For example, "12" gives 12, while "", "1.5" or a missing key throw
            // NumberFormatException and give 0.
            return Integer.parseInt(getConfigValue(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getRawConfig() {
        return fetchConfig(StringDecoder.decode(new byte[]{}, 40));
    }

    public static String fetchConfig(String key) {
        AppLog.debug(StringDecoder.decode(new byte[]{}, 164), StringDecoder2.decode(new byte[]{}, 242) + key);
        String value = "";
        // Before the SDK is ready, gKXKP is not called and "" is returned.
        if (AdSdkManager.obtain().isReady()) {
            value = gKXKP(key);
            AppLog.debug(StringDecoder.decode(new byte[]{}, 106), StringDecoder2.decode(new byte[]{}, 88) + key + StringDecoder2.decode(new byte[]{}, 88) + value);
            // Turning null into "" lets callers use TextUtils.isEmpty or JSON parsing without null
            // checks.
            value = (value == null ? "" : value);
        }
        return value;
    }

    private static ConfigListener listener = null;

    public static void setListener(ConfigListener l) {
        listener = l;
    }

    public static native String gKXKP(String str);

    public static void releaseResources() {
        NativeBridge.release();
    }

    public static void notifyListener() {
        // Does nothing when no listener has been set.
        if (listener != null)
            listener.onReady();
    }

    public interface ConfigListener {
        public abstract void onReady();
    }

    private ConfigReader() {

    }

}
