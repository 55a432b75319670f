/*
 * Counts reported events and sends derived events through reportEvent, which forwards each one to
 * EventCache and to EventReporter. recordEvent raises the call and error counters, then fires
 * milestone reports at exact counts. It also watches a sliding list of values for bursts of ten
 * calls and marks ring slots as pending. recordSlot marks slots as handled, and when six are
 * pending the ring is reset and reportBlocked fires. checkRateLimit separately counts calls per
 * window and reports when more than 100 arrive.
 */
package ad.nativeproxy;

import android.text.TextUtils;

import app.base.Singleton;
import app.ads.util.runtime.AppLog;
import ads.sdk.runtime.EventCache;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import com.reyun.tracking.utils.az;
import com.tpmsim.EventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 报表管理单例
 */
public class ReportManager extends Singleton {

    /**
     * 环形缓冲区游标
     */
    public int ringCursor;
    /**
     * 调用次数计数器
     */
    public int callCount;
    /**
     * 错误次数计数器
     */
    public int errorCount;
    /**
     * 积压事件计数器
     */
    public int pendingCount;

    /**
     * 环形槽位状态数组（16 个槽位）
     * 0: 空闲
     */
    public final int[] slots = new int[16];

    /**
     * requestCount counts allowed checkRateLimit calls in the current window, and lastTime holds
     * the az.rFLSK() value at which that window started.
     */
    public int requestCount;
    public long lastTime;
    /**
     * Holds at most nine az.rFLSK() values, which recordEvent uses for burst detection.
     */
    public ArrayList<Long> timestamps = new ArrayList<>();

    /**
     * 单例实例
     */
    public static final ReportManager instance = new ReportManager();

    /**
     * 获取单例实例
     *
     * @return ReportManager实例
     */
    public static ReportManager getInstance2() {
        // The instance is created when the class is initialised, so every caller shares the same
        // counters and ring.
        return instance;
    }

    public void reportState() {
        // Matching is on exact equality: with one increment per recordEvent call, reaching 20
        // reports once, and 21 reports nothing.
        switch (callCount) {
            case 20:
                report(StringDecoder2.decode(new byte[]{},57));
                break;
            case 30:
                report(StringDecoder.decode(new byte[]{},11));
                break;
            case 40:
                report(StringDecoder2.decode(new byte[]{},55));
                break;
            case 50:
                report(StringDecoder2.decode(new byte[]{},73));
                break;
        }
        switch (errorCount) {
            case 10:
                report(StringDecoder2.decode(new byte[]{},69));
                break;
            case 20:
                report(StringDecoder2.decode(new byte[]{},103));
                break;
            case 30:
                report(StringDecoder.decode(new byte[]{},52));
                break;
        }
    }

    /**
     * 检查事件名是否允许上报
     * @param eventName 事件名
     * @return true表示允许, false表示跳过
     */
    public final boolean isAllowed(String eventName) {
        // Null and empty names are rejected before lowercasing.
        if (TextUtils.isEmpty(eventName)) {
            return false;
        }
        String lowerCaseName = eventName.toLowerCase();
        // Matching is a case-insensitive substring test, so a name containing any of the three
        // fragments is skipped.
        return !lowerCaseName.contains(StringDecoder.decode(new byte[]{},208))
                && !lowerCaseName.contains(StringDecoder.decode(new byte[]{},2))
                && !lowerCaseName.contains(StringDecoder.decode(new byte[]{},168));
    }

    /**
     * 上报环形缓冲区积压超限事件
     */
    public final void reportBlocked() {
        report(StringDecoder2.decode(new byte[]{},191));
        AppLog.verbose(StringDecoder2.decode(new byte[]{},175), StringDecoder.decode(new byte[]{},96));
    }

    public void recordEvent(String eventName) {
        // Every call counts, but errorCount grows only for one specific event name.
        callCount = callCount+1;
        if (eventName.equals(StringDecoder.decode(new byte[]{},117))) {
            errorCount = errorCount+1;
        }
        // The first nine calls just store the current value. On the tenth, the value is compared
        // with the oldest stored one.
        if (timestamps.size() < 9) {
            timestamps.add(az.rFLSK());
        } else if (timestamps.size() == 9) {
            // For example, with a stored oldest value of 0, a current value of 150 is within 180,
            // so the list is cleared and a report fires. A current value of 200 instead drops the
            // oldest and appends.
            if (az.rFLSK() - timestamps.get(0) <= 180) {
                timestamps.clear();
                report(StringDecoder2.decode(new byte[]{},10));
            } else {
                timestamps.remove(0);
                timestamps.add(az.rFLSK());
            }
        }
        // Milestones are checked after both counters have been updated for this call.
        reportState();

        if (isAllowed(eventName)) {
            // The slots monitor guards the ring, cursor and pending count together with
            // recordSlot. The counters above are updated outside it.
            synchronized (slots) {
                AppLog.debug(StringDecoder2.decode(new byte[]{},131),
                        StringDecoder2.decode(new byte[]{},165) + ringCursor + StringDecoder.decode(new byte[]{},71) + pendingCount);

                // 写满一轮后，检查下一个槽位的状态
                int prevReentry = ringCursor < 16 ? 0 : (ringCursor + 1) % 16;
                // Until the cursor reaches 16, slot 0 is checked; after that, the slot following
                // the one being written is checked. For example, from a fresh ring the first call
                // finds slot 0 empty, so pending becomes 1. The second call then finds slot 0
                // already marked 2 and leaves pending unchanged.
                if (slots[prevReentry] != 2) {
                    pendingCount++;
                }
                // 2 marks a slot written by recordEvent, and recordSlot overwrites slots with 1.
                slots[ringCursor % 16] = 2;

                ringCursor++;
                AppLog.debug(StringDecoder2.decode(new byte[]{},82),
                        StringDecoder2.decode(new byte[]{},240) + ringCursor + StringDecoder.decode(new byte[]{},197) + pendingCount);

                // Once six are pending, one blocked report is sent and the cursor, count and every
                // slot return to zero.
                if (pendingCount >= 6) {
                    reportBlocked();
                    ringCursor = 0;
                    pendingCount = 0;
                    // Copying a fresh zeroed array clears all 16 slots in place, without replacing
                    // the final array.
                    System.arraycopy(new int[16], 0, slots, 0, 16);
                }
            }
        }
    }

