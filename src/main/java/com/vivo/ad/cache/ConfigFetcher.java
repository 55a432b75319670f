/*
 * Gets a configuration for a request id from a content provider and stores two durations from it
 * in CachePrefs. generateRequestId makes a random id, saves it with the given time, and queues
 * fetchConfig on a single worker thread, so the caller does not wait on the provider. fetchConfig
 * sends the id in a Bundle, reads a JSON string from the result, and passes its two optional long
 * fields to CachePrefs.saveConfig. Each failure is caught and only logged through DebugLog, so a
 * failed fetch leaves the stored durations unchanged.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.strings.StringTableA;
import app.strings.StringTableB;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher {

    /**
     * Created lazily by generateRequestId. Its only caller shown, SessionIdManager.getSessionId,
     * is static synchronized, so the unsynchronized null check runs under that lock.
     */
    private static ExecutorService executor;

    public static void requestConfig(Context context, String sessionId, CachePrefs cachePrefs){
        fetchConfig(context, sessionId, cachePrefs);
    }

    private static void fetchConfig(Context context, String requestId, CachePrefs cachePrefs) {
        // Becomes true once a non-empty config string has been handed to the JSON handling
        boolean ATTESTAION_ERROR_REQUEST = false;
        // Exceptions from parsing the Uri, the provider call or reading the Bundle land in the
        // outer catch; JSON errors are caught separately inside.
        try {
            String nitrodeFirst = StringTableB.decode(new byte[]{}, 7);
            Uri callUri = Uri.parse(nitrodeFirst);
            Bundle sessionBundle = new Bundle();
            String key2mal = StringTableB.decode(new byte[]{}, 184);
            sessionBundle.putString(key2mal, requestId);
            String method1xService = StringTableA.decode(new byte[]{}, 209);
            // The provider returns either null or a Bundle whose string entry holds the JSON.
            Bundle resultBundle = context.getContentResolver().call(callUri, method1xService, null, sessionBundle);
            if (resultBundle != null) {
                String returnKey1xService = StringTableB.decode(new byte[]{}, 197);
                String configJson = resultBundle.getString(returnKey1xService);
                String tag2mal = StringTableA.decode(new byte[]{}, 91);
                DebugLog.logInfo(tag2mal, StringTableA.decode(new byte[]{}, 116) + configJson);
                // An empty or missing string skips parsing and leaves the flag false, so the
                // closing log below runs.
                if (!TextUtils.isEmpty(configJson)) {
                    ATTESTAION_ERROR_REQUEST = true;
                    try {
                        JSONObject root = new JSONObject(configJson);
                        String codeKey2mal = StringTableB.decode(new byte[]{}, 129);
                        int returnedErrorCode2mal = root.optInt(codeKey2mal);
                        String msgKey2mal = StringTableB.decode(new byte[]{}, 127);
                        String msg2mal = root.optString(msgKey2mal);
                        String expiryField1xService = StringTableB.decode(new byte[]{}, 190);
                        // optLong returns -1 when the field is absent or not numeric, and
                        // saveConfig treats that as nothing to store.
                        long expiryDurationSeconds2mal = root.optLong(expiryField1xService, -1);
                        String refreshField1xService = StringTableA.decode(new byte[]{}, 75);
                        long refreshIntervalSeconds2mal = root.optLong(refreshField1xService, -1);
                        cachePrefs.saveConfig(expiryDurationSeconds2mal, refreshIntervalSeconds2mal);

                        String rawTag1xService = StringTableA.decode(new byte[]{}, 1);
                        DebugLog.logInfo(rawTag1xService, StringTableA.decode(new byte[]{}, 178) + returnedErrorCode2mal + StringTableB.decode(new byte[]{}, 21) + msg2mal + StringTableA.decode(new byte[]{}, 239) + expiryDurationSeconds2mal + StringTableB.decode(new byte[]{}, 167) + refreshIntervalSeconds2mal);
                    } catch (JSONException jsonEx) {
                        String parseErrorTag2 = StringTableB.decode(new byte[]{}, 64);
                        String parseErrorMsg2 = StringTableB.decode(new byte[]{}, 127);
                        DebugLog.logError(parseErrorTag2, parseErrorMsg2, jsonEx);
                    }
                }
            }
        } catch (Exception fetchEx) {
            String fetchErrorTag1xService = StringTableA.decode(new byte[]{}, 148);
            String fetchErrorMsg1xService = StringTableB.decode(new byte[]{}, 57);
            DebugLog.logError(fetchErrorTag1xService, fetchErrorMsg1xService, fetchEx);
        }

        // Reached both after a caught failure and when the provider gave no usable string.
        if (!ATTESTAION_ERROR_REQUEST) {
            String errorTag2 = StringTableA.decode(new byte[]{}, 225);
            String errorMsg2 = StringTableA.decode(new byte[]{}, 2);
            DebugLog.logInfo(errorTag2, errorMsg2);
        }
    }

    public static String generateRequestId(Context context, CachePrefs cache, long nowMs) {
        // Math.abs(Integer.MIN_VALUE) stays negative, so in that one case the id starts with a
        // minus sign; otherwise it is a decimal from 0 to 2147483647.
        String requestId = Integer.toString(Math.abs(new java.util.Random().nextInt()));
        // The id and time are saved before the fetch is queued, so the session is usable even if
        // the fetch fails.
        cache.saveSession(requestId, nowMs);

        if (executor == null) {
            // Zero core threads, one maximum and an unbounded queue: at most one fetch runs at a
            // time, later ones wait in order, and the thread ends after 3 idle seconds.
            executor = new ThreadPoolExecutor(0, 1, 3L, java.util.concurrent.TimeUnit.SECONDS, new LinkedBlockingQueue());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                requestConfig(context, requestId, cache);
            }
        });
        return requestId;
    }
}
