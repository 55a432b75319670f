/*
 * Sends analytics events through EventReporter, fetches a remote response on a background task,
 * and reports milestone levels once each as they rise. sendSimpleEvent, sendKeyValue and sendEvent
 * all end in sendEventWithFlag, which copies the values, writes a trace log and passes the raw
 * event name to EventReporter with the context from AdSdkManager. updateLevel keeps two static
 * fields: the highest level seen so far, and the start time set on the first raise. Each milestone
 * event reports the CPU ABI and the time since that start. fetchRemote gives its result to a
 * callback on the executor's thread, not the caller's.
 */
package ads.sdk.runtime;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.strings.SecondaryStringDecoder;
import app.strings.StringDecoder;
import app.ads.sdk.util.concurrent.TaskExecutor;
import app.download.DownloadTask;
import app.download.HttpRequestHelper;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.EventReporter;
import app.ads.util.runtime.MmkvStore;
import app.ads.util.runtime.TimeSyncState;

import java.util.HashMap;
import java.util.Map;

public final class EventCache {
    /**
     * Stays zero until the first level raise sets it, and is the base for every elapsed time that
     * updateLevel reports.
     */
    public static long startTime;
    /**
     * Starts at -1 so that the first call with a level of 0 or more gets past the guard in
     * updateLevel.
     */
    public static int level = -1;

    public static void sendEventWithFlag(String eventName, Map<String, String> values, boolean upload) {
        // The values are copied into a new HashMap, so the reporter gets that type whatever map
        // the caller passed; a null map gives an empty one.
        Map<String, String> data = new HashMap<>();
        if (values != null) {
            for (String key : values.keySet()) {
                data.put(key, values.get(key));
            }
        }

        String prefix = SecondaryStringDecoder.decode(new byte[] {}, 185);
        // The prefixed name is used only in the trace log; the reporter receives the unprefixed
        // eventName.
        String eventKey = prefix + eventName;
        String TR = SecondaryStringDecoder.decode(new byte[] {}, 246);
        AppLog.trace(TR, eventKey);
        // The cast holds because data was created as a HashMap above.
        EventReporter.report(AdSdkManager.obtain().getContext(), eventName, (HashMap<String, String>) data);
    }

    public static void sendEvent(String eventName, Map<String, String> values) {
        sendEventWithFlag(eventName, values, false);
    }

    /**
     * The key is used as the event name and also as the map's only entry.
     */
    public static void sendKeyValue(String key, String value) {
        ArrayMap<String, String> event = new ArrayMap<>(1);
        event.put(key, value);
        sendEvent(key, event);
    }

    public static void sendSimpleEvent(String eventName) {
        // For example, sendSimpleEvent("x") reports event "x" with the map {x=x}.
        sendKeyValue(eventName, eventName);
    }

    public static long getStartTime() {
        return startTime;
    }

    public interface ResultCallback {
        void onResult(String responseString);
    }

    public static void fetchRemote(final String url, final ResultCallback callback) {
        final String logMsg = StringDecoder.decode(new byte[] {}, 164) + url;
        AppLog.trace(SecondaryStringDecoder.decode(new byte[] {}, 36), logMsg);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpRequestHelper help = new HttpRequestHelper();
                // Posts an empty body and blocks this worker thread until the request returns.
                DownloadTask task = help.postJson(url, "");
                // On status 200 the callback gets the task's name; any other status gives it "",
                // so a non-null callback is called in either branch.
                if (task.getStatusCode() == 200) {
                    String result = SecondaryStringDecoder.decode(new byte[] {}, 83) + task.getName();
                    AppLog.trace(SecondaryStringDecoder.decode(new byte[] {}, 190), result);
                    if (callback != null) {
                        callback.onResult(task.getName());
                    }
                } else {
                    if (callback != null) {
                        callback.onResult("");
                    }
                    AppLog.trace(SecondaryStringDecoder.decode(new byte[] {}, 252), SecondaryStringDecoder.decode(new byte[] {}, 204));
                }
            }
        });
    }

    public static void updateLevel(int updateLevel) {
        // Equal or lower levels are ignored, so each level reports at most once; for example,
        // updateLevel(2) followed by updateLevel(1) sends nothing the second time.
        if (updateLevel <= level) {
            return;
        }
        level = updateLevel;
        // Only the first raise sets the start, so that raise reports an elapsed time of 0.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }

        // Levels outside 1 to 3 still update level and startTime but send no event.
        String eventKey = "";
        switch (level) {
            case 1:
                eventKey = StringDecoder.decode(new byte[] {}, 221);
                break;
            case 2:
                eventKey = SecondaryStringDecoder.decode(new byte[] {}, 166);
                break;
            case 3:
                eventKey = StringDecoder.decode(new byte[] {}, 85);
                break;
        }

        if (eventKey.length() > 0) {
            ArrayMap<String, String> data = new ArrayMap<>(1);
            data.put(SecondaryStringDecoder.decode(new byte[] {}, 194), Build.CPU_ABI);
            // For example, 12345 ms becomes "12300", 700000 ms becomes "600000", and a negative
            // difference becomes "-1".
            long temp = System.currentTimeMillis() - startTime;
            // Elapsed time rounded down to 100 ms, capped at ten minutes, -1 if the clock went back
            String string = String.valueOf((temp <= 600000L) ? (temp < 0) ? -1 : (temp / 100) * 100 : 600000L);
            data.put(SecondaryStringDecoder.decode(new byte[] {}, 233), string);
            // When the key equals this constant, a separate event with the same data is sent
            // before the level's own event.
            if (eventKey.equals(StringDecoder.decode(new byte[] {}, 14))) {
                sendEvent(SecondaryStringDecoder.decode(new byte[] {}, 209), data);
            }
            sendEvent(eventKey, data);
            // This extra event carries the milliseconds since first launch and is sent only while
            // the stored int reads 0; a stored flag is set to 1 before the event goes out.
            if (TextUtils.equals(eventKey, SecondaryStringDecoder.decode(new byte[] {}, 87)) && MmkvStore.getInt(StringDecoder.decode(new byte[] {}, 254), 0) == 0) {
                HashMap<String, String> map = new HashMap<>();
                string = String.valueOf(TimeSyncState.getShared().getMillisSinceFirstLaunch());
                map.put(StringDecoder.decode(new byte[] {}, 239), string);
                MmkvStore.putInt(SecondaryStringDecoder.decode(new byte[] {}, 210), 1);
                string = SecondaryStringDecoder.decode(new byte[] {}, 128);
                sendEvent(string, map);
            }
        }
    }
}
