/*
 * Tracks first and last launch times persisted in MMKV, and reports elapsed time since each. init
 * must run on each launch before the getters mean anything: it reads a stored first-launch time
 * and, when none is stored (zero), writes and uses now. It then records now as the last launch.
 */
package app.ads.util.runtime;

import app.base.Singleton;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class TimeSyncState extends Singleton {
    public long firstLaunchTime;
    public long lastLaunchTime;

    public static TimeSyncState getShared() {
        return (TimeSyncState) getInstance(TimeSyncState.class);
    }

    public int getSecondsSinceLastLaunch() {
        long l2 = System.currentTimeMillis();
        long l1 = lastLaunchTime;
        // A clock moved backwards gives 0; otherwise division truncates, so 90,500 ms gives 90
        // seconds.
        return (l2 > l1) ? (int) ((l2 - l1) / 1000L) : 0;
    }

    public long getMillisSinceFirstLaunch() {
        long l2 = System.currentTimeMillis();
        long l1 = firstLaunchTime;
        return (l2 > l1) ? (l2 - l1) : 0L;
    }

    public void init() {
        long l2 = System.currentTimeMillis();
        long l1 = MmkvStore.getLong(StringDecoder2.decode(new byte[]{}, 195), 0L);
        firstLaunchTime = l1;
        if (0L == l1) {
            MmkvStore.putLong(StringDecoder.decode(new byte[]{}, 139), l2);
            firstLaunchTime = l2;
        }
        l1 = MmkvStore.getLong(StringDecoder.decode(new byte[]{}, 204), 0L);
        int comparison = 0L < l1 ? -1 : 0L == l1 ? 0 : 1;
        // After init, lastLaunchTime is this launch's time, so getSecondsSinceLastLaunch measures
        // from the current launch.
        MmkvStore.putLong(StringDecoder.decode(new byte[]{}, 42), l2);
        lastLaunchTime = l2;
    }
}
