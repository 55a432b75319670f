/*
 * Lazily created singleton wrapping one private SharedPreferences file opened from the AdManager
 * context. If that context is null when the instance is first built, prefs stays null for the life
 * of the singleton. Every method then does nothing or returns an empty string.
 */
package com.vivo.mobilead.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdManager;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 基于 SharedPreferences 的简单键值存储
 */
public class PrefsStore {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static PrefsStore instance;
    private SharedPreferences prefs;
    private PrefsStore() {
        if (AdManager.getInstance().getContext() != null) {
            prefs = AdManager.getInstance().getContext().getSharedPreferences(StringDecoder2.decode(new byte[0], 100), Context.MODE_PRIVATE);
        }
    }

    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }

    public void putValue(String key, String value) {
        if (prefs == null) {
            return;
        }
        // commit writes synchronously on the calling thread.
        prefs.edit().putString(key, value).commit();
    }

    public String getValue(String key) {
        if (prefs == null) {
            return "";
        }
        return prefs.getString(key, "");
    }

    public void clearValue() {
        if (prefs == null) {
            return;
        }

        // An empty string is written under the second decoded key only when the value under the
        // first decoded key is non-empty.
        String key = StringDecoder2.decode(new byte[0], 46);
        String value = prefs.getString(key, "");
        if (!TextUtils.isEmpty(value)) {
            prefs.edit().putString(StringDecoder.decode(new byte[0], 155), "").commit();
        }
    }


}
