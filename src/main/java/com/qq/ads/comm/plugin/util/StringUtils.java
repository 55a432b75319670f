/*
 * Joins two strings with a separator only when their combined length stays within a limit read
 * from the SDK settings, default 2000. Otherwise it keeps the first string, logs both strings and
 * reports an event. A third helper checks input through StringOps.matches.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.EventReporter;

import app.strings.StringTableA;
import app.strings.StringTableB;

public class StringUtils {
    public static String concatWithLimit(String str, String append) {
        // If either argument is empty, str is returned unchanged, with no limit check and no
        // report.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(append)) {
            return str;
        }
        int sdkLogLimit = GDTADManager.getInstance().getSM().getInteger(StringTableA.decode(new byte[]{}, 200), 2000);
        // The separator is not counted toward the limit: with a limit of 2000, 1500 plus 500
        // characters still join, while 1500 plus 501 returns str unchanged and reports event
        // 100022.
        if (str.length() + append.length() <= sdkLogLimit) {
            return StringOps.combine(str, StringTableB.decode(new byte[]{}, 78), append);
        }
        Logger.log(StringTableA.decode(new byte[]{}, 135), StringTableB.decode(new byte[]{}, 103), new Object[]{str, append});
        EventReporter.report(100022, null);
        return str;
    }

    public static boolean isValidInput(String str) {
        return StringOps.matches(str, StringTableA.decode(new byte[]{}, 238), StringTableA.decode(new byte[]{}, 202));
    }

    public static String concatWithLimitChecked(String str, String append) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(append)) {
            return str;
        }
        // Same flow as concatWithLimit, but with its own setting key, separator, log arguments and
        // event code 100162.
        int sdkLogLimit = GDTADManager.getInstance().getSM().getInteger(StringTableB.decode(new byte[]{}, 212), 2000);
        if (str.length() + append.length() <= sdkLogLimit) {
            return StringOps.combine(str, StringTableA.decode(new byte[]{}, 11), append);
        }
        Logger.log(StringTableA.decode(new byte[]{}, 225), StringTableA.decode(new byte[]{}, 202), new Object[]{str, append});
        EventReporter.report(100162, null);
        return str;
    }
}
