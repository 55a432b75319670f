// Stand-in for the GDT SDK app-download manager: reports only whether a package is installed.
package com.qq.e.comm.plugin.apkmanager;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apkmanager.check.AppInstallChecker;

public class ApkManager {
    public static final int STATUS_NOT_INSTALLED = 0;
    public static final int STATUS_INSTALLED = 1;
    private static final ApkManager INSTANCE = new ApkManager();

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    // The download manager is not rebuilt: nothing to start.
    public void init() {
    }

    public int getStatus(String packageName) {
        return AppInstallChecker.isInstalled(GDTADManager.getInstance().getAppContext(), packageName)
                ? STATUS_INSTALLED : STATUS_NOT_INSTALLED;
    }
}
