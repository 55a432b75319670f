/*
 * Static helpers about the app's own package: the size of its APK file at sourceDir, whether it
 * carries FLAG_SYSTEM, and whether it is the package the system resolves for a fixed intent action
 * and category. A null context gives 0 or false.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import app.strings.StringDecoder2;

import java.io.File;

public class PackageUtil {
  public static long getApkSize(Context context) {
    if (context != null) {
      try {
        // Any failure, such as a missing package entry, is logged, and the method returns 0.
        ApplicationInfo applicationInfo = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        File apkFile = new File(applicationInfo.sourceDir);
        return apkFile.length();
      } catch (Exception e) {
        Logger.logMessageFormat(StringDecoder2.decode(new byte[]{}, 59) + e.getMessage(), new Object[0]);
      }
    }
    return 0;
  }

  public static boolean isSystemApp(Context context) {
    // The flag test is bitwise, because flags packs many ApplicationInfo bits into one int.
    return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
  }

  // True when this app is the one that resolves the intent by default.
  public static boolean isDefaultBrowser(Context context) {
    if (context == null) {
      return false;
    }

    String currentPackageName = context.getApplicationInfo().packageName;
    if (TextUtils.isEmpty(currentPackageName)){
      return false;
    }

    Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 157));
    intent.addCategory(StringDecoder2.decode(new byte[]{}, 85));
    // With flags 0, resolveActivity returns the single activity the system would choose, or null
    // when nothing matches, which leaves match false.
    ResolveInfo resolveInfo = context.getPackageManager()
        .resolveActivity(intent, 0);

    boolean match = false;

    if (resolveInfo != null && resolveInfo.activityInfo != null) {
      match = currentPackageName.equals(resolveInfo.activityInfo.packageName);
    }

    return match;
  }
}