    /**
     * 上报参数
     * @param adParams 参数
     */
    public void reportParams(Map<String, String> adParams) {
        // Parameters are sent under a fixed event name, then a fixed verbose line is logged.
        reportEvent(StringDecoder.decode(new byte[]{},35), adParams);
        AppLog.verbose(StringDecoder.decode(new byte[]{},61), StringDecoder2.decode(new byte[]{},218));
    }

    /**
     * 上报每分钟请求超限事件
     */
    public final void reportLimitExceeded() {
        report(StringDecoder.decode(new byte[]{},57));
        AppLog.verbose(StringDecoder2.decode(new byte[]{},99), StringDecoder2.decode(new byte[]{},30));
    }

    public void report(String eventName) {
        reportEvent(eventName, null);
    }

    /**
     * 发送事件到各渠道
     * @param eventName 事件名
     * @param eventParams 事件参数
     */
    public void reportEvent(String eventName, Map<String, String> eventParams) {
        // With parameters, EventCache receives the full event; without them, it receives just the
        // name.
        if (eventParams != null) {
            EventCache.sendEvent(eventName, eventParams);
        } else {
            EventCache.sendSimpleEvent(eventName);
        }
        try {
            Map<String, Object> map = new HashMap<>();
            if (null != eventParams) {
                // The map is copied into an Object-valued map, which stays empty when no
                // parameters were given.
                map.putAll(eventParams);
            }
            // Exceptions from EventReporter are ignored. Those from EventCache above are not
            // caught and reach the caller.
            EventReporter.reportEventMap(eventName, map);
        } catch (Exception e) {
        }
    }

    /**
     * 记录事件槽位
     * @param eventName 事件名
     */
    public void recordSlot(String eventName) {
        // This is the counterpart of recordEvent: it checks the same slot choice but reduces the
        // pending count and marks slots with 1.
        if (isAllowed(eventName)) {
            synchronized (slots) {
                AppLog.debug(StringDecoder.decode(new byte[]{},160),
                        StringDecoder.decode(new byte[]{0x0c,0x63,0x0d,0x64,0x10,0x7f,0x0d,0x5e,0x36,0x59,0x2e,0x0e,0x2e,0x0e,0x6d,0x01,0x68,0x0b,0x60,0x21,0x4f,0x2b,0x78,0x10,0x7f,0x08,0x4b,0x24,0x51,0x3f,0x4b,0x38,0x18,0x25,0x05},97) + ringCursor + StringDecoder2.decode(new byte[]{},98) + pendingCount);

                int prevReentry = ringCursor < 16 ? 0 : (ringCursor + 1) % 16;
                // The count drops only if the checked slot was last written by recordEvent.
                if (slots[prevReentry] == 2) {
                    pendingCount--;
                }

                slots[ringCursor % 16] = 1;
                ringCursor++;
            }
        }
    }

    /**
     * 检查是否超过每分钟请求限制
     * @param eventName 事件名
     */
    public void checkRateLimit(String eventName) {
        if (isAllowed(eventName)) {
            AppLog.debug(StringDecoder2.decode(new byte[]{},153), StringDecoder.decode(new byte[]{},250) + requestCount + StringDecoder2.decode(new byte[]{},29) + lastTime);
            long currentTime = az.rFLSK();
            // A new window starts when more than 60 * 1000 has passed since lastTime, or when the
            // current value is below lastTime.
            if (currentTime - lastTime > 60 * 1000 || currentTime - lastTime < 0) {
                lastTime = az.rFLSK();
                requestCount = 0;
            }

            requestCount++;
            // In one window, calls 1 to 100 pass, and the 101st resets the count, restarts the
            // window and sends one limit report.
            if (requestCount > 100) {
                lastTime = az.rFLSK();
                requestCount = 0;
                reportLimitExceeded();
            }
        }
    }
}
