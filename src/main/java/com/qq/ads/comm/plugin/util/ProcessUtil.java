/*
 * Identifies the current process and builds key-value data for reports. getProcessName matches
 * this process's pid against the running app processes. isMainProcess compares that name with the
 * package name, and buildThreadInfo puts the pid, process name, thread id and thread name into
 * JSON. The two build*Params methods copy login or account fields from their input into a
 * ReportExtras, and return null for null input.
 */
package com.qq.ads.comm.plugin.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.ad.AdInfoCore;
import com.qq.e.comm.plugin.report.ReportExtras;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessUtil {

    public static int getDefaultValue() {
        return 1;
    }

    public static ReportExtras buildLoginParams(LoadAdParams loadAdParams) {
        if (loadAdParams == null) {
            return null;
        }

        // Each put returns the ReportExtras, so the four login fields chain into the one returned
        // object.
        return new ReportExtras().put(StringDecoder2.decode(new byte[]{}, 62), loadAdParams.getLoginAppId()).
            put(StringDecoder2.decode(new byte[]{}, 105), loadAdParams.getLoginType()).
            put(StringDecoder2.decode(new byte[]{}, 54), loadAdParams.getLoginOpenid()).
            put(StringDecoder2.decode(new byte[]{}, 43), loadAdParams.getExtraInfo());
    }

    public static ReportExtras buildAccountParams(AdInfoCore adConfig) {
        if (adConfig == null) {
            return null;
        }

        return new ReportExtras().put(StringDecoder.decode(new byte[]{}, 211), adConfig.getAccountAppId()).
            put(StringDecoder.decode(new byte[]{}, 105), adConfig.getAccountType()).
            put(StringDecoder.decode(new byte[]{}, 232), adConfig.getAccountOpenId()).
            put(StringDecoder2.decode(new byte[]{}, 117), adConfig.getAccountExtraInfo());
    }

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        // getRunningAppProcesses may return null; that case falls through to the fixed fallback
        // name.
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = ((ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 248))).getRunningAppProcesses();
        if (runningProcesses != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> runningProcessIterator = runningProcesses.iterator();
            while (runningProcessIterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo next = runningProcessIterator.next();
                if (next.pid == pid) {
                    return next.processName;
                }
            }
        }
        // Returned when no entry has this pid. isMainProcess then compares the fallback with the
        // package name.
        return StringDecoder2.decode(new byte[]{}, 84);
    }

    public static JSONObject buildThreadInfo(Context context, Object target) {
        JSONObject threadObj = new JSONObject();
        try {
            threadObj.put(StringDecoder2.decode(new byte[]{}, 240), android.os.Process.myPid());
            threadObj.put(StringDecoder.decode(new byte[]{}, 84), ProcessUtil.getProcessName(context));
            threadObj.put(StringDecoder.decode(new byte[]{}, 55), Thread.currentThread().getId());
            threadObj.put(StringDecoder2.decode(new byte[]{}, 184), Thread.currentThread().getName());
            if (target != null) {
                // The target's hashCode is added only when a target is given. Without one, the
                // object holds four keys.
                threadObj.put(StringDecoder2.decode(new byte[]{}, 93), target.hashCode());
            }
        } catch (JSONException e) {
            // A JSONException is logged, not thrown; keys put before the failure stay in the
            // returned object.
            e.printStackTrace();
        }
        return threadObj;
    }

    public static boolean isMainProcess(Context context) {
        String mainProcess = context.getApplicationContext().getPackageName();
        String processName = getProcessName(context);
        // TextUtils.equals is null-safe, so a null on either side gives false rather than an
        // exception.
        return TextUtils.equals(mainProcess, processName);
    }

}
