/*
 * Reports, at most once per class load for each of two identifiers, whether reading it is allowed
 * according to GlobalSetting, and logs the status it sends.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.report.EventReporter;

import app.strings.StringTableA;
import app.strings.StringTableB;

public class PermissionReporter {
    /**
     * These once-only flags are set before the report is sent and are never cleared, so each later
     * call only logs.
     */
    private static boolean deviceIdReported;
    private static boolean androidIdReported;
    private static final String TAG = StringTableB.decode(new byte[]{}, 241);

    public static void reportAndroidIdPermission() {
        if (androidIdReported) {
            Logger.log(TAG, StringTableA.decode(new byte[]{}, 211));
            return;
        }
        androidIdReported = true;
        // Status encoding: allowed gives 1, refused gives 2 and an unset (null) setting gives -1;
        // the initial 1 is always overwritten.
        int status = 1;
        Boolean agree = GlobalSetting.getAgreeReadAndroidId();
        if (agree != null) {
            status = agree ? 1 : 2;
        } else {
            status = -1;
        }
        Logger.log(TAG, StringTableA.decode(new byte[]{}, 79) + status);
        // Sent with null params and the status as the third argument.
        EventReporter.report(1130036, null, status);
    }

    public static void reportDeviceIdPermission() {
        if (deviceIdReported) {
            Logger.log(TAG, StringTableA.decode(new byte[]{}, 119));
            return;
        }
        deviceIdReported = true;
        int status = 1;
        Boolean agree = GlobalSetting.getAgreeReadDeviceId();
        if (agree != null) {
            status = agree ? 1 : 2;
        } else {
            status = -1;
        }
        Logger.log(TAG, StringTableB.decode(new byte[]{}, 21) + status);
        EventReporter.report(1130035, null, status);
    }

}
