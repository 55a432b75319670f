/*
 * Collects, enriches and routes analytics events through one shared instance. init sets up the
 * config store, event cache, network time, event queue, device info, stats manager and report
 * scheduler in a fixed order. In sendEvent, dispatchEvent may stop the event first. Otherwise
 * fillEventInfo adds the common fields, and reportIfEnabled either reports the event at once or
 * lets it be stored in the queue. The queue is uploaded once it holds thirty records. Activity
 * callbacks track foreground time in resumeTime and report it when an IBase activity pauses.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;

import com.qq.e.base.IBase;

import app.ads.util.runtime.AppLog;
import app.ads.core.sdk.analytics.EventCache;
import app.ads.util.runtime.NetworkTimeUtils;
import app.ads.util.runtime.MmkvStore;
import app.config2.AppConfigStore;
import app.db.EventQueue;
import app.device.DeviceInfo;
import app.stats.service.StatsManager;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class StatsReporter {

    /**
     * Created lazily by getInstance and not reset anywhere in this class.
     */
    public static StatsReporter instance;

    public Context context;
    /**
     * Start of the current foreground stretch in network-time milliseconds. Zero means no stretch
     * is open, and onActivityPaused sets it back to zero after measuring.
     */
    public long resumeTime = 0;
    /**
     * Network time of the most recent onActivityResumed call.
     */
    public long lastActiveTime = 0;

    public static StatsReporter getInstance() {
        if (instance == null) {
            instance = new StatsReporter();
        }
        return instance;
    }

    /**
     * Stores ctx, then runs the setup steps in sequence. A throwable from any step skips every
     * later step and is only logged, so the position of a new step decides whether it runs after
     * an earlier failure.
     */
    public void init(Context ctx) {
        AppLog.debug(StringDecoder2.decode(new byte[]{}, 42), StringDecoder2.decode(new byte[]{}, 211));
        this.context = ctx;
        try {
            // Resets a stored integer to 0 before any other setup step runs.
            AppConfigStore.getInstance().saveInt(StringDecoder.decode(new byte[]{}, 111), 0);

            EventCache.getInstance().refresh();

            NetworkTimeUtils.getInstance().syncWithHosts();

            EventQueue.getInstance().initDatabase(ctx);

            AppConfigStore.getInstance().fetchRemoteConfig();

            DeviceInfo.getInstance().collect();

            StatsManager.getInstance().loadState();

            ReportScheduler.getInstance().start();

            AppConfigStore.getInstance().loadExtras();

            AppConfigStore.getInstance().loadSessionParams();
        } catch (Throwable t) {
            t.printStackTrace();
            AppLog.debug(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 20) + t);
        }
    }

    /**
     * Reads a stored timestamp, defaulting to 0, and when the result is 0 stores the current
     * network time.
     */
    public void recordFirstLaunch() {
        long ts = MmkvStore.getLong(StringDecoder2.decode(new byte[]{}, 14), 0);
        if (ts == 0) {
            MmkvStore.putLong(StringDecoder2.decode(new byte[]{}, 140), NetworkTimeUtils.getInstance().getDate().getTime());
        }
    }

    public void updateConfig(Map<String, Object> params) {
        AppConfigStore.getInstance().replaceSessionParams(params);
    }

    public void storeValue(String key) {
        MmkvStore.putString(StringDecoder.decode(new byte[]{}, 21), key);
    }

    public void saveEventMap(String key, HashMap<String, String> map) {
        AppConfigStore.getInstance().reportEvent(key, map);
    }

    public void setUserTag(String url) {
        AppConfigStore.getInstance().applyConfig(url);
    }

    /**
     * Builds the payload through StatsManager and sends it under a fixed event name, so it passes
     * the same filtering and enrichment as other events.
     */
    public void reportCustomEvent(int action, String url, String params) {
        HashMap<String, Object> stats = StatsManager.getInstance().buildPayload(action, url, params);
        sendEvent(StringDecoder.decode(new byte[]{}, 243), stats);
    }

    public void flushAll() {
        AppConfigStore.getInstance().flushAll();
    }

    public void resetSession() {
        ReportScheduler.getInstance().stop();
    }

    /**
     * Compares network time with a stored time, which defaults to 0. The threshold is 24 hours, or
     * 86,400,000 ms. For example, now at 90,000,000 and a stored value of 1,000,000 give a gap of
     * 89,000,000, which is at least the threshold, so the first string is returned.
     */
    public String getDailyStatus() {
        long now = NetworkTimeUtils.getInstance().getDate().getTime();
        long lastReportTime = MmkvStore.getLong(StringDecoder.decode(new byte[]{}, 83), 0);
        if (now - lastReportTime >= 24 * 60 * 60 * 1000L) {
            return StringDecoder.decode(new byte[]{}, 136);
        } else {
            return StringDecoder.decode(new byte[]{}, 239);
        }
    }

    /**
     * Synchronized on this instance, which also guards the resumeTime block in onActivityPaused.
     * Any throwable is printed and dropped, so callers see no failure.
     */
    public synchronized void sendEvent(String src, Map<String, Object> dest) {
        try {
            // A true result ends processing before the null check below, so dispatchEvent can
            // receive a null dest.
            if (dispatchEvent(src, dest)) {
                return;
            }
            // A null payload is replaced so that fillEventInfo and the merges below have a map to
            // write into.
            if (dest == null) {
                dest = new HashMap<>();
            }
            // Only these two event names get the extra report params. They are merged before the
            // common fields, so a common field with the same key overwrites them.
            if (StringDecoder2.decode(new byte[]{}, 210).equals(src) || StringDecoder2.decode(new byte[]{}, 20).equals(src)) {
                dest.putAll(AppConfigStore.getInstance().buildReportParams(src, 0));
            }
            fillEventInfo(src, dest);
            StatsManager.getInstance().onEvent(src, dest);
            // Events listed in the cache are reported directly. Any other event is serialized to
            // JSON and inserted into the queue.
            if (!reportIfEnabled(src, dest)) {
                EventQueue.getInstance().insertRecord(src, new JSONObject(dest).toString());
            }
            int rawVal = EventQueue.getInstance().getRecordCount();
            // Runs after every event, including directly reported ones. Once the queue holds 30 or
            // more records, an upload starts.
            if (rawVal >= 30) {
                EventQueue.getInstance().uploadPending();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void onActivityStarted(Activity activity) {
        AppLog.debug(StringDecoder.decode(new byte[]{}, 23),
                StringDecoder2.decode(new byte[]{}, 34) + activity.getLocalClassName());
        // Starts the clock only for IBase activities and only when none is open, so a second start
        // keeps the earlier time.
        if (activity instanceof IBase && resumeTime == 0) {
            resumeTime = NetworkTimeUtils.getInstance().getDate().getTime();
        }
    }

    public void onActivityResumed() {
        lastActiveTime = NetworkTimeUtils.getInstance().getDate().getTime();
        // Unlike onActivityStarted, this opens the clock for any activity when none is open.
        if (resumeTime == 0) {
            resumeTime = NetworkTimeUtils.getInstance().getDate().getTime();
        }
    }

    public void onActivityPaused(Activity activity) {
        AppLog.debug(StringDecoder2.decode(new byte[]{}, 41),
                StringDecoder.decode(new byte[]{}, 71) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            AppLog.debug(StringDecoder.decode(new byte[]{}, 35),
                    StringDecoder.decode(new byte[]{}, 135) + resumeTime);
            synchronized (this) {
                if (resumeTime > 0) {
                    // 本次 resume 的前台时长
                    long now = NetworkTimeUtils.getInstance().getDate().getTime();
                    // Elapsed milliseconds are truncated to int. resumeTime is cleared before
                    // reporting, so a second pause cannot count the same stretch again. For
                    // example, a resume at 1,000 and a pause at 6,500 report 5,500, while a
                    // non-positive gap is not reported.
                    int total = (int) (now - resumeTime);
                    resumeTime = 0;
                    if (total > 0) {
                        StatsManager.getInstance().reportStats(total);
                    }
                }
            }
            // Triggers an upload on every IBase pause, even when no time was reported.
            EventQueue.getInstance().uploadPending();
        }
    }

    /**
     * Returns true when the event cache lists src, after passing the event to
     * EventQueue.reportEvent. False tells sendEvent to store the event instead.
     */
    public final boolean reportIfEnabled(String src, Map<String, Object> dest) {
        if (EventCache.getInstance().containsEvent(src)) {
            EventQueue.getInstance().reportEvent(src, dest);
            return true;
        }
        return false;
    }

    /**
     * Runs three checks in order, and each returns true to stop sendEvent. The first is a launch
     * count of zero. The second is a stored status matching a fixed string, for events that are
     * not priority events. The third is an event status other than -1, in which case the event is
     * recorded in the cache at that index.
     */
    public boolean dispatchEvent(String src, Map<String, Object> dest) {
        if (AppConfigStore.getInstance().getLaunchCount() == 0) {
            AppLog.debug(StringDecoder.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 248));
            return true;
        }
        String status = MmkvStore.getString(StringDecoder2.decode(new byte[]{}, 235), "");
        if (StringDecoder.decode(new byte[]{}, 59).equals(status)
                && !EventCache.getInstance().isPriorityEvent(src)) {
            AppLog.debug(StringDecoder2.decode(new byte[]{}, 238), src + StringDecoder.decode(new byte[]{}, 2) + status + StringDecoder2.decode(new byte[]{}, 182));
            return true;
        }
        int index = EventCache.getInstance().getEventStatus(src);
        if (index != -1) {
            AppLog.debug(StringDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 249) + src + StringDecoder.decode(new byte[]{}, 0) + dest);
            EventCache.getInstance().recordEvent(index, src, dest);
            return true;
        }
        return false;
    }

    public void fillEventInfo(String src, Map<String, Object> dest) {
        dest.put(StringDecoder.decode(new byte[]{}, 151), src);
        dest.put(StringDecoder.decode(new byte[]{}, 95), NetworkTimeUtils.getInstance().getDate().getTime());
        dest.put(StringDecoder2.decode(new byte[]{}, 122), UUID.randomUUID().toString());
        // Each enriched event increments both stored counters by 1, whether it is later reported
        // or queued.
        dest.put(StringDecoder2.decode(new byte[]{}, 89), AppConfigStore.getInstance().incrementCounter(StringDecoder.decode(new byte[]{}, 246), 1));
        dest.put(StringDecoder2.decode(new byte[]{}, 99), AppConfigStore.getInstance().incrementCounter(StringDecoder.decode(new byte[]{}, 79), 1));
        dest.put(StringDecoder2.decode(new byte[]{}, 115), NetworkTimeUtils.getInstance().synced ? 1 : 0);
        dest.put(StringDecoder.decode(new byte[]{}, 28), MmkvStore.getString(StringDecoder.decode(new byte[]{}, 144), ""));
        dest.put(StringDecoder2.decode(new byte[]{}, 231), NetworkTimeUtils.getInstance().elapsedRealtime());
        // Session params are merged last, so they override any earlier key with the same name.
        HashMap extras = AppConfigStore.getInstance().sessionParams;
        if (extras != null && extras.size() > 0) {
            AppLog.debug(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 179) + extras);
            dest.putAll(extras);
        }
    }
}
