// Stand-in for the GDT ad SDK's AppInfoReader (vendor code not served by any registry).
package com.qq.e.comm.plugin.apkmanager.info;

import android.content.Context;

public class AppInfoReader {
    // The version name of an installed package, or "" when it is not installed.
    public static String read(Context context, String packageName) {
        try {
            String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
