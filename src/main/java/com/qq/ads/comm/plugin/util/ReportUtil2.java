/*
 * Sends two kinds of report event, 2020001 and 2020002. Each carries the attempt timestamp, a
 * code, the caller's ReportParams and the message as an extra, and the first also adds the current
 * network connection value.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.report.ReportParams;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class ReportUtil2 {

    public static void reportWithNetworkType(long attemptTs, int code, String message, ReportParams reportParams) {
        ReportEvent reportV2 = new ReportEvent(2020001).setTimestamp(attemptTs).setCode(code);
        reportV2.setParams(reportParams);

        // The network type is read when the report is sent, not at attemptTs, so it may differ
        // from the type during the attempt.
        int networkType = GDTADManager.getInstance().getDeviceStatus().getNetworkType().getConnValue();
        ReportExtras extras = new ReportExtras().put(StringDecoder.decode(new byte[]{}, 12), Integer.valueOf(networkType)).
            put(StringDecoder2.decode(new byte[]{}, 57), message);
        reportV2.setExtras(extras);
        EventReporter.report(reportV2);
    }

    public static void reportMessage(long attemptTs, int code, String message, ReportParams reportParams) {
        ReportEvent reportV2 = new ReportEvent(2020002).setTimestamp(attemptTs).setCode(code);
        reportV2.setParams(reportParams);

        // Unlike reportWithNetworkType, only the message goes into the extras, under its own key.
        ReportExtras extras = new ReportExtras().put(StringDecoder2.decode(new byte[]{}, 58), message);
        reportV2.setExtras(extras);
        EventReporter.report(reportV2);
    }
}
