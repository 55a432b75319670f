// Stand-in for the GDT SDK load-error statistic: handed to the event reporter (event 1 preloaded, 0 not).
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportParams;

public class LoadErrorReporter {
    public static void report(ReportParams params, int code, boolean preloaded) {
        EventReporter.reportWithCode(preloaded ? 1 : 0, params, code);
    }
}
