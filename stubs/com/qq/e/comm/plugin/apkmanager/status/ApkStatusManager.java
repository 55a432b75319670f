// Stand-in for the GDT ad SDK's ApkStatusManager (vendor code not served by any registry).
package com.qq.e.comm.plugin.apkmanager.status;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.check.AppInstallChecker;

public class ApkStatusManager {
    private static final ApkStatusManager INSTANCE = new ApkStatusManager();

    public static ApkStatusManager getInstance() {
        return INSTANCE;
    }

    public int getApkState(Context context, String packageName) {
        return AppInstallChecker.isInstalled(context, packageName) ? ApkManager.STATUS_INSTALLED
                : ApkManager.STATUS_NOT_INSTALLED;
    }
}
