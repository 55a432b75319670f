/*
 * Keeps a network-corrected wall clock. syncWithHosts tries each host in turn on a background task
 * and, on the first success, records an anchor pair of corrected wall time and monotonic elapsed
 * time. getDate then projects the current time from that anchor, so later changes to the device
 * clock do not shift it. Until a sync succeeds, getDate falls back to the device clock.
 */
package app.ads.util.runtime;

import android.os.SystemClock;

import java.util.Date;

import app.ads.sdk.util.concurrent.TaskExecutor;
import app.strings.StringDecoder;

public class NetworkTimeUtils {
    public String[] hosts;
    public static String TAG = "DNTimeUtils";
    public static NetworkTimeUtils instance;
    public long baseTime;
    public long baseElapsed;
    public boolean synced = false;

    public NetworkTimeUtils() {
        // hosts starts empty, so syncWithHosts finds nothing to query and synced stays false until
        // the array is replaced.
        this.hosts = new String[]{};
    }

    public static NetworkTimeUtils getInstance() {
        if (instance == null) {
            instance = new NetworkTimeUtils();
        }
        return instance;
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public Date getDate() {
        long now = SystemClock.elapsedRealtime();
        long elapsedAtSync = this.baseElapsed;
        if (elapsedAtSync == 0) {
            // With no anchor yet, the two elapsedRealtime reads nearly cancel, giving roughly
            // System.currentTimeMillis(); with an anchor of 1,000,000 ms taken at elapsed 5,000, a
            // call at elapsed 8,000 returns 1,003,000.
            return new Date((System.currentTimeMillis() - SystemClock.elapsedRealtime()) + now);
        }
        return new Date((now - elapsedAtSync) + this.baseTime);
    }

    // Anchors the clock to the first host that answers the NTP request
    public void syncWithHosts() {
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                NtpClient tmp = new NtpClient();
                for (String s : hosts) {
                    // A false return moves on to the next host; the first success ends the loop,
                    // so later hosts are never asked.
                    if (tmp.requestTime(s, 30000)) {
                        long networkMillis = tmp.getSyncedTime() + SystemClock.elapsedRealtime() - tmp.getLastSyncRealtime();
                        long networkSeconds = networkMillis / 1000L;
                        String content = StringDecoder.decode(new byte[]{}, 133) + networkSeconds;
                        AppLog.debug(TAG, content);
                        baseElapsed = SystemClock.elapsedRealtime();
                        // The anchor is device time plus the measured offset, paired with the
                        // elapsed time read just before, so later elapsed deltas advance it.
                        baseTime = System.currentTimeMillis() + tmp.getClockOffset();

                        synced = true;
                        break;
                    }
                }
            }
        });
    }
}
