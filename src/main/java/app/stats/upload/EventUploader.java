/*
 * Runs app events through the rule records held by ConfigParser and, when a record's rules are
 * met, notifies the listeners and uploads that record. reportEvents is the entry point. It updates
 * a stored duration total, starts a 5-second timer that calls reportEvents again, passes every
 * detail of every record through applyRules, and calls flushItem when checkChildrenDone approves
 * the record. Counters, dates and timestamps are kept in MmkvStore under keys built from a fixed
 * prefix plus a detail's name and id. The in-memory usage seconds are shared by loadState,
 * accumulateUsage and dispatchItem. Uploads run on a TaskExecutor worker, and a JSON code of 200
 * in the response is forwarded to TrackingAdapter.
 */
package app.stats.upload;

import android.text.TextUtils;

import app.download.DownloadTask;
import app.download.HttpClientManager;
import app.ads.sdk.util.concurrent.TaskExecutor;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MmkvStore;
import app.ads.util.runtime.StringCodec;
import app.stats.service.StatsManager;
import app.stats.service.tracking.config.Record;
import app.strings.StringDecoder;
import app.strings.StringResolver;

import com.reyun.tracking.utils.az;
import com.evtelin.TrackingAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EventUploader {
    /**
     * Created by the first getInstance call and returned by every later call; nothing in this
     * class clears it.
     */
    public static EventUploader instance;

    /**
     * Created only inside startTimer and never set back to null, so the null check there also
     * keeps a second timer from being created.
     */
    public Timer timer;

    /**
     * Called by flushItem on the forced path, and on the normal path only when the record name
     * equals one fixed name. May be null, and every call site checks for that.
     */
    public OnCompleteListener statusListener;

    /**
     * Receives a record name, or a fixed message on the forced path, each time flushItem runs.
     * While it is null, the forced path also skips its stored boolean.
     */
    public MessageListener reportListener;

    /**
     * Set to true by the first startTimer call and never reset here, so the repeating task is
     * scheduled at most once per instance.
     */
    public boolean scheduled = false;

    /**
     * Usage seconds for the mode-1 rule in dispatchItem. loadState restores it and accumulateUsage
     * writes it back after each increase.
     */
    public long todaySeconds = 0L;

    /**
     * Seconds that accumulateUsage adds only while isToday holds. Stored after each increase and
     * restored by loadState.
     */
    public long weekSeconds = 0L;

    /**
     * Seconds added on every accumulateUsage tick. loadState does not read it and nothing stores
     * it, so it counts only within the current process.
     */
    public long totalSeconds = 0L;

    /**
     * Seconds that accumulateUsage adds only while isWithinDay holds. loadState sets it to zero
     * when that window has already passed.
     */
    public long monthSeconds = 0L;

    /**
     * Epoch seconds of the last usage tick. While it is 0, accumulateUsage does nothing, so
     * loadState must run before any time is counted.
     */
    public long lastTickSeconds = 0L;

    /**
     * Lazy creation with no locking: the check and the assignment are separate steps.
     */
    public static EventUploader getInstance() {
        if (instance == null) {
            instance = new EventUploader();
        }
        return instance;
    }

    /**
     * Replaces any earlier listener; passing null turns off the reporting step in flushItem.
     */
    public void setReportListener(MessageListener l) {
        reportListener = l;
    }

    /**
     * Replaces any earlier listener; passing null turns off the completion callbacks in flushItem.
     */
    public void setStatusListener(OnCompleteListener l) {
        statusListener = l;
    }

    /**
     * Handles one event, with map as its attributes. The timer passes a null map, and every
     * handler reached from here either checks map for null before reading it or does not read it
     * at all. Nothing happens until ConfigParser reports that it has loaded.
     */
    public void reportEvents(String event, HashMap<String, String> map) {
        if (!ConfigParser.getInstance().loaded) {
            return;
        }

        // Some events are never evaluated against the rules
        if (event.equals(StringDecoder.decode(new byte[]{}, 194)) || event.equals(StringDecoder.decode(new byte[]{}, 97)) || event.equals(StringDecoder.decode(new byte[]{}, 122))
                || event.contains(StringDecoder.decode(new byte[]{}, 101)) || event.contains(StringDecoder.decode(new byte[]{}, 254))) {
            return;
        }

        // Runs before the record check, so the stored duration still grows when no records are
        // configured.
        handleTimedEvent(event, map);

        // Iterating a CopyOnWriteArrayList walks a snapshot, so records added or removed during
        // this loop do not disturb it.
        CopyOnWriteArrayList<Record> items = ConfigParser.getInstance().items;

        if (items.size() > 0) {

            AppLog.trace(StringResolver.decode(new byte[]{}, 53), StringResolver.decode(new byte[]{}, 98));

            AppLog.trace(StringDecoder.decode(new byte[]{}, 136), StringResolver.decode(new byte[]{}, 213));

            String eventLog = StringDecoder.decode(new byte[]{}, 18) + event;
            AppLog.trace(StringResolver.decode(new byte[]{}, 130), eventLog);

            // Called on every event that has records, but only the first call schedules anything.
            // From then on the timer calls reportEvents again every 5 seconds, which keeps type-1
            // usage time flowing without user events.
            startTimer();

            for (Record record : items) {

                List<Record.Detail> detailList = record.getDetails();

                AppLog.trace(StringResolver.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 63));

                String nameLog = StringResolver.decode(new byte[]{}, 160) + record.getName();
                AppLog.trace(StringDecoder.decode(new byte[]{}, 110), nameLog);

                // Every detail is evaluated, whatever happened to the others. applyRules only logs
                // the results, and what a detail does is left to its actions.
                for (Record.Detail detail : detailList) {

                    applyRules(event, map, detail);

                }

                // When this returns true, the record is flushed on this event. A record whose
                // children are always complete is therefore flushed on every event, including
                // timer ticks.
                boolean sizeResult = checkChildrenDone(record);

                if (sizeResult) {
                    flushItem(false, record);
                }

            }

        }
    }


    /**
     * When e is true, the call is a forced completion that ignores item. Otherwise item is
     * reported, uploaded, and has its child references reset. Both paths stop early while
     * StatsManager reports a non-zero active flag.
     */
    public void flushItem(boolean e, Record item) {

        int flag = StatsManager.getInstance().getActiveFlag();

        // Any non-zero flag blocks both paths, including the forced one, and only a log line is
        // written.
        if (flag != 0) {

            String flagMsg = StringResolver.decode(new byte[]{}, 116) + flag + StringDecoder.decode(new byte[]{}, 38);

            AppLog.trace(StringDecoder.decode(new byte[]{}, 250), flagMsg);

            return;
        }


        if (e) {

            String msg = StringDecoder.decode(new byte[]{}, 31) + e;

            AppLog.trace(StringDecoder.decode(new byte[]{}, 3), msg);

            if (reportListener != null) {

                // The boolean is stored only when a reportListener exists, so with no listener the
                // forced path leaves storage untouched.
                MmkvStore.putBoolean(StringDecoder.decode(new byte[]{}, 55), true);

                reportListener.onMessage(StringResolver.decode(new byte[]{}, 239));

            }

            if (statusListener != null) {
                statusListener.onComplete();
            }

            // The forced path returns here without uploading, so callers may pass a null item with
            // e set to true.
            return;
        }


        // Only the normal path needs item; a null item reports and uploads nothing.
        if (item == null) {
            return;
        }

        List<Record.Detail> detailList = item.getDetails();

        if (reportListener != null) {

            String reportName = item.getName();

            String result = StringResolver.decode(new byte[]{}, 232) + reportName;

            AppLog.trace(StringDecoder.decode(new byte[]{}, 208), result);

            // The listener is told before uploadItem starts. Because the upload is asynchronous,
            // this notice never waits for the server answer or depends on it.
            reportListener.onMessage(reportName);


            // The completion callback fires on this path only for one fixed record name; other
            // records only get the onMessage call.
            if (StringDecoder.decode(new byte[]{}, 19).equals(reportName)) {
                if (statusListener != null) {
                    statusListener.onComplete();
                }
            }

        }

        // Hands the record to a worker thread and returns at once. The counter resets below
        // therefore happen before the server answers, whatever it answers.
        uploadItem(item);

        // For each detail, both the start and the end reference maps are walked. Each referenced
        // child has one counter, keyed by prefix plus child name plus child id, set back to 0.
        for (Record.Detail detail : detailList) {

            ConcurrentHashMap<String, Record.Detail> startRefs = detail.getStartRefs();

            if (startRefs != null && startRefs.size() > 0) {


                for (String key : startRefs.keySet()) {

                    Record.Detail childDetail = startRefs.get(key);

                    String itemName = childDetail.getName();

                    String childId = childDetail.getId();

                    // When one specific child name is seen, a separate boolean flag is also
                    // stored.
                    if (StringResolver.decode(new byte[]{}, 136).equals(itemName)) {

                        MmkvStore.putBoolean(StringResolver.decode(new byte[]{}, 239), true);

                    }

                    saveInt(StringResolver.decode(new byte[]{}, 49) + itemName + childId, 0);

                    // Called once per key, in whatever order ConcurrentHashMap iterates. That
                    // order is not defined, so with several references the order of these calls is
                    // not fixed.
                    detail.setParent(key);

                    String keyCount = StringDecoder.decode(new byte[]{}, 87) + itemName + childId;

                    // The rule type comes from the parent detail, although the key uses the
                    // child's name and id. Types 1, 2 and 5 are also the types that shouldSample
                    // gates on a stored count of zero.
                    if (1 == detail.getRuleType() || 2 == detail.getRuleType() || 5 == detail.getRuleType()) {

                        MmkvStore.putInt(keyCount, 1);

                    }

                }
            }


            ConcurrentHashMap<String, Record.Detail> endRefs = detail.getEndRefs();

            if (endRefs != null && endRefs.size() > 0) {

                // Mirrors the start-reference loop with its own key prefixes, calling setBundle
                // where that loop calls setParent.
                for (String key : endRefs.keySet()) {

                    Record.Detail childDetail = endRefs.get(key);

                    String itemName = childDetail.getName();

                    String childId = childDetail.getId();

                    if (StringResolver.decode(new byte[]{}, 215).equals(itemName)) {

                        MmkvStore.putBoolean(StringResolver.decode(new byte[]{}, 87), true);
                    }

                    saveInt(StringDecoder.decode(new byte[]{}, 30) + itemName + childId, 0);

                    // As with setParent above, the keys are passed in the map's undefined
                    // iteration order.
                    detail.setBundle(key);


                    String keyCount = StringDecoder.decode(new byte[]{}, 37) + itemName + childId;

                    if (1 == detail.getRuleType() || 2 == detail.getRuleType() || 5 == detail.getRuleType()) {

                        MmkvStore.putInt(keyCount, 1);

                    }


                }
            }

        }
    }


    /**
     * For one specific event with a non-null map, reads a duration field and adds it to a stored
     * long total. For example, a field of "30" on a stored total of 120 stores and logs 150.
     */
    public final void handleTimedEvent(String event, HashMap<String, String> map) {

        if (event.equals(StringDecoder.decode(new byte[]{}, 70)) && map != null) {

            String time = map.get(StringResolver.decode(new byte[]{}, 169));

            if (!TextUtils.isEmpty(time)) {

                // A value that is not a plain integer makes Integer.parseInt throw
                // NumberFormatException. Nothing here catches it, so it reaches the caller of
                // reportEvents.
                int t = Integer.parseInt(time);

                long todayDuration = addLongValue(StringDecoder.decode(new byte[]{}, 35), t, 0);

                String timeLog = StringDecoder.decode(new byte[]{}, 116) + todayDuration;

                AppLog.trace(StringDecoder.decode(new byte[]{}, 157), timeLog);

            } else {

                // An empty or missing duration field leaves the total unchanged and only writes a
                // log line.
                AppLog.trace(StringDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 144));
            }
        }
    }


    /**
     * Passes one detail through every handler in a fixed order. Each handler checks the detail's
     * type itself and returns true when the type or event does not apply, so in practice only the
     * handler matching the type acts. The booleans are only logged.
     */
    public void applyRules(String event, HashMap<String, String> map, Record.Detail detail) {

        boolean typeThreeResult = handleTypeThree(detail, event, map);

        boolean typeTwoResult = checkTypeTwoRule(detail, event, map);

        boolean typeSixResult = handleTypeSix(detail, event, map);

        boolean typeSevenResult = handleTypeSeven(detail, event, map);

        boolean typeFiveResult = handleTypeFive(detail, event, map);

        boolean typeFourResult = checkTypeFour(detail, event, map);

        dispatchItem(detail, event, map);

        String typeLog = StringResolver.decode(new byte[]{}, 126) + typeThreeResult + StringResolver.decode(new byte[]{}, 75) + typeTwoResult
                + StringResolver.decode(new byte[]{}, 199) + typeSixResult
                + StringResolver.decode(new byte[]{}, 141) + typeFiveResult
                + StringDecoder.decode(new byte[]{}, 8) + typeFourResult + StringResolver.decode(new byte[]{}, 35) + typeSevenResult;

        AppLog.trace(StringDecoder.decode(new byte[]{}, 227), typeLog);

    }


    // Type 1 rules fire once the accumulated usage time reaches the configured limit
    public final void dispatchItem(Record.Detail item, String event, HashMap<String, String> map) {

        boolean job = false;

        int type = item.getType();

        if (1 == type) {

            // Runs before the limits are read, so the seconds compared below include the time
            // since the previous tick.
            accumulateUsage();

            int threshold = item.getLimit();

            int condition = item.getMode();

            String id = item.getId();

            String jobTarget = item.getAction();

            // Called before any mode is tested. Its random draw and the timestamp step in
            // handleRate therefore happen on every type-1 evaluation, including timer ticks, even
            // when no mode ends up matching.
            boolean bundleMatch = shouldSample(item, map);

            String keyInfo = StringDecoder.decode(new byte[]{}, 182) + id + StringResolver.decode(new byte[]{}, 201) + jobTarget
                    + StringDecoder.decode(new byte[]{}, 187) + condition
                    + StringDecoder.decode(new byte[]{}, 49) + threshold;

            AppLog.trace(StringDecoder.decode(new byte[]{}, 47), keyInfo);

            String progressInfo = StringResolver.decode(new byte[]{}, 104) + todaySeconds + StringDecoder.decode(new byte[]{}, 43) + weekSeconds + StringDecoder.decode(new byte[]{}, 46) + totalSeconds
                    + StringResolver.decode(new byte[]{}, 95) + monthSeconds
                    + StringResolver.decode(new byte[]{}, 110) + bundleMatch;

            AppLog.trace(StringResolver.decode(new byte[]{}, 100), progressInfo);


            // Mode 1 compares today's seconds. For example, a limit of 600 with todaySeconds at
            // 650 and a passing sample runs an action. Each branch picks runSpecialAction only
            // when the action equals its own fixed name.
            if (condition == 1 && todaySeconds >= threshold && bundleMatch) {

                if (!StringResolver.decode(new byte[]{}, 164).equals(jobTarget)) {

                    item.runDefaultAction(id, item);

                } else {

                    item.runSpecialAction(id, item);
                }

                job = true;

            } else if (condition == 2 && isToday() && weekSeconds >= threshold && bundleMatch) {

                if (!StringDecoder.decode(new byte[]{}, 97).equals(jobTarget)) {

                    item.runDefaultAction(id, item);

                } else {
                    item.runSpecialAction(id, item);

                }

                job = true;

            } else if (condition == 3 && totalSeconds >= threshold && bundleMatch) {

                if (!StringDecoder.decode(new byte[]{}, 76).equals(jobTarget)) {
                    item.runDefaultAction(id, item);
                } else {
                    item.runSpecialAction(id, item);
                }
                job = true;

            } else if (condition == 4 && monthSeconds > threshold && bundleMatch) {

                if (!StringDecoder.decode(new byte[]{}, 81).equals(jobTarget)) {
                    item.runDefaultAction(id, item);
                } else {
                    item.runSpecialAction(id, item);
                }
                job = true;
            }

            String resultLog = StringResolver.decode(new byte[]{}, 39) + job;
            AppLog.trace(StringDecoder.decode(new byte[]{}, 237), resultLog);

        }

    }

    /**
     * Returns true unless some detail has more start children than start references, or has end
     * children but no end references. For example, 3 start children with 2 start references gives
     * false. 2 end children with 1 end reference still passes. A detail with either map null skips
     * that half, and an empty detail list gives true.
     */
    public final boolean checkChildrenDone(Record entry) {

        boolean startChildrenFinished = true;

        boolean endChildrenFinished = true;

        List<Record.Detail> detailList = entry.getDetails();


        for (Record.Detail detail : detailList) {

            ConcurrentHashMap<String, Record.Detail> startChildren = detail.getStartChildren();

            ConcurrentHashMap<String, Record.Detail> startRefs = detail.getStartRefs();

            if (startChildren != null && startRefs != null) {

                int startChildrenSize = startChildren.size();

                int startRefsSize = startRefs.size();


                AppLog.trace(StringDecoder.decode(new byte[]{}, 7), StringResolver.decode(new byte[]{}, 74));

                AppLog.trace(StringResolver.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 235));

                AppLog.trace(StringResolver.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 71));

                String size = detail.getName() + StringDecoder.decode(new byte[]{}, 23) + startChildrenSize
                        + StringResolver.decode(new byte[]{}, 70) + startRefsSize;

                AppLog.trace(StringDecoder.decode(new byte[]{}, 148), size);


                if (startChildrenSize > 0) {
                    // The start side compares sizes, while the end side below only checks whether
                    // any reference exists.
                    if (startChildrenSize > startRefsSize) {
                        AppLog.trace(StringDecoder.decode(new byte[]{}, 206), StringResolver.decode(new byte[]{}, 75));
                        startChildrenFinished = false;
                    }


                }

            }


            ConcurrentHashMap<String, Record.Detail> endChildren = detail.getEndChildren();

            ConcurrentHashMap<String, Record.Detail> endRefs = detail.getEndRefs();


            if (endChildren != null && endRefs != null) {

                int endChildrenSize = endChildren.size();

                int endRefsSize = endRefs.size();

                String childrenInfo = detail.getName() + StringResolver.decode(new byte[]{}, 121) + endChildrenSize
                        + StringResolver.decode(new byte[]{}, 85) + endRefsSize;

                AppLog.trace(StringResolver.decode(new byte[]{}, 40), childrenInfo);


                if (endChildrenSize > 0) {

                    if (endRefsSize == 0) {

                        AppLog.trace(StringResolver.decode(new byte[]{}, 31), StringResolver.decode(new byte[]{}, 138));
                        endChildrenFinished = false;
                    }
                }
            }

        }

        String childrenInfo = entry.getName() + StringDecoder.decode(new byte[]{}, 163) + startChildrenFinished
                + StringResolver.decode(new byte[]{}, 55) + endChildrenFinished;
        AppLog.trace(StringResolver.decode(new byte[]{}, 206), childrenInfo);
        return startChildrenFinished && endChildrenFinished;

    }

    /**
     * Short-circuits in order: bundle match, then count limit, then sampling. The stored count
     * therefore grows only when the bundle matches, and the random draw runs only after the count
     * check passes.
     */
    public final boolean checkFrequency(Record.Detail item, String event, HashMap<String, String> map) {

        return checkBundleMatch(item, event, map) && checkCountLimit(item, event, map) && shouldSample(item, map);

    }

    /**
     * Same three checks in the same order as checkFrequency and checkFullConditions.
     */
    public final boolean checkAllConditions(Record.Detail item, String event, HashMap<String, String> map) {

        return checkBundleMatch(item, event, map) && checkCountLimit(item, event, map) && shouldSample(item, map);

    }


    /**
     * Reads map without a null check. Every caller reaches it only after map has been checked for
     * null.
     */
    public final boolean checkBundleMatch(Record.Detail item, String event, HashMap<String, String> map) {

        String id = item.getId();

        String isBundleEvent = map.get(StringDecoder.decode(new byte[]{}, 114));

        String target = item.getTarget();

        // Passes without comparing when the event carries no bundle field, or when the detail's
        // target is empty or equals a fixed value that accepts any bundle.
        if (TextUtils.isEmpty(isBundleEvent) || target.equals(StringResolver.decode(new byte[]{}, 165)) || TextUtils.isEmpty(target)) {
            return true;
        }

        String targetLog = StringDecoder.decode(new byte[]{}, 186) + event
                + StringResolver.decode(new byte[]{}, 98) + id
                + StringDecoder.decode(new byte[]{}, 94) + target + StringDecoder.decode(new byte[]{}, 125) + isBundleEvent;

        AppLog.trace(StringDecoder.decode(new byte[]{}, 106), targetLog);


        // An exact, case-sensitive match is required. A field of "x" passes a target of "x" and
        // fails a target of "X".
        if (isBundleEvent.equals(target)) {

            AppLog.trace(StringResolver.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 214));

            return true;

        }

        String noMatchLog = StringResolver.decode(new byte[]{}, 99) + id;

        AppLog.trace(StringResolver.decode(new byte[]{}, 115), noMatchLog);

        return false;

    }


    /**
     * Leaves out the count limit. The type-2 rule that uses this has already counted attempts in
     * checkAttemptLimit.
     */
    public final boolean canReportAll(Record.Detail item, String event, HashMap<String, String> map) {

        return checkBundleMatch(item, event, map) && shouldSample(item, map);

    }


    public final boolean checkTypeFour(Record.Detail item, String event, HashMap<String, String> map) {

        if (4 == item.getType()) {

            String conditionEvent = item.getEvent();

            String id = item.getId();

            String name = item.getName();

            String logMessage;
            String logTag;

            // The event name is matched against the detail's event ignoring case. A mismatch
            // returns false for a type-4 detail, while other types return true at the end.
            if (conditionEvent.equalsIgnoreCase(event)) {

                boolean isFourMeetTimesRule = checkRateAndLimit(item, event, map);

                String isRuleTips = StringResolver.decode(new byte[]{}, 26) + name
                        + StringDecoder.decode(new byte[]{}, 153) + id
                        + StringDecoder.decode(new byte[]{}, 170) + conditionEvent
                        + StringDecoder.decode(new byte[]{}, 217) + isFourMeetTimesRule;
                AppLog.trace(StringDecoder.decode(new byte[]{}, 178), isRuleTips);

                if (isFourMeetTimesRule) {

                    String jobTarget = item.getAction();

                    if (StringResolver.decode(new byte[]{}, 126).equals(jobTarget)) {
                        item.runSpecialAction(id, item);
                    } else {
                        item.runDefaultAction(id, item);
                    }

                    String isCheckTypeFourOKLog = StringResolver.decode(new byte[]{}, 168) + name + StringResolver.decode(new byte[]{}, 125) + id;

                    AppLog.trace(StringResolver.decode(new byte[]{}, 241), isCheckTypeFourOKLog);
                    return true;
                }

                logMessage = StringDecoder.decode(new byte[]{}, 49) + name
                        + StringResolver.decode(new byte[]{}, 53) + id;
                logTag = StringResolver.decode(new byte[]{}, 54);

            } else {

                logMessage = StringDecoder.decode(new byte[]{}, 203) + conditionEvent;
                logTag = StringDecoder.decode(new byte[]{}, 164);
            }

            AppLog.trace(logTag, logMessage);
            return false;

        }

        return true;
    }


    /**
     * A limit of 0 passes without touching storage. Otherwise the stored count goes up on every
     * call, including calls that return false, and the check passes once the count reaches the
     * limit. With a limit of 3, the first two calls fail and the third and later calls pass.
     */
    public final boolean checkCountLimit(Record.Detail item, String event, HashMap<String, String> map) {

        int dailyLimit = item.getLimit();

        if (dailyLimit == 0) {
            return true;
        }

        String name = item.getName();

        String id = item.getId();

        String itemKey = StringResolver.decode(new byte[]{}, 40) + name + id;

        int count = incrementInt(itemKey, 0);

        String countLog = StringDecoder.decode(new byte[]{}, 107) + event + StringResolver.decode(new byte[]{}, 196) + id
                + StringResolver.decode(new byte[]{}, 101) + count
                + StringResolver.decode(new byte[]{}, 137) + dailyLimit;

        AppLog.trace(StringResolver.decode(new byte[]{}, 99), countLog);

        if (count >= dailyLimit) {
            return true;
        }

        String maxLogInfo = StringDecoder.decode(new byte[]{}, 91) + event
                + StringResolver.decode(new byte[]{}, 109) + id
                + StringResolver.decode(new byte[]{}, 195) + count
                + StringResolver.decode(new byte[]{}, 182) + dailyLimit;

        AppLog.trace(StringDecoder.decode(new byte[]{}, 53), maxLogInfo);

        return false;

    }

    /**
     * Read, add one, write back. For an absent key with a default of 0, the first call stores and
     * returns 1.
     */
    public final int incrementInt(String cacheKey, int defaultValue) {

        int result = MmkvStore.getInt(cacheKey, defaultValue) + 1;

        MmkvStore.putInt(cacheKey, result);

        return result;

    }

    public final void saveInt(String cacheKey, int value) {

        MmkvStore.putInt(cacheKey, value);

    }


    /**
     * Looks for three markers in the event name, in order, and removes a fixed string to get the
     * condition name. Each marker sets the position: first gives 2, second gives 3, third gives 1,
     * and none gives 0. The rule fires only when the position equals the detail's count and the
     * remaining name equals its label, ignoring case.
     */
    public final boolean handleTypeFive(Record.Detail item, String event, HashMap<String, String> map) {

        int type = item.getType();

        String id = item.getId();

        int position = 2;

        if (5 == type) {

            String conditionEvent = "";

            // The first marker found wins, so an event containing several markers takes the
            // earliest branch.
            if (event.contains(StringDecoder.decode(new byte[]{}, 119))) {
                conditionEvent = event.replace(StringDecoder.decode(new byte[]{}, 179), "");
            } else if (event.contains(StringResolver.decode(new byte[]{}, 78))) {

                conditionEvent = event.replace(StringResolver.decode(new byte[]{}, 213), "");
                position = 3;

            } else if (event.contains(StringResolver.decode(new byte[]{}, 86))) {
                conditionEvent = event.replace(StringDecoder.decode(new byte[]{}, 109), "");
                position = 1;

            } else {
                position = 0;
            }

            // With no marker, or when the replace leaves an empty name, the method returns true
            // without checking anything else.
            if (!TextUtils.isEmpty(conditionEvent)) {

                String name = item.getName();

                int count = item.getCount();

                String label = item.getLabel();


                String infoLog = StringResolver.decode(new byte[]{}, 238) + conditionEvent
                        + StringDecoder.decode(new byte[]{}, 67) + label
                        + StringDecoder.decode(new byte[]{}, 84) + position
                        + StringDecoder.decode(new byte[]{}, 184) + count;

                AppLog.trace(StringDecoder.decode(new byte[]{}, 117), infoLog);

                // For example, an event with the second marker gives position 3. A detail with
                // count 3 whose label matches the rest of the name then goes on to the count limit
                // and sampling.
                if (position == count && conditionEvent.equalsIgnoreCase(label)) {

                    String jobTarget = item.getAction();

                    boolean canReport = checkRuleAndRate(item, event, map);

                    String canReportLog = StringResolver.decode(new byte[]{}, 242) + canReport;
                    AppLog.trace(StringResolver.decode(new byte[]{}, 123), canReportLog);


                    if (canReport) {

                        if (StringResolver.decode(new byte[]{}, 88).equals(jobTarget)) {

                            item.runSpecialAction(id, item);

                        } else {

                            item.runDefaultAction(id, item);

                        }

                        String isCheckTypeFiveOkLog = StringDecoder.decode(new byte[]{}, 87) + name
                                + StringDecoder.decode(new byte[]{}, 113) + id
                                + StringDecoder.decode(new byte[]{}, 242) + jobTarget;

                        AppLog.trace(StringResolver.decode(new byte[]{}, 213), isCheckTypeFiveOkLog);
                        return true;
                    } else {

                        String conditionErrorLog = StringDecoder.decode(new byte[]{}, 18) + name
                                + StringDecoder.decode(new byte[]{}, 28) + id;

                        AppLog.trace(StringDecoder.decode(new byte[]{}, 241), conditionErrorLog);

                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                String eventSameLog = StringResolver.decode(new byte[]{}, 133) + id
                        + StringResolver.decode(new byte[]{}, 154);

                AppLog.trace(StringDecoder.decode(new byte[]{}, 51), eventSameLog);
                return true;
            }
        }
        String typeNotFiveLog = StringResolver.decode(new byte[]{}, 63) + id
                + StringResolver.decode(new byte[]{}, 188);

        AppLog.trace(StringResolver.decode(new byte[]{}, 2), typeNotFiveLog);
        return true;

    }


    /**
     * Applies only to eligible events with a map, and type 6 also needs a particular key in the
     * map. Any other case returns true, including a type-6 detail whose key is missing.
     */
    public final boolean handleTypeSix(Record.Detail item, String event, HashMap<String, String> map) {

        if (isEligibleEvent(event, map) && map != null) {

            int type = item.getType();

            String id = item.getId();

            String name = item.getName();

            String resultLog;

            String resultTag;

            if (6 == type && map.containsKey(StringDecoder.decode(new byte[]{}, 137))) {

                String typeSixCheckLog = StringDecoder.decode(new byte[]{}, 61) + name
                        + StringDecoder.decode(new byte[]{}, 204) + id;

                AppLog.trace(StringResolver.decode(new byte[]{}, 101), typeSixCheckLog);

                String countStr = map.get(StringResolver.decode(new byte[]{}, 251));

                // A missing or non-numeric field makes Integer.parseInt throw
                // NumberFormatException, which goes out through applyRules.
                int countNum = Integer.parseInt(countStr);

                String idGroup = StringResolver.decode(new byte[]{}, 68) + item.getId();

                // The total is stored per detail id and never reset here. With a threshold of 5,
                // values of 2, 2 and 1 give 2 and 4, which fail, and then 5, which goes on to the
                // full checks.
                int currentCount = addIntValue(idGroup, countNum, 0);

                int failedCount = item.getThreshold();

                String checkCountInfo = StringDecoder.decode(new byte[]{}, 248)
                        + currentCount + StringResolver.decode(new byte[]{}, 89) + failedCount;

                AppLog.trace(StringDecoder.decode(new byte[]{}, 230), checkCountInfo);

                if (currentCount < failedCount) {

                    String conditionUnfulfilledLog = StringDecoder.decode(new byte[]{}, 150) + name
                            + StringDecoder.decode(new byte[]{}, 89) + id;

                    AppLog.trace(StringResolver.decode(new byte[]{}, 167), conditionUnfulfilledLog);

                    return false;
                }

                String actionTips = item.getAction();

                // Past the threshold, the bundle match, count limit and sampling must all pass
                // before an action runs.
                boolean isMatching = checkFullConditions(item, event, map);

                String isMatchingTips = StringDecoder.decode(new byte[]{}, 5) + name
                        + StringDecoder.decode(new byte[]{}, 159) + id
                        + StringResolver.decode(new byte[]{}, 130) + actionTips
                        + StringDecoder.decode(new byte[]{}, 104) + isMatching;

                AppLog.trace(StringResolver.decode(new byte[]{}, 100), isMatchingTips);

                if (!isMatching) {

                    String typeSixNoTriggerLog = StringDecoder.decode(new byte[]{}, 104) + name
                            + StringDecoder.decode(new byte[]{}, 101) + id;
                    AppLog.trace(StringDecoder.decode(new byte[]{}, 98), typeSixNoTriggerLog);
                    return false;
                }

                if (StringDecoder.decode(new byte[]{}, 157).equals(actionTips)) {

                    item.runSpecialAction(id, item);

                } else {

                    item.runDefaultAction(id, item);

                }

                resultLog = StringResolver.decode(new byte[]{}, 181) + name
                        + StringResolver.decode(new byte[]{}, 251) + id;
                resultTag = StringDecoder.decode(new byte[]{}, 60);
            } else {
                resultLog = StringResolver.decode(new byte[]{}, 196) + name
                        + StringResolver.decode(new byte[]{}, 169) + id;
                resultTag = StringResolver.decode(new byte[]{}, 252);
            }
            AppLog.trace(resultTag, resultLog);
            return true;
        }
        return true;
    }

    /**
     * Acts only for one specific event with a non-null map; any other event returns true at once.
     */
    public final boolean handleTypeSeven(Record.Detail item, String event, HashMap<String, String> map) {

        if (!event.equals(StringResolver.decode(new byte[]{}, 234)) || map == null) {
            return true;
        }

        int type = item.getType();

        String id = item.getId();

        String name = item.getName();

        if (7 == item.getType()) {

            String actionTips = item.getAction();

            // The bundle match, count limit and sampling all decide, and type-7 details have no
            // extra precondition.
            boolean result = checkAllConditions(item, event, map);

            String isTypeSevenCheckResultTips = StringDecoder.decode(new byte[]{}, 201) + name
                    + StringDecoder.decode(new byte[]{}, 196) + type
                    + StringDecoder.decode(new byte[]{}, 178) + id
                    + StringDecoder.decode(new byte[]{}, 221) + result;

            AppLog.trace(StringDecoder.decode(new byte[]{}, 223), isTypeSevenCheckResultTips);

            if (result) {

                if (StringDecoder.decode(new byte[]{}, 100).equals(actionTips)) {

                    item.runSpecialAction(id, item);

                } else {

                    item.runDefaultAction(id, item);

                }

                String isTypeSevenCheckResultTrueTips = StringResolver.decode(new byte[]{}, 77) + name + StringDecoder.decode(new byte[]{}, 131) + id;

                AppLog.trace(StringDecoder.decode(new byte[]{}, 1), isTypeSevenCheckResultTrueTips);

                return true;

            } else {

                String isTypeSevenCheckResultFalseTips = StringDecoder.decode(new byte[]{}, 33) + name
                        + StringResolver.decode(new byte[]{}, 246) + id;

                AppLog.trace(StringResolver.decode(new byte[]{}, 158), isTypeSevenCheckResultFalseTips);

                return false;
            }

        }

        return true;
    }

    /**
     * Count first, then sampling: when the count fails, no random number is drawn.
     */
    public final boolean checkRateAndLimit(Record.Detail item, String event, HashMap<String, String> map) {

        return checkCountLimit(item, event, map) && shouldSample(item, map);

    }

    // Applies the sampling percentage together with the once / per-day / per-24h rule type
    public boolean shouldSample(Record.Detail item, HashMap<String, String> map) {

        // A percent outside 1 to 99 is treated as 100. Because Math.random() * 100 lies in [0,
        // 100), a rate of 100 always passes. With 30, a draw of 12.5 passes and 45.0 fails.
        int rate = item.getPercent();
        if (rate <= 0 || rate >= 100) {
            rate = 100;
        }

        double random = Math.random() * 100.0;

        int rateType = item.getRuleType();

        String id = item.getId();
        String name = item.getName();
        String key = StringResolver.decode(new byte[]{}, 253) + name + id;

        // Runs before isRecent, so on the first evaluation of a type-5 or type-6 detail the
        // timestamp already exists and the 24-hour window counts as open.
        handleRate(key, rateType);

        // Read only. Nothing in this method increments it, so the zero-count rule types depend on
        // storage written elsewhere.
        int count = MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 5) + name + id, 0);

        boolean checkToday = isToday();

        boolean checkRecent = isRecent(key);

        String logInfo = StringResolver.decode(new byte[]{}, 84) + id
                + StringDecoder.decode(new byte[]{}, 41)
                + rate + StringDecoder.decode(new byte[]{}, 4) + random
                + StringResolver.decode(new byte[]{}, 5) + rateType + StringDecoder.decode(new byte[]{}, 253) + count
                + StringDecoder.decode(new byte[]{}, 71) + checkToday + StringDecoder.decode(new byte[]{}, 82) + checkRecent;

        AppLog.trace(StringDecoder.decode(new byte[]{}, 117), logInfo);


        // Each rule type needs the random draw to pass. Type 1 also needs today's date match and a
        // zero count. Type 2 needs a zero count. Type 3 needs the date match. Type 4 needs nothing
        // more. Type 5 needs the 24-hour window and a zero count. Type 6 needs the window. Any
        // other rule type is never sampled in.
        boolean result = (1 == rateType && random <= rate && checkToday && count == 0) || (2 == rateType && random <= rate && count == 0) || (3 == rateType && random <= rate && checkToday) || (4 == rateType && random <= rate) || (5 == rateType && random <= rate && checkRecent && count == 0) || (6 == rateType && random <= rate && checkRecent);


        String resultLog = StringDecoder.decode(new byte[]{}, 134) + id
                + StringDecoder.decode(new byte[]{}, 9) + result;
        AppLog.trace(StringDecoder.decode(new byte[]{}, 90), resultLog);

        return result;

    }


    // Rule types 5 and 6 remember when they were first seen
    public final void handleRate(String cacheKey, int rateType) {

        if ((5 == rateType || 6 == rateType) && MmkvStore.getLong(cacheKey, 0L) == 0L) {
            MmkvStore.putLong(cacheKey, System.currentTimeMillis());
        }

    }

    /**
     * True only when the stored time is strictly in the past and at most 86,400,000 ms, or 24
     * hours, ago. An absent key reads as 0, so the difference is the whole epoch time and the
     * result is false.
     */
    public final boolean isWithinDay() {

        long now = System.currentTimeMillis();
        long last = MmkvStore.getLong(StringDecoder.decode(new byte[]{}, 111), 0L);
        long diff = now - last;

        return diff > 0L && diff <= 86400000L;

    }

    /**
     * Unlike isWithinDay there is no lower bound, so a stored time in the future also counts as
     * recent. An absent key reads as 0 and gives false.
     */
    public final boolean isRecent(String timestampCacheKey) {

        long now = System.currentTimeMillis();
        long lastTimestamp = MmkvStore.getLong(timestampCacheKey, 0L);
        long diff = now - lastTimestamp;
        String diffLog = StringDecoder.decode(new byte[]{}, 247) + diff;
        AppLog.trace(StringDecoder.decode(new byte[]{}, 44), diffLog);
        return diff <= 86400000L;

    }

    /**
     * Net effect: true only when map is non-null, its bundle field is not empty, and the event
     * equals one fixed name.
     */
    public final boolean isEligibleEvent(String event, HashMap<String, String> map) {

        if (map != null) {

            String bundleName = map.get(StringResolver.decode(new byte[]{}, 26));

            if (!TextUtils.isEmpty(bundleName)) {
                if (bundleName.contains(StringDecoder.decode(new byte[]{}, 207))) {
                    if (event.equals(StringResolver.decode(new byte[]{}, 136))) {
                        return true;
                    }
                } else if (event.equals(StringResolver.decode(new byte[]{}, 136))) {
                    return true;
                }
            }
        }
        return false;

    }

    public final boolean checkRuleAndRate(Record.Detail item, String eventName, HashMap<String, String> map) {

        return checkCountLimit(item, eventName, map) && shouldSample(item, map);

    }

    /**
     * Read, add, write back. A stored 4 plus an increment of 3 stores and returns 7. Int
     * arithmetic wraps on overflow.
     */
    public final int addIntValue(String targetKey, int increment, int defaultValue) {
        int current = MmkvStore.getInt(targetKey, defaultValue);
        int updated = current + increment;
        MmkvStore.putInt(targetKey, updated);
        return updated;
    }

    /**
     * Compares a stored string with today's date formatted by currentTimeString, so it only
     * matches if the stored string was written in the same format.
     */
    public final boolean isToday() {

        String h, t;

        h = MmkvStore.getString(StringResolver.decode(new byte[]{}, 228), "");

        t = currentTimeString();

        String checkLog = StringResolver.decode(new byte[]{}, 54) + h + StringDecoder.decode(new byte[]{}, 246) + t;

        AppLog.trace(StringDecoder.decode(new byte[]{}, 151), checkLog);

        return h.equals(t);

    }

    /**
     * The int default is widened to long, and a stored 120 plus 30 gives 150.
     */
    public final long addLongValue(String key, int increment, int defaultValue) {
        long old = MmkvStore.getLong(key, defaultValue);
        long use = old + increment;
        MmkvStore.putLong(key, use);
        return use;
    }


    public final boolean handleTypeThree(Record.Detail item, String event, HashMap<String, String> map) {
        if (!isEligibleEvent(event, map)) return true;
        if (map == null) return true;

        int type = item.getType();

        String id = item.getId();

        String name = item.getName();

        // classifyNetwork runs for every detail here, not only type 3. Any eligible event's map
        // must therefore carry the network field, or toLowerCase in classifyNetwork fails on null.
        int typeThreeClassType = item.getNetworkType();
        int currentNetworkType = classifyNetwork(map);

        if (3 == type) {

            String resultLog;
            String resultTag;

            // A network type of 0 on the detail accepts any network. For example, a detail set to
            // 2 with the current code 5 is refused, while 2 and 2 go on to the frequency check.
            if (typeThreeClassType != 0 && typeThreeClassType != currentNetworkType) {

                resultLog = StringResolver.decode(new byte[]{}, 224) + name
                        + StringResolver.decode(new byte[]{}, 234) + id;
                resultTag = StringDecoder.decode(new byte[]{}, 148);

            } else {

                String actionTips = item.getAction();

                boolean canReport = checkFrequency(item, event, map);

                String logs = StringResolver.decode(new byte[]{}, 230) + name
                        + StringResolver.decode(new byte[]{}, 2) + id
                        + StringDecoder.decode(new byte[]{}, 14) + type
                        + StringDecoder.decode(new byte[]{}, 154) + currentNetworkType
                        + StringDecoder.decode(new byte[]{}, 62) + typeThreeClassType
                        + StringResolver.decode(new byte[]{}, 70) + canReport;

                AppLog.trace(StringDecoder.decode(new byte[]{}, 195), logs);

                if (canReport) {

                    if (StringDecoder.decode(new byte[]{}, 219).equals(actionTips)) {
                        item.runSpecialAction(id, item);
                    } else {
                        item.runDefaultAction(id, item);
                    }

                    String okLog = StringResolver.decode(new byte[]{}, 173) + name
                            + StringResolver.decode(new byte[]{}, 239) + id;
                    AppLog.trace(StringDecoder.decode(new byte[]{}, 25), okLog);

                    return true;
                }

                resultLog = StringResolver.decode(new byte[]{}, 207) + name
                        + StringResolver.decode(new byte[]{}, 236) + id;
                resultTag = StringResolver.decode(new byte[]{}, 51);
            }

            AppLog.trace(resultTag, resultLog);
            return false;

        }

        AppLog.trace(StringDecoder.decode(new byte[]{}, 77), StringResolver.decode(new byte[]{}, 187));

        return true;

    }

    // Maps the network description in the map to a numeric code, -1 if it is not recognised
    public final int classifyNetwork(HashMap<String, String> map) {
        // The field is lowercased before the contains tests. The tests run in a fixed order, so
        // the first match sets the code. Code 1 also needs one substring to be absent.
        String networkTypeText = map.get(StringDecoder.decode(new byte[]{}, 72)).toLowerCase();

        int code;
        if (networkTypeText.contains(StringResolver.decode(new byte[]{}, 230))) {
            code = 2;
        } else if (networkTypeText.contains(StringDecoder.decode(new byte[]{}, 129))) {
            code = 3;
        } else if (networkTypeText.contains(StringResolver.decode(new byte[]{}, 250))) {
            code = 4;
        } else if (networkTypeText.contains(StringResolver.decode(new byte[]{}, 214)) && !networkTypeText.contains(StringResolver.decode(new byte[]{}, 10))) {
            code = 1;
        } else if (networkTypeText.contains(StringDecoder.decode(new byte[]{}, 120)) || networkTypeText.contains(StringResolver.decode(new byte[]{}, 231))) {
            code = 5;
        } else if (networkTypeText.contains(StringResolver.decode(new byte[]{}, 87)) || networkTypeText.contains(StringDecoder.decode(new byte[]{}, 156))) {
            code = 6;
        } else {
            code = -1;
        }

        if (code == -1) {
            String warnLog = StringResolver.decode(new byte[]{}, 68) + networkTypeText;
            AppLog.trace(StringResolver.decode(new byte[]{}, 245), warnLog);
        }

        return code;
    }


    /**
     * The mode is the detail's attempts value, and the current count is read from map as an int.
     * The per-name total is incremented on every call, whatever the mode. An unknown mode, or a
     * mode whose condition is not met, returns false.
     */
    public final boolean checkAttemptLimit(int typeLimitsRequireEvent, Record.Detail item, HashMap<String, String> map) {

        int currentCount = Integer.parseInt(map.get(StringResolver.decode(new byte[]{}, 215)));
        int totalCount = incrementInt(StringDecoder.decode(new byte[]{}, 168) + item.getName(), 0);

        switch (typeLimitsRequireEvent) {
            case 1:
                String triggerKey = StringResolver.decode(new byte[]{}, 4) + item.getName() + item.getId();

                // Mode 1 counts qualifying calls in a row. A miss stores -1, so the next
                // qualifying call gives 0. With a limit of 2, a fresh key passes on its second
                // qualifying call, but after a miss three are needed.
                if (currentCount >= item.getThreshold()) {
                    return incrementInt(triggerKey, 0) >= item.getLimit();
                } else {
                    saveInt(triggerKey, -1);
                }
                break;
            case 2:
                String failKey = StringDecoder.decode(new byte[]{}, 211) + item.getName() + item.getId();
                // Mode 2 counts the same way but never resets, so qualifying calls add up across
                // misses.
                if (currentCount >= item.getThreshold()) {
                    return incrementInt(failKey, 0) >= item.getLimit();
                }
                break;

            case 3:
                // Mode 3 adds each count to a sum while the call total is at most the limit, and
                // compares sum divided by limit with the threshold. With a limit of 10 and a sum
                // of 25, the ratio is 2.5, which passes a threshold of 2. Once the total passes
                // the limit, this mode returns false.
                if (totalCount <= item.getLimit()) {
                    String failKey3 = StringDecoder.decode(new byte[]{}, 235) + item.getAttempts() + item.getId();
                    float failRate = addIntValue(failKey3, currentCount, 0) * 1.0F / item.getLimit();

                    return failRate >= item.getThreshold();
                }
                break;
            case 4:
                String totalFailKey = StringResolver.decode(new byte[]{}, 81) + item.getAttempts() + item.getId();
                // Mode 4 passes once the running sum of counts reaches the threshold. Modes 3 and
                // 4 build their keys from the attempts value and id, not from the name.
                return addIntValue(totalFailKey, currentCount, 0) >= item.getThreshold();

        }
        return false;
    }

    public final boolean checkFullConditions(Record.Detail item, String eventName, HashMap<String, String> map) {
        return checkBundleMatch(item, eventName, map) && checkCountLimit(item, eventName, map) && shouldSample(item, map);
    }


    /**
     * Applies only to eligible events with a map. Type 2 also needs a non-zero attempts mode, an
     * exact network match with no 0 wildcard, and a particular key in the map. If any of these is
     * missing, the method returns true.
     */
    public final boolean checkTypeTwoRule(Record.Detail item, String event, HashMap<String, String> map) {

        if (isEligibleEvent(event, map) && map != null) {

            int type = item.getType();

            String id = item.getId();

            String name = item.getName();

            if (2 == type) {

                int typeFailedCount = item.getAttempts();

                int currentNetworkType = classifyNetwork(map);

                boolean hasFailKey = map.containsKey(StringDecoder.decode(new byte[]{}, 246));

                String checkTypeTwoLog = StringResolver.decode(new byte[]{}, 80)
                        + name + StringDecoder.decode(new byte[]{}, 140) + id
                        + StringDecoder.decode(new byte[]{}, 10) + typeFailedCount
                        + StringResolver.decode(new byte[]{}, 224) + currentNetworkType
                        + StringDecoder.decode(new byte[]{}, 114) + hasFailKey;

                AppLog.trace(StringDecoder.decode(new byte[]{}, 112), checkTypeTwoLog);

                if (typeFailedCount != 0 && item.getNetworkType() == currentNetworkType && hasFailKey) {

                    boolean attemptsReached = checkAttemptLimit(typeFailedCount, item, map);

                    if (attemptsReached) {

                        String jobTarget = item.getAction();

                        boolean isTypeTwoOk = canReportAll(item, event, map);

                        String isTypeTwoOkLog = StringDecoder.decode(new byte[]{}, 147) + attemptsReached
                                + StringResolver.decode(new byte[]{}, 37) + name
                                + StringDecoder.decode(new byte[]{}, 74) + id
                                + StringResolver.decode(new byte[]{}, 26) + isTypeTwoOk;

                        AppLog.trace(StringResolver.decode(new byte[]{}, 220), isTypeTwoOkLog);

                        if (isTypeTwoOk) {

                            if (StringResolver.decode(new byte[]{}, 60).equals(jobTarget)) {
                                item.runSpecialAction(id, item);
                            } else {
                                item.runDefaultAction(id, item);
                            }

                            String isTypeTwoTriggerLog = StringDecoder.decode(new byte[]{}, 226) + name
                                    + StringDecoder.decode(new byte[]{}, 89) + id;

                            AppLog.trace(StringResolver.decode(new byte[]{}, 165), isTypeTwoTriggerLog);

                            return true;
                        }

                        String isTypeTwoConditionErrorLog = StringResolver.decode(new byte[]{}, 149)
                                + name + StringDecoder.decode(new byte[]{}, 27) + id;

                        AppLog.trace(StringDecoder.decode(new byte[]{}, 65), isTypeTwoConditionErrorLog);

                        return false;
                    }

                    // Reached only when attempts were not reached, so this always returns false.
                    return attemptsReached;
                }

                AppLog.trace(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 218));
            }
        }

        return true;
    }


    /**
     * Only records of kind 1, 2 or 5 are sent, and other kinds only write a log line. The
     * Throwable catch stops failures in building the request from reaching flushItem. The network
     * work itself runs later on the worker thread.
     */
    public final void uploadItem(Record item) {

        try {
            int kind = item.getKind();
            if (1 == kind || 2 == kind || 5 == kind) {

                HashMap<String, Object> extras = new HashMap<>();

                extras.put(StringResolver.decode(new byte[]{}, 180), item.getName());

                extras.put(StringDecoder.decode(new byte[]{}, 228), item.getValue());

                // The record name is passed both as the item name and as the event name.
                sendWithRetry(item.getName(), item.getName(), extras, new EventListener() {


                    @Override
                    public void onEvent(int code, String name, String key, HashMap<String, Object> params) {

                        String logInfo = StringDecoder.decode(new byte[]{}, 59) + code
                                + StringResolver.decode(new byte[]{}, 27) + key
                                + StringDecoder.decode(new byte[]{}, 99) + params;

                        AppLog.trace(StringDecoder.decode(new byte[]{}, 169), logInfo);

                        // Checks the code field parsed from the JSON body, not the HTTP status.
                        // The catch path in sendWithRetry reports 204, which is never forwarded.
                        if (code == 200) {
                            TrackingAdapter.trackEvents(StringDecoder.decode(new byte[]{}, 173), params);
                        }

                    }

                });

            } else {

                AppLog.trace(StringDecoder.decode(new byte[]{}, 200),
                        StringResolver.decode(new byte[]{}, 218) + item.getName()
                        + StringResolver.decode(new byte[]{}, 44));

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    // Sends the item on a worker thread, trying up to three times until the server answers 200
    public final void sendWithRetry(final String itemName, final String eventName, final HashMap<String, Object> params, final EventListener listener) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The URL is rebuilt on each attempt. Each non-200 HTTP status uses up one
                    // attempt. After three failures the loop ends without calling the listener.
                    int retries = 3;


                    while (retries > 0) {
                        String builtUrl = encodePayload(itemName);

                        String logStr = StringResolver.decode(new byte[]{}, 99) + itemName
                                + StringDecoder.decode(new byte[]{}, 98) + builtUrl;

                        AppLog.trace(StringResolver.decode(new byte[]{}, 93), logStr);

                        DownloadTask downloadTask = HttpClientManager.getInstance().getUrl(builtUrl);

                        if (200 == downloadTask.getStatusCode()) {

                            String dataStr = StringDecoder.decode(new byte[]{}, 199) + downloadTask.getName();

                            AppLog.debug(StringResolver.decode(new byte[]{}, 107), dataStr);

                            JSONObject object = new JSONObject(downloadTask.getName());

                            // optInt returns 0 when the field is missing or not numeric, so such a
                            // body still reaches the listener, with code 0.
                            int code = object.optInt(StringDecoder.decode(new byte[]{}, 246));

                            listener.onEvent(code, itemName, eventName, params);

                            break;
                        } else {

                            retries--;

                        }
                    }

                    // Runs once after the loop, not between attempts, so the three requests are
                    // sent back to back.
                    Thread.sleep(2000L);
                } catch (Throwable e) {
                    // Any exception, including an unparseable body, is reported as 204 with a null
                    // key and the original params.
                    if (listener != null) {
                        listener.onEvent(204, itemName, null, params);
                    }

                    String exLog = StringDecoder.decode(new byte[]{}, 162) + e;

                    AppLog.verbose(StringDecoder.decode(new byte[]{}, 194), exLog);


                    e.printStackTrace();
                }

            }

        });

    }

    /**
     * Builds a JSON object from the values returned by az, one fixed field and the item name. It
     * returns the az-built prefix joined to StringCodec's encoding of that JSON. A JSONException
     * returns an empty string, which is then passed to getUrl.
     */
    public final String encodePayload(String itemName) {
        try {

            JSONObject jsonObject = new JSONObject();

            jsonObject.put(StringDecoder.decode(new byte[]{}, 62), az.VyoTzdMrdCxOIbNJyt());

            jsonObject.put(StringDecoder.decode(new byte[]{}, 9), az.ohiXS());

            jsonObject.put(StringResolver.decode(new byte[]{}, 159), az.XxrElnXluMFYHJSUVNbW());

            jsonObject.put(StringResolver.decode(new byte[]{}, 75), az.uPtKXRp());

            jsonObject.put(StringResolver.decode(new byte[]{}, 167), az.zfjIUA());

            jsonObject.put(StringResolver.decode(new byte[]{}, 249), StringResolver.decode(new byte[]{}, 218));

            jsonObject.put(StringDecoder.decode(new byte[]{}, 165), itemName);

            String encode = az.PWOoJJYTApWonjGsBtE(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 44));

            return encode + StringCodec.encode(jsonObject.toString());
        } catch (JSONException err) {
            err.printStackTrace();
        }
        return "";

    }

    /**
     * A new formatter is made on each call because SimpleDateFormat is not thread-safe, and this
     * runs on both the timer thread and caller threads. The time zone is the device default, and
     * the locale is Locale.CHINA.
     */
    public final String currentTimeString() {
        Locale locale = Locale.CHINA;

        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 104), locale);

        long time = System.currentTimeMillis();

        return format.format(new Date(time));

    }

    /**
     * Uses java.util.Timer, which runs tasks on its own background thread. Timer ticks therefore
     * run reportEvents at the same time as calls from other threads.
     */
    public final void startTimer() {

        if (scheduled) {
            return;
        }

        scheduled = true;


        if (timer == null) {

            timer = new Timer();
            AppLog.debug(StringDecoder.decode(new byte[]{}, 106), StringResolver.decode(new byte[]{}, 11));

            // Starts 5000 ms after scheduling and repeats every 5000 ms, calling reportEvents with
            // a fixed event name and a null map.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    reportEvents(StringResolver.decode(new byte[]{}, 199), null);

                }
            }, 5000L, 5000L);

        }

    }


    /**
     * Adds the whole seconds since the last tick. For example, a last tick of 1000 with the clock
     * now at 1012 adds 12 to the total and today counters, and to week and month when their checks
     * pass.
     */
    public final void accumulateUsage() {

        if (lastTickSeconds > 0L) {
            long now1 = System.currentTimeMillis() / 1000L;
            long delta = now1 - lastTickSeconds;

            // A zero or negative delta, as after the clock moves back, adds nothing. The tick
            // below still moves to the current time.
            if (delta > 0L) {

                totalSeconds += delta;

                todaySeconds += delta;
                MmkvStore.putLong(StringResolver.decode(new byte[]{}, 145), todaySeconds);

                if (isToday()) {

                    weekSeconds += delta;
                    MmkvStore.putLong(StringResolver.decode(new byte[]{}, 62), weekSeconds);

                }

                if (isWithinDay()) {

                    monthSeconds += delta;
                    MmkvStore.putLong(StringResolver.decode(new byte[]{}, 141), monthSeconds);

                }

            }

            // Updated even when nothing was added, so the next interval is measured from now.
            lastTickSeconds = System.currentTimeMillis() / 1000L;

        }

    }

    /**
     * Must run before accumulateUsage can count anything, because it is the only place here that
     * sets lastTickSeconds to a non-zero value. Time before this call is never counted.
     */
    public void loadState() {

        String strTime = MmkvStore.getString(StringResolver.decode(new byte[]{}, 128), "");

        // Stores today's formatted date only when the checked string is empty; an existing value
        // is left alone.
        if (TextUtils.isEmpty(strTime)) {
            String stateStarted = currentTimeString();
            MmkvStore.putString(StringResolver.decode(new byte[]{}, 26), stateStarted);
        }

        lastTickSeconds = System.currentTimeMillis() / 1000L;

        todaySeconds = MmkvStore.getLong(StringResolver.decode(new byte[]{}, 215), 0L);
        weekSeconds = MmkvStore.getLong(StringResolver.decode(new byte[]{}, 51), 0L);
        monthSeconds = MmkvStore.getLong(StringDecoder.decode(new byte[]{}, 121), 0L);
        // When the 24-hour window checked by isWithinDay has passed, the month counter starts from
        // 0 in memory and a stored long is reset to 0.
        if (!isWithinDay()) {
            monthSeconds = 0L;
            MmkvStore.putLong(StringResolver.decode(new byte[]{}, 35), 0L);
        }

        String seconds = StringResolver.decode(new byte[]{}, 54) + lastTickSeconds
                + StringResolver.decode(new byte[]{}, 92) + todaySeconds
                + StringDecoder.decode(new byte[]{}, 238) + weekSeconds
                + StringResolver.decode(new byte[]{}, 101) + monthSeconds;

        AppLog.trace(StringResolver.decode(new byte[]{}, 4), seconds);

    }

}
