/*
 * Wraps a SharedPreferences instance with typed getters and setters for a session id, timestamps
 * and two durations in seconds. Each value sits under a key decoded from StringTableA or
 * StringTableB. create either uses the caller's preferences or falls back to the PrefsHolder file,
 * so every caller that passes null shares one store. Writes go through apply, so they are queued
 * asynchronously and are not committed before the method returns.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import app.strings.StringTableA;
import app.strings.StringTableB;

public class CachePrefs {
    @NonNull
    private SharedPreferences preferences;

    private CachePrefs(@NonNull SharedPreferences prefs) {
        this.preferences = prefs;
    }

    /**
     * When sharedPrefs is null, the process-wide instance from PrefsHolder is used; otherwise the
     * given instance is wrapped.
     */
    public static CachePrefs create(Context context, @Nullable SharedPreferences sharedPrefs) {
        SharedPreferences prefs = sharedPrefs == null ? PrefsHolder.getPrefs(context) : sharedPrefs;
        return new CachePrefs(prefs);
    }

    private SharedPreferences getPreferences(){
        return this.preferences;
    }

    public long getRefreshSeconds() {
        String refreshKey2malFirst = StringTableA.decode(new byte[]{}, 123);
        // Used when the key is absent: 4 * 60 * 60 = 14400 seconds, four hours.
        long defaultRefresh1xService = 4 * 60 * 60;
        long refreshSeconds = getPreferences().getLong(refreshKey2malFirst, defaultRefresh1xService);
        return refreshSeconds;
    }

    @Nullable
    public String getStoredSessionId() {
        String key2malFirst = StringTableA.decode(new byte[]{}, 71);
        return getPreferences().getString(key2malFirst, null);
    }

    public long getLastTimestamp() {
        String key2malFirst = StringTableB.decode(new byte[]{}, 185);
        // Returns 0 when nothing is stored, which makes the caller's elapsed time equal to the
        // whole current epoch time.
        return getPreferences().getLong(key2malFirst, 0L);
    }

    public void saveConfig(long expirySeconds, long refreshSeconds) {
        // A non-positive value means the field was absent; ConfigFetcher passes -1 for a missing
        // field. With both absent no editor is opened. Otherwise only positive values are written,
        // e.g. (-1, 600) stores just the second.
        if(expirySeconds <= 0 && refreshSeconds <= 0){
            return;
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        if(expirySeconds > 0){
            String keyExpiry2malFirst = StringTableB.decode(new byte[]{}, 92);
            editor.putLong(keyExpiry2malFirst, expirySeconds);
        }
        if(refreshSeconds > 0){
            String keyRefresh2malFirst = StringTableB.decode(new byte[]{}, 95);
            editor.putLong(keyRefresh2malFirst, refreshSeconds);
        }
        editor.apply();
    }

    public void saveTimestamp(long ts) {
        SharedPreferences.Editor editor = getPreferences().edit();
        String key2malFirst = StringTableA.decode(new byte[]{}, 71);
        editor.putLong(key2malFirst, ts).apply();
    }

    public long getExpirySeconds() {
        String key2malFirst = StringTableB.decode(new byte[]{}, 97);
        // 8 * 60 * 60 = 28800 seconds, eight hours; the L makes the product a long.
        long defaultExpiry1xService = 8 * 60 * 60L;
        return getPreferences().getLong(key2malFirst, defaultExpiry1xService);
    }

    public void saveSession(String sessionId, long ts) {
        SharedPreferences.Editor editor = getPreferences().edit();
        String sessionKey2malFirst = StringTableB.decode(new byte[]{}, 139);
        // Both values go into the same editor, so one apply persists them together.
        editor = editor.putString(sessionKey2malFirst, sessionId);
        String tsKey2malFirst = StringTableB.decode(new byte[]{}, 17);
        editor.putLong(tsKey2malFirst, ts).apply();
    }
}
