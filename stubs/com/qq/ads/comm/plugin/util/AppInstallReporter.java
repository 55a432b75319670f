// Stand-in for the GDT SDK installed-app report: counts and install times, sent to the event reporter.
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.qq.e.comm.plugin.adcore.LoadParams;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.report.ReportParams;

public class AppInstallReporter {
    public static void reportInstalledApps(Context context) {
        int count = context.getPackageManager().getInstalledPackages(0).size();
        EventReporter.reportWithValue(1130030, null, count);
    }

    public static void reportInstallTimeOf(Context context, String packageName, LoadParams params, String posId) {
        try {
            long installed = context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
            EventReporter.report(1130031, new ReportParams().setSlotId(posId), 0, new ReportExtras()
                    .put("package", packageName).put("installed", Long.valueOf(installed)));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
