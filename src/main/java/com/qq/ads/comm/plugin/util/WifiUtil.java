/*
 * Reads Wi-Fi data: the connected network's SSID and a list of nearby access points.
 * getWifiScanList checks a permission, fetches the scan results and times that fetch. Slow fetches
 * are reported through reportScanTime. It then sorts the results by signal strength and formats at
 * most capacity entries as BSSID plus level. Both getters log any exception and return null
 * instead of throwing.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.qq.e.comm.plugin.report.EventReporter;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class WifiUtil {

    public static String getWifiSsid(Context context) {
        String ssid = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, 241));
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    ssid = connectionInfo.getSSID();
                    Logger.log(StringDecoder.decode(new byte[]{}, 203) + ssid, new Object[0]);
                    // From API 17 the SSID can come back wrapped; when both the fixed prefix and
                    // suffix match, one character is stripped from each end.
                    if (Build.VERSION.SDK_INT >= 17) {
                        if (ssid != null && ssid.startsWith(StringDecoder.decode(new byte[]{}, 32)) && ssid.endsWith(StringDecoder2.decode(new byte[]{}, 216))) {
                            ssid = ssid.substring(1, ssid.length() - 1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(StringDecoder.decode(new byte[]{}, 101) + e.getMessage(), new Object[0]);
        }
        return ssid;
    }

    public static List<String> getWifiScanList(Context context, int capacity) {
        // The result stays null, not an empty list, when permission is missing, there are no
        // results, or an exception occurs before the list is built.
        List<String> ret = null;
        if (!PermissionUtil.hasPermission(context)) {
            return ret;
        }
        try {
            long s = System.currentTimeMillis();
            WifiManager wifiManager = (WifiManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 199));
            List<ScanResult> scanList = wifiManager.getScanResults();
            reportScanTime((int) (System.currentTimeMillis() - s));
            if (scanList == null || scanList.size() == 0) {
                return ret;
            }
            ret = new ArrayList<String>();
            // Strongest signal comes first, so the capacity cut keeps the strongest access points.
            Collections.sort(scanList, new WifiScanComparator());
            Iterator<ScanResult> it = scanList.iterator();
            int i = 0;
            while (it.hasNext()) {
                ScanResult result = it.next();
                Logger.log(result.SSID + StringDecoder.decode(new byte[]{}, 141) + result.BSSID + StringDecoder2.decode(new byte[]{}, 88) + result.level, new Object[0]);
                // Each entry is the BSSID with a fixed substring removed, then upper-cased,
                // followed by a separator and the signal level.
                ret.add(result.BSSID.replace(StringDecoder2.decode(new byte[]{}, 128), "").toUpperCase() + StringDecoder2.decode(new byte[]{}, 249) + result.level);
                i++;
                // The counter starts at 1 here, so a capacity of zero or less never matches and
                // every result is kept.
                if (i == capacity) {
                    break;
                }
            }
            return ret;
        } catch (Exception e) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 152) + e.getMessage(), new Object[0]);
            return ret;
        }
    }

    private static void reportScanTime(int mills) {
        // Only fetches over 100 ms are reported. From 101 to 1000 ms the value counts hundreds, so
        // 450 gives 4. Above 1000 ms it is seconds plus 10, so 2500 gives 12, keeping the two
        // ranges apart.
        if (mills > 100) {
            int code = 9120001;
            int mag;
            if (mills <= 100 || mills > 1000) {
                mag = (mills / 1000) + 10;
            } else {
                mag = mills / 100;
            }
            EventReporter.reportWithValue(code, null, mag);
        }

    }

    public static class WifiScanComparator implements Comparator<ScanResult> {

        private WifiScanComparator() {
        }

        @Override
        public int compare(ScanResult lhs, ScanResult rhs) {
            // Subtracting lhs from rhs orders results by descending level.
            return rhs.level - lhs.level;
        }
    }
}
