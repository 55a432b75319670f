// Stand-in for the GDT ad SDK's ReportValueMapper (vendor code not served by any registry).
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.adcore.LoadParams;

public class ReportValueMapper {
    public static int toReportValue(LoadParams params) {
        return params == null || params.getAdType() == null ? 0 : params.getAdType().getCode();
    }
}
