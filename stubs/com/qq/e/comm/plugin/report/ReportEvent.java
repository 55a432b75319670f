// Stand-in for the GDT ad SDK's ReportEvent (vendor code not served by any registry).
package com.qq.e.comm.plugin.report;

public class ReportEvent {
    final int id;
    long timestamp;
    int code;
    ReportParams params;
    ReportExtras extras;

    public ReportEvent(int id) {
        this.id = id;
        this.timestamp = System.currentTimeMillis();
    }

    public ReportEvent setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public ReportEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public ReportEvent setParams(ReportParams params) {
        this.params = params;
        return this;
    }

    public ReportEvent setExtras(ReportExtras extras) {
        this.extras = extras;
        return this;
    }
}
