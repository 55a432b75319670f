/*
 * Keeps four in-memory lists of event names (a queue, an allowed list, a blocked list and a
 * priority list) and fills them either from values saved in MmkvStore or from a JSON response.
 * refresh() is the entry point: when a stored flag is set it reloads the lists with
 * loadCachedData; otherwise it reads an encrypted asset through AppConfigStore and passes it to
 * parseResponse. Either way it then calls reportCache, which may post device values on a
 * TaskExecutor thread through postWithRetry. A successful reply is decrypted and sent back through
 * parseResponse, whose parse methods write what they read to MmkvStore. recordEvent separately
 * keeps per-event counters and reports one once it reaches 30.
 */
package app.ads.core.sdk.analytics;

import android.text.TextUtils;

import com.reyun.tracking.utils.az;

import app.config2.AppConfigStore;
import app.ads.sdk.util.concurrent.TaskExecutor;
import app.download.HttpClientManager;
import app.download.DownloadTask;
import app.ads.util.runtime.AesUtils;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MmkvStore;
import app.analytics.StatsReporter;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventCache {
    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    public static EventCache instance;
    /**
     * Event names checked by containsEvent; replaced as a whole by parseQueue or loadCachedData.
     */
    public LinkedList<String> eventQueue;
    /**
     * Names for which getEventStatus returns 1.
     */
    public ArrayList<String> allowedEvents;
    /**
     * Names for which getEventStatus returns 2.
     */
    public ArrayList<String> blockedEvents;
    /**
     * Names for which isPriorityEvent returns true.
     */
    public ArrayList<String> priorityEvents;

    /**
     * The fields have no initializers, so each check here finds null and every list starts empty;
     * the parse and load methods fill them later.
     */
    public EventCache() {
        if (this.eventQueue == null) {
            this.eventQueue = new LinkedList<>();
        }
        if (this.allowedEvents == null) {
            this.allowedEvents = new ArrayList<>();
        }
        if (this.blockedEvents == null) {
            this.blockedEvents = new ArrayList<>();
        }
        if (this.priorityEvents == null) {
            this.priorityEvents = new ArrayList<>();
        }
    }

    public static EventCache getInstance() {
        if (instance == null) {
            instance = new EventCache();
        }
        return instance;
    }

    /**
     * Returns 1 for an allowed name, 2 for a blocked name and -1 for any other, null or empty
     * name. The allowed list is checked first, so a name in both lists gives 1.
     */
    public int getEventStatus(String eventName) {
        if (!TextUtils.isEmpty(eventName)) {
            ArrayList<String> allowed = this.allowedEvents;
            if (allowed != null && allowed.contains(eventName)) {
                return 1;
            }
            ArrayList<String> blocked = this.blockedEvents;
            if (blocked != null && blocked.contains(eventName)) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * Returns true when the queue field is null, false when the queue is empty, and otherwise
     * whether the name is queued. The size is logged before the check.
     */
    public boolean containsEvent(String eventName) {
        LinkedList<String> queue = this.eventQueue;
        if (queue != null) {
            int size = queue.size();
            AppLog.debug(StringDecoder.decode(new byte[]{}, 89), StringDecoder2.decode(new byte[]{}, 186) + size);
            return size > 0 && this.eventQueue.contains(eventName);
        }
        return true;
    }

    /**
     * Stored lists are used once the stored flag is set. Before that, the encrypted asset is
     * parsed only when it is non-empty. reportCache runs in both cases and applies its own time
     * check.
     */
    public void refresh() {
        if (isInitialized()) {
            loadCachedData();
        } else {
            String cachedResponse = AppConfigStore.getInstance().readEncryptedAsset(StringDecoder2.decode(new byte[]{}, 214));
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 61) + cachedResponse);
            if (!TextUtils.isEmpty(cachedResponse)) {
                parseResponse(cachedResponse);
            }
        }
        reportCache();
    }

    /**
     * The in-memory list is replaced only when the array has entries, so an empty array keeps the
     * old names in memory. The array text is still written to the store. Any failure is caught and
     * logged.
     */
    public void parseAllowedEvents(JSONObject response) {
        try {
            if (response.has(StringDecoder.decode(new byte[]{}, 67))) {
                JSONArray events = response.optJSONArray(StringDecoder2.decode(new byte[]{}, 65));
                if (events != null && events.length() > 0) {
                    this.allowedEvents.clear();
                    for (int i = 0; i < events.length(); i++) {
                        this.allowedEvents.add(events.getString(i));
                    }
                }
                MmkvStore.putString(StringDecoder.decode(new byte[]{}, 81), events.toString());
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AppLog.debug(StringDecoder2.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 232) + th);
        }
    }

    /**
     * shouldUpdate runs on the calling thread and records the current time there. The six-hour
     * window therefore starts when the request is queued, not when the post succeeds.
     */
    public final void reportCache() {
        if (shouldUpdate()) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Payload fields come from six az values, a string read from the store,
                        // and the value worked out below.
                        JSONObject payload = new JSONObject();
                        payload.put(StringDecoder.decode(new byte[]{}, 251), az.VyoTzdMrdCxOIbNJyt());
                        payload.put(StringDecoder.decode(new byte[]{}, 53), az.ohiXS());
                        payload.put(StringDecoder.decode(new byte[]{}, 93), az.jGkkNbiduIsvPTGbr());
                        payload.put(StringDecoder2.decode(new byte[]{}, 201), az.uPtKXRp());
                        payload.put(StringDecoder.decode(new byte[]{}, 108), az.zfjIUA());
                        payload.put(StringDecoder2.decode(new byte[]{}, 127), az.rvKhrAxexDi());
                        String string = MmkvStore.getString(StringDecoder2.decode(new byte[]{}, 63), "");
                        payload.put(StringDecoder.decode(new byte[]{}, 183), string);
                        // The decoded default stays in place if the az lookup or the substring
                        // below throws.
                        String decode = StringDecoder.decode(new byte[]{}, 46);
                        try {
                            // If the separator is missing, indexOf returns -1 and substring(0)
                            // keeps the whole string. If it is found at index 3, the text from
                            // index 4 on is kept.
                            String PWOoJJYTApWonjGsBtE = az.PWOoJJYTApWonjGsBtE(StringDecoder.decode(new byte[]{}, 16), "");
                            // keep only the part after the separator
                            decode = PWOoJJYTApWonjGsBtE.substring(PWOoJJYTApWonjGsBtE.indexOf(StringDecoder.decode(new byte[]{}, 39)) + 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppLog.trace(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 10) + e.getMessage());
                        }
                        payload.put(StringDecoder2.decode(new byte[]{}, 134), decode);
                        // The JSON text is encrypted with AesUtils and then gzipped; postWithRetry
                        // reverses this on the reply, gunzipping first and decrypting second.
                        byte[] body = AppConfigStore.getInstance().gzipCompress(AesUtils.encrypt(payload.toString(), StringDecoder.decode(new byte[]{}, 184)));
                        // The target address comes from an az lookup with a decoded default.
                        String url = az.PWOoJJYTApWonjGsBtE(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 154));
                        AppLog.trace(StringDecoder.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 178) + payload);
                        // This call blocks the worker thread through every retry wait, up to 31
                        // minutes in all.
                        EventCache.this.postWithRetry(url, body);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        AppLog.trace(StringDecoder2.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 236) + th);
                    }
                }
            });
        }
    }

    /**
     * A value is stored only when present and non-empty, so an empty value leaves the saved one
     * unchanged.
     */
    public final void parseString(JSONObject response) {
        try {
            if (response.has(StringDecoder2.decode(new byte[]{}, 134))) {
                String string = response.getString(StringDecoder.decode(new byte[]{}, 194));
                if (!TextUtils.isEmpty(string)) {
                    MmkvStore.putString(StringDecoder.decode(new byte[]{}, 208), string);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 71) + th);
        }
    }

    public boolean isPriorityEvent(String eventName) {
        ArrayList<String> priority;
        // Null or empty names and a null list both give false.
        return !TextUtils.isEmpty(eventName) && (priority = this.priorityEvents) != null && priority.contains(eventName);
    }

    /**
     * Each parse method has its own try/catch, so one failing section does not stop the sections
     * after it; only text that is not valid JSON reaches this catch.
     */
    public final void parseResponse(String responseText) {
        try {
            JSONObject response = new JSONObject(responseText);
            parseKey(response);
            parseQueue(response);
            parseAllowedEvents(response);
            parseBlockedEvents(response);
            parseConfig(response);
            parsePriority(response);
            parseString(response);
        } catch (Throwable th) {
            th.printStackTrace();
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 132) + th);
        }
    }

    /**
     * Synchronized on this instance so the read-and-reset of a counter is not interleaved with
     * another recordEvent call. With i equal to 1, counting uses the event name alone. Otherwise
     * counting needs a non-empty map and adds a value taken from it. With any other i and a null
     * or empty map, nothing happens.
     */
    public synchronized void recordEvent(int i, String eventName, Map<String, Object> map) {
        if (i == 1) {
            AppConfigStore.getInstance().incrementCounter(StringDecoder.decode(new byte[]{}, 221) + eventName, 1);
            int count = MmkvStore.getInt(StringDecoder2.decode(new byte[]{}, 27) + eventName, 0);
            AppLog.debug(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 80) + eventName + StringDecoder2.decode(new byte[]{}, 86) + count);
            // A read count of, say, 31 sends a stats event carrying 31 and then stores 0 under the
            // read key.
            if (count >= 30) {
                HashMap params = new HashMap();
                params.put(StringDecoder.decode(new byte[]{}, 101), Integer.valueOf(count));
                StatsReporter.getInstance().sendEvent(StringDecoder.decode(new byte[]{}, 136) + eventName, params);
                MmkvStore.putInt(StringDecoder2.decode(new byte[]{}, 48) + eventName, 0);
            }
        } else if (map != null && map.size() > 0) {
            // If the map lacks this entry, str2 is null and string concatenation puts the text
            // "null" into the keys built below.
            String str2 = (String) map.get(StringDecoder.decode(new byte[]{}, 225));
            AppConfigStore.getInstance().incrementCounter(StringDecoder2.decode(new byte[]{}, 99) + eventName + str2, 1);
            int count = MmkvStore.getInt(StringDecoder2.decode(new byte[]{}, 121) + eventName + str2, 0);
            AppLog.debug(StringDecoder2.decode(new byte[]{}, 102), StringDecoder2.decode(new byte[]{}, 216) + eventName + StringDecoder.decode(new byte[]{}, 226) + count);
            if (count >= 30) {
                HashMap params = new HashMap();
                params.put(StringDecoder2.decode(new byte[]{}, 196), Integer.valueOf(count));
                // Unlike the branch above, this report also carries the map value that the counter
                // key was built from.
                params.put(StringDecoder2.decode(new byte[]{}, 202), str2);
                StatsReporter.getInstance().sendEvent(StringDecoder2.decode(new byte[]{}, 82) + eventName, params);
                MmkvStore.putInt(StringDecoder2.decode(new byte[]{}, 26) + eventName + str2, 0);
            }
        }
    }

    /**
     * Copies three ints and two strings from a nested object into the store. optInt gives 0 and
     * optString gives an empty string for missing fields, so absent fields overwrite the saved
     * values with 0 or "".
     */
    public void parseConfig(JSONObject response) {
        JSONObject optJSONObject;
        try {
            if (response.has(StringDecoder2.decode(new byte[]{}, 93)) && (optJSONObject = response.optJSONObject(StringDecoder.decode(new byte[]{}, 103))) != null) {
                int optInt = optJSONObject.optInt(StringDecoder.decode(new byte[]{}, 105));
                MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 95), optInt);
                int optInt2 = optJSONObject.optInt(StringDecoder.decode(new byte[]{}, 105));
                MmkvStore.putInt(StringDecoder2.decode(new byte[]{}, 42), optInt2);
                int optInt3 = optJSONObject.optInt(StringDecoder2.decode(new byte[]{}, 128));
                MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 98), optInt3);
                String optString = optJSONObject.optString(StringDecoder.decode(new byte[]{}, 15));
                MmkvStore.putString(StringDecoder.decode(new byte[]{}, 108), optString);
                String optString2 = optJSONObject.optString(StringDecoder2.decode(new byte[]{}, 137));
                MmkvStore.putString(StringDecoder2.decode(new byte[]{}, 136), optString2);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AppLog.debug(StringDecoder2.decode(new byte[]{}, 47), StringDecoder2.decode(new byte[]{}, 254) + th);
        }
    }

    /**
     * Works like parseAllowedEvents for the blocked list, but its catch prints the stack trace
     * without writing to AppLog.
     */
    public void parseBlockedEvents(JSONObject response) {
        try {
            if (response.has(StringDecoder2.decode(new byte[]{}, 201))) {
                JSONArray events = response.optJSONArray(StringDecoder.decode(new byte[]{}, 102));
                if (events != null && events.length() > 0) {
                    this.blockedEvents.clear();
                    for (int i = 0; i < events.length(); i++) {
                        this.blockedEvents.add(events.getString(i));
                    }
                }
                MmkvStore.putString(StringDecoder.decode(new byte[]{}, 100), events.toString());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Each list is replaced only when its stored text is non-empty and parses to a non-empty
     * array. All four share one try, so a bad stored value throws to the catch and skips the lists
     * after it, leaving them as they were.
     */
    public void loadCachedData() {
        try {
            String queueJson = MmkvStore.getString(StringDecoder.decode(new byte[]{-44, -71, -46, -92, -5, -116, -28, -115, -7, -100, -1, -112, -2, -104, -15, -106, -55, -89, -58, -85, -50}, 185), "");
            if (!TextUtils.isEmpty(queueJson)) {
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 86), StringDecoder2.decode(new byte[]{}, 251) + queueJson);
                JSONArray queue = new JSONArray(queueJson);
                if (queue.length() > 0) {
                    this.eventQueue.clear();
                    for (int i = 0; i < queue.length(); i++) {
                        this.eventQueue.add(queue.getString(i));
                    }
                }
            }
            String allowedJson = MmkvStore.getString(StringDecoder2.decode(new byte[]{}, 10), "");
            if (!TextUtils.isEmpty(allowedJson)) {
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 220), StringDecoder2.decode(new byte[]{}, 9) + allowedJson);
                JSONArray allowed = new JSONArray(allowedJson);
                if (allowed.length() > 0) {
                    this.allowedEvents.clear();
                    for (int i2 = 0; i2 < allowed.length(); i2++) {
                        this.allowedEvents.add(allowed.getString(i2));
                    }
                }
            }
            String blockedJson = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 60), "");
            if (!TextUtils.isEmpty(blockedJson)) {
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 238) + blockedJson);
                JSONArray blocked = new JSONArray(blockedJson);
                if (blocked.length() > 0) {
                    this.blockedEvents.clear();
                    for (int i3 = 0; i3 < blocked.length(); i3++) {
                        this.blockedEvents.add(blocked.getString(i3));
                    }
                }
            }
            String priorityJson = MmkvStore.getString(StringDecoder2.decode(new byte[]{}, 38), "");
            if (!TextUtils.isEmpty(priorityJson)) {
                AppLog.trace(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 110) + priorityJson);
                JSONArray priority = new JSONArray(priorityJson);
                if (priority.length() > 0) {
                    this.priorityEvents.clear();
                    for (int i4 = 0; i4 < priority.length(); i4++) {
                        this.priorityEvents.add(priority.getString(i4));
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AppLog.debug(StringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 145) + th);
        }
    }

    /**
     * A value is saved only when it is non-empty; otherwise the previously saved value stays.
     */
    public final void parseKey(JSONObject response) {
        try {
            if (response.has(StringDecoder.decode(new byte[]{}, 133))) {
                String optString = response.optString(StringDecoder2.decode(new byte[]{}, 97));
                if (!TextUtils.isEmpty(optString)) {
                    MmkvStore.putString(StringDecoder2.decode(new byte[]{}, 12), optString);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AppLog.debug(StringDecoder.decode(new byte[]{}, 91), StringDecoder2.decode(new byte[]{}, 35) + th);
        }
    }

    /**
     * Makes up to six posts. The status code is compared as text with a decoded value. After each
     * failed post except the last, the thread sleeps 2^attempt minutes: 1, 2, 4, 8 and 16, which
     * is 31 minutes in all. After the sixth failure attemptsLeft reaches 0, so there is no sleep
     * and the loop ends without parsing anything.
     */
    public void postWithRetry(String url, byte[] body) {
        int attemptsLeft = 6;
        int attempt = 0;
        while (attemptsLeft > 0) {
            DownloadTask response = HttpClientManager.getInstance().postBytes(url, body);
            if (!StringDecoder.decode(new byte[]{}, 124).equals("" + response.getStatusCode())) {
                attemptsLeft--;
                if (attemptsLeft > 0) {
                    // wait 2^attempt minutes before the next try
                    long delayMillis = new Double(Math.pow(2.0d, attempt)).longValue() * 60 * 1000;
                    try {
                        AppLog.debug(StringDecoder2.decode(new byte[]{}, 171), StringDecoder2.decode(new byte[]{}, 66) + (delayMillis / 1000) + StringDecoder2.decode(new byte[]{}, 8));
                        // If the sleep is interrupted, the exception is caught and logged, and the
                        // next attempt starts at once.
                        Thread.sleep(delayMillis);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        AppLog.debug(StringDecoder.decode(new byte[]{}, 2), StringDecoder2.decode(new byte[]{}, 175) + th);
                    }
                    attempt++;
                }
                continue;
            }
            try {
                byte[] data = response.getData();
                if (data != null) {
                    // Undoes the request encoding in reverse: gunzip first, then decrypt with a
                    // decoded key.
                    String decrypted = AesUtils.decrypt(new String(AppConfigStore.gunzip(data)), StringDecoder.decode(new byte[]{}, 34));
                    AppLog.trace(StringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 111) + decrypted);
                    parseResponse(decrypted);
                }
            } catch (Throwable th2) {
                th2.printStackTrace();
                AppLog.debug(StringDecoder.decode(new byte[]{}, 100), StringDecoder2.decode(new byte[]{}, 5) + th2);
            }
            // A matching status ends the loop even when the body is null or fails to decrypt or
            // parse.
            break;
        }
    }

    public final boolean isInitialized() {
        // A missing value reads as false, so a fresh store takes the asset path in refresh.
        return MmkvStore.getBoolean(StringDecoder2.decode(new byte[]{}, 197), false);
    }

    /**
     * Returns true and stores the current time when no time is stored, when more than 21,600,000
     * ms (six hours) separate now from the stored time, or when a stored flag is false. Because of
     * Math.abs, a clock set back by more than six hours also counts. Example: a stored time of
     * 1,000,000 and a current time of 20,000,000 differ by 19,000,000, so with the flag true it
     * returns false and stores nothing.
     */
    public boolean shouldUpdate() {
        long currentTimeMillis = System.currentTimeMillis();
        long lastReportTime = MmkvStore.getLong(StringDecoder2.decode(new byte[]{}, 138), 0L);
        boolean z = MmkvStore.getBoolean(StringDecoder2.decode(new byte[]{}, 183), false);
        AppLog.debug(StringDecoder2.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 122) + currentTimeMillis + StringDecoder.decode(new byte[]{}, 124) + lastReportTime + StringDecoder.decode(new byte[]{}, 101) + z);
        // report at most once every six hours
        if (lastReportTime == 0 || Math.abs(currentTimeMillis - lastReportTime) > 21600000 || !z) {
            MmkvStore.putLong(StringDecoder.decode(new byte[]{}, 180), currentTimeMillis);
            return true;
        }
        return false;
    }

    /**
     * getJSONArray throws if the value is not an array; that is caught and logged. Only a
     * non-empty array replaces the queue, saves its text and sets a stored boolean to true, so an
     * empty array changes nothing.
     */
    public void parseQueue(JSONObject response) {
        try {
            if (response.has(StringDecoder.decode(new byte[]{}, 216))) {
                JSONArray queue = response.getJSONArray(StringDecoder.decode(new byte[]{}, 106));
                if (queue != null && queue.length() > 0) {
                    this.eventQueue.clear();
                    for (int i = 0; i < queue.length(); i++) {
                        this.eventQueue.add(queue.getString(i));
                    }
                    MmkvStore.putString(StringDecoder2.decode(new byte[]{}, 24), queue.toString());
                    MmkvStore.putBoolean(StringDecoder.decode(new byte[]{}, 203), true);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AppLog.debug(StringDecoder2.decode(new byte[]{}, 59), StringDecoder2.decode(new byte[]{}, 239) + th);
        }
    }

    /**
     * Works like parseAllowedEvents, but for the priority list used by isPriorityEvent: only an
     * array with entries replaces it, and the array text is saved either way.
     */
    public final void parsePriority(JSONObject response) {
        try {
            if (response.has(StringDecoder.decode(new byte[]{}, 60))) {
                JSONArray events = response.optJSONArray(StringDecoder2.decode(new byte[]{}, 128));
                if (events != null && events.length() > 0) {
                    this.priorityEvents.clear();
                    for (int i = 0; i < events.length(); i++) {
                        this.priorityEvents.add(events.getString(i));
                    }
                }
                MmkvStore.putString(StringDecoder.decode(new byte[]{}, 4), events.toString());
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AppLog.trace(StringDecoder.decode(new byte[]{}, 152), StringDecoder2.decode(new byte[]{}, 82) + th);
        }
    }
}
