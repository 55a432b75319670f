/*
 * Looks up the installed versionName of a package through the app context's PackageManager and
 * returns null on any failure. Each failure is reported as event 100192 with its own code from 1
 * to 5, and all but the empty-name case carry the package name in the extras.
 * getDefaultVersionName queries one fixed package, with a report weight read from the SM settings.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportExtras;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.Random;

public class AppVersionUtil {
  // Returns the installed version name of the package, or null. Failures are reported;
  // a missing package only with a probability of weight / 10000.
  private static String getVersionName(String packageName, int weight) {
    ReportExtras extras = new ReportExtras();
    String version = null;
    if (TextUtils.isEmpty(packageName)) {
      Logger.logMessage(StringDecoder.decode(new byte[]{}, 227));
      EventReporter.report(100192, null, 1, extras);
    } else {
      extras.put(StringDecoder.decode(new byte[]{}, 169), packageName);
      Context context = GDTADManager.getInstance().getAppContext();
      if (context == null) {
        Logger.logMessage(StringDecoder.decode(new byte[]{}, 80) + packageName);
        EventReporter.report(100192, null, 2, extras);
      } else {
        // The do/while(false) lets break skip the lookup once a null PackageManager is reported,
        // so control falls through to return null.
        do {
          try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
              Logger.logMessage(StringDecoder2.decode(new byte[]{}, 50) + packageName);
              EventReporter.report(100192, null, 3, extras);
              break;
            }
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
              version = packageInfo.versionName;
            } else {
              Logger.logMessage(StringDecoder.decode(new byte[]{}, 94) + packageName);
              EventReporter.report(100192, null, 4, extras);
            }
          } catch (PackageManager.NameNotFoundException e) {
            Logger.log(StringDecoder.decode(new byte[]{}, 192), e.toString());
            // r is uniform in 0..9999, so the default weight of 1000 reports about 10% of
            // missing-package cases. A weight of 10000 or more always reports, and 0 or less never
            // does.
            Random random = new Random();
            int r = random.nextInt(10000);
            if (r < weight) {
              EventReporter.report(100192, null, 5, extras);
            }
          }
        } while (false);
      }
    }
    return version;
  }

  public static String getDefaultVersionName() {
    int defaultVersionNameAppVersionReportWeight =
        GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 0), 1000);
    return getVersionName(StringDecoder2.decode(new byte[]{}, 199), defaultVersionNameAppVersionReportWeight);
  }
}
