// Stand-in for the GDT SDK timing statistics: logged beside the events.
package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;
import android.util.Log;

import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportParams;

public class StatisticsHelper {
    public static void recordDuration(ReportParams params, long start) {
        recordDuration(params, start, SystemClock.elapsedRealtime());
    }

    public static void recordDuration(ReportParams params, long start, long end) {
        Log.d(EventReporter.TAG, "duration " + (end - start) + " " + params);
    }

    public static void recordStageDuration(ReportParams params, long duration) {
        Log.d(EventReporter.TAG, "stage " + duration + " " + params);
    }

    public static void recordEndTime(ReportParams params, long time) {
        Log.d(EventReporter.TAG, "end " + time + " " + params);
    }

    public static void recordExposureDelay(ReportParams params, long delay) {
        Log.d(EventReporter.TAG, "exposure delay " + delay + " " + params);
    }
}
