/*
 * On each call, compares the seconds elapsed since the last stored time with two stored durations.
 * The result is either a new session id, a refreshed timestamp with the stored id, or the stored
 * id unchanged. A new id also starts a background config fetch through ConfigFetcher, which may
 * change those durations for later calls. The method is static synchronized, so concurrent callers
 * are serialized on the class.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.strings.StringTableA;
import app.strings.StringTableB;

public class SessionIdManager {
    synchronized public static String getSessionId(Context context, SharedPreferences sharedPrefs) {
        CachePrefs cachePrefs = CachePrefs.create(context, sharedPrefs);
        long now = System.currentTimeMillis();
        String sessionId = cachePrefs.getStoredSessionId();
        long lastTime = cachePrefs.getLastTimestamp();

        // abs counts a clock set backward as elapsed time too; e.g. now 10,000,000 ms and last
        // 9,000,500 ms give 999 seconds, because integer division drops the remainder.
        long deltaSeconds = Math.abs(now - lastTime) / 1000;
        long expirySeconds = cachePrefs.getExpirySeconds();
        long refreshSeconds = cachePrefs.getRefreshSeconds();
        // With the defaults of 28800 and 14400 seconds, a gap of 20000 s skips this branch and
        // takes the refresh branch below, while 30000 s makes a new id.
        if (TextUtils.isEmpty(sessionId) || deltaSeconds > expirySeconds) {
            String newId = ConfigFetcher.generateRequestId(context, cachePrefs, now);
            if (DebugLog.enabled) {
                String logPrefix2malFirst = StringTableA.decode(new byte[]{}, 122);
                String logMiddle2malFirst = StringTableB.decode(new byte[]{}, 205);
                String logSuffix2malFirst = StringTableB.decode(new byte[]{}, 176);
                String tag2malOriginal = StringTableA.decode(new byte[]{}, 81);
                DebugLog.logInfo(tag2malOriginal, logPrefix2malFirst + newId + logMiddle2malFirst + lastTime + logSuffix2malFirst + expirySeconds);
            }
            return newId;
        } else if (deltaSeconds > refreshSeconds) {
            // Only the time is rewritten; the id returned is the one read above.
            cachePrefs.saveTimestamp(now);
            if (DebugLog.enabled) {
                String debugTagDecoded = StringTableA.decode(new byte[]{}, 21);
                String logMessageDecoded = StringTableA.decode(new byte[]{}, 137) + sessionId + StringTableA.decode(new byte[]{}, 48) + lastTime + StringTableB.decode(new byte[]{}, 107) + refreshSeconds;
                DebugLog.logInfo(debugTagDecoded, logMessageDecoded);
            }
            return sessionId;
        } else {
            // Within the refresh window nothing is written.
            if (DebugLog.enabled) {
                String logMessage2malFirst = StringTableB.decode(new byte[]{}, 20) + sessionId + StringTableB.decode(new byte[]{}, 159) + lastTime + StringTableB.decode(new byte[]{}, 173) + refreshSeconds;
                String tag2malFirst = StringTableB.decode(new byte[]{}, 202);
                DebugLog.logInfo(tag2malFirst, logMessage2malFirst);
            }
            return sessionId;
        }
    }
}
