/*
 * Reports which ids from a settings-supplied list belong to packages installed on the device.
 * getInstalledAppIds reads the raw list from the ad manager's settings and splits it into entries.
 * parseIdMap turns each entry into an integer id and a package name, and joinAvailableIds keeps
 * the ids whose package is installed and joins them into one string. The last raw input and its
 * result are kept in two volatile fields, so an unchanged list is not parsed again, and any
 * exception yields an empty string.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

public class AppIdUtil {

    private static volatile String cachedResult;
    private static volatile String cachedInput;

    public static String getInstalledAppIds() {
        String ret = "";
        try {
            Context context = GDTADManager.getInstance().getAppContext();
            String idPackageList = GDTADManager.getInstance().getSM().getString(StringDecoder2.decode(new byte[]{},163));
            if (!TextUtils.isEmpty(idPackageList)) {
                // The cache is keyed on the whole raw string, so any change to it, even a change
                // in order, forces a full re-parse.
                if (cachedInput != null && cachedInput.equals(idPackageList)) {
                    // 本次输入的字段和之前解析用到的字段一致，使用已解析的数据
                    Logger.logFormat(StringDecoder.decode(new byte[]{},246), new Object[0]);
                    return cachedResult;
                } else {
                    // With a null context, ret stays empty and nothing is cached, so the next call
                    // tries again.
                    if (context != null && !TextUtils.isEmpty(idPackageList)) {
                        String[] packageAndAppId = idPackageList.split(StringDecoder.decode(new byte[]{},103));
                        Map<Integer, String> maps = parseIdMap(packageAndAppId);
                        ret = joinAvailableIds(context, maps);
                        cachedResult = ret;
                        cachedInput = idPackageList;
                    }
                }
            }
        } catch (Throwable e) {
        }
        return ret;
    }

    private static String joinAvailableIds(Context context, Map<Integer, String> maps) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, String> entry : maps.entrySet()) {
            if (com.qq.e.comm.plugin.apkmanager.check.AppInstallChecker.isInstalled(context, entry.getValue())) {
                sb.append(StringDecoder2.decode(new byte[]{},254)).append(entry.getKey());
            }
        }
        // The first character is cut off because a separator is appended before every id,
        // including the first; if no package is installed the result is an empty string.
        return sb.length() > 1 ? sb.substring(1) : "";
    }

    @SuppressLint("UseSparseArrays")
    private static Map<Integer, String> parseIdMap(String[] split) {
        Map<Integer, String> maps = new HashMap<Integer, String>();
        for (String data : split) {
            if (TextUtils.isEmpty(data)) {
                continue;
            }
            // Entries that do not split into exactly two parts are skipped, and a non-numeric id
            // is dropped by the catch. A repeated id keeps the last package seen, and because
            // HashMap has no defined order, the order of the joined ids is not fixed.
            String[] pair = data.split(StringDecoder2.decode(new byte[]{},205));
            if (pair.length == 2) {
                try {
                    maps.put(Integer.parseInt(pair[0]), pair[1]);
                } catch (Throwable e) {
                }
            }
        }
        return maps;
    }
}
