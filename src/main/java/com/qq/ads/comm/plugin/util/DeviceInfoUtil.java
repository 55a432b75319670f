/*
 * Reads device state for the rest of the SDK through static helpers: free external storage, the
 * current IP address, a network category taken from the operator code, memory size, screen size,
 * screen and keyguard state, battery plug and charge state, and whether the app is in the
 * foreground. Many helpers catch failures and return a neutral value such as 0, false or null
 * instead of throwing. The foreground check chains several strategies, moving from the
 * running-task list to per-process files and then to the running-process list. The low-end check
 * reads a JSON threshold from the SDK settings and caches its verdict in a static field after the
 * first call.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.encoding.EncodingConstants;

import app.strings.AltStringDecoder;
import app.strings.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtil {

    /**
     * Cached low-end verdict. Null means not yet computed; once set it is never recomputed for the
     * life of the process.
     */
    private static Boolean sLowEndDevice = null; // 调用时计算一次保存为 sLowEndDevice

    /**
     * Returns free bytes on external storage, or 0 when the storage state differs from the
     * expected constant, the directory is missing, or StatFs throws.
     */
    public static long getExternalStorageAvailableSize() {
        long availableSize = 0L;
        String state = Environment.getExternalStorageState();
        if (StringDecoder.decode(new byte[]{}, 58).equals(state)) {
            File pathFile = Environment.getExternalStorageDirectory();
            if (pathFile != null && pathFile.exists()) {
                try {
                    StatFs stat = new StatFs(pathFile.getPath());
                    // The int block size is widened to long before multiplying, so the product is
                    // computed in long arithmetic; for example 4096 bytes times 1,000,000 blocks
                    // gives 4,096,000,000 without int overflow.
                    long blockSize = stat.getBlockSize();
                    availableSize = blockSize * stat.getAvailableBlocks();
                } catch (Exception e) {
                }
            }
        }
        return availableSize;
    }

    @SuppressLint("MissingPermission")
    public static String getIpAddress() {
        // Default returned when an exception is caught below; the early returns use a different
        // constant.
        String ipString = AltStringDecoder.decode(new byte[]{}, 46);
        try {
            Context context = GDTADManager.getInstance().getAppContext();
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(AltStringDecoder.decode(new byte[]{}, 200));

            if (connMgr == null) {
                return AltStringDecoder.decode(new byte[]{}, 60);
            }

            // Mobile data is checked before Wi-Fi, so a device connected to both reports the
            // address from the interface scan rather than the Wi-Fi address.
            NetworkInfo gprs = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (gprs != null && gprs.isConnected()) {
                ipString = getLocalIpv4Address();
                Logger.debug(StringDecoder.decode(new byte[]{}, 18) + ipString, new Object[0]);
            } else if (wifi != null && wifi.isConnected()) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 163));
                if (wifiManager == null) {
                    return AltStringDecoder.decode(new byte[]{}, 60);
                }
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info == null) {
                    return AltStringDecoder.decode(new byte[]{}, 60);
                }
                // Wi-Fi reports its address as an int, which intToIp turns into text.
                ipString = intToIp(info.getIpAddress());
                Logger.debug(StringDecoder.decode(new byte[]{}, 149) + ipString, new Object[0]);
            } else {
                return AltStringDecoder.decode(new byte[]{}, 60);
            }
        } catch (Exception e) {
            // Any failure, including a null app context, lands here and leaves ipString at its
            // initial default.
            Logger.debug(AltStringDecoder.decode(new byte[]{}, 76) + e.getMessage(), new Object[0]);
        }
        return ipString;
    }
    /**
     * Emits the int's bytes lowest first, joined by decoded separators; 0x0100A8C0 gives 192, 168,
     * 0, 1 in that order.
     */
    private static String intToIp(int paramInt) {
        return (paramInt & 0xFF) + StringDecoder.decode(new byte[]{}, 229) + (0xFF & paramInt >> 8) + StringDecoder.decode(new byte[]{}, 120) + (0xFF & paramInt >> 16) + AltStringDecoder.decode(new byte[]{}, 215) + (0xFF & paramInt >> 24);
    }
    /**
     * Maps the operator code to category 1, 2 or 3 by exact string match against decoded
     * constants; an empty or unmatched code gives 0.
     */
    public static int getNetworkType(Context context) {
        int networkType = 0;
        String operator = getNetworkOperator(context);
        if (!TextUtils.isEmpty(operator)) {
            if (operator.equals(AltStringDecoder.decode(new byte[]{}, 209)) || operator.equals(StringDecoder.decode(new byte[]{}, 252)) || operator.equals(StringDecoder.decode(new byte[]{}, 120)) || operator.equals(StringDecoder.decode(new byte[]{}, 163))) {
                networkType = 1;
            } else if (operator.equals(StringDecoder.decode(new byte[]{}, 3)) || operator.equals(StringDecoder.decode(new byte[]{}, 62))) {
                networkType = 2;
            } else if (operator.equals(AltStringDecoder.decode(new byte[]{}, 153))
                    || operator.equals(StringDecoder.decode(new byte[]{}, 106))) {
                networkType = 3;
            }
        }
        return networkType;
    }
    /**
     * Returns the first address across all interfaces that is neither loopback nor IPv6, in
     * enumeration order, so it may come from an interface other than the mobile one.
     */
    private static String getLocalIpv4Address() {
        try {
            for (Enumeration<NetworkInterface> netEnum = NetworkInterface.getNetworkInterfaces(); netEnum != null && netEnum
                    .hasMoreElements(); ) {
                Enumeration<InetAddress> ipEnum = netEnum.nextElement().getInetAddresses();
                while (ipEnum.hasMoreElements()) {
                    InetAddress localAddress = ipEnum.nextElement();
                    if (!localAddress.isLoopbackAddress() && !(localAddress instanceof Inet6Address)) {
                        return localAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Logger.debug(AltStringDecoder.decode(new byte[]{}, 182) + ex.toString(), new Object[0]);
        }
        // Used when no interface has a usable address or enumeration fails.
        return StringDecoder.decode(new byte[]{}, 155);
    }
    /**
     * On Jelly Bean and later this is total memory; on older releases only available memory can be
     * read. Bytes are divided by 1048576 (1024 × 1024), so 4294967296 bytes gives 4096 MB. Returns
     * 0 without an ActivityManager.
     */
    public static int getMemorySizeMb(Context context) {
        int red = 0;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 179));
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            red = (int) ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                    ? memoryInfo.totalMem : memoryInfo.availMem) / 1048576L);
        }
        return red;
    }
    /**
     * 检查设备是否低于配置的值
     *
     * @return 是否为低端设备
     */
    public static boolean isDeviceBelowThreshold() {
        // The verdict is set to false before parsing, so a malformed settings string leaves false
        // cached and the settings are not read again.
        if (sLowEndDevice == null) {
            sLowEndDevice = false;
            String tag = AltStringDecoder.decode(new byte[]{}, 149);
            String lowEndCondition = GDTADManager.getInstance().getSM().getString(tag, AltStringDecoder.decode(new byte[]{}, 99));
            try {
                JSONObject obj = new JSONObject(lowEndCondition);
                // optInt returns 0 for a missing key, so absent thresholds make both comparisons
                // false, since SDK_INT is positive and memory is not negative.
                int osSdk = obj.optInt(StringDecoder.decode(new byte[]{36, 84, 61, 107, 14, 124, 15, 102, 9, 103}, 69));
                int memo = obj.optInt(AltStringDecoder.decode(new byte[]{}, 42));
                // Either condition alone marks the device as low end: an SDK level at or below
                // osSdk, or memory under memo megabytes.
                sLowEndDevice = Build.VERSION.SDK_INT <= osSdk
                        || getMemorySizeMb(GDTADManager.getInstance().getAppContext()) < memo;
            } catch (JSONException e) {
            }
        }
        return sLowEndDevice;
    }
    /**
     * Returns "" when no TelephonyManager is available or the call throws; otherwise whatever the
     * manager reports.
     */
    public static String getNetworkOperator(Context context) {
        String result = "";
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 78));
            if (telManager != null) {
                result = telManager.getNetworkOperator();
            }
        } catch (Exception e) {
            Logger.error(AltStringDecoder.decode(new byte[]{}, 94), e);
        }
        return result;
    }

    // Compares the class of the outermost frame on the main thread's stack with the expected one
    public static boolean isCalledFromMainLooper() {
        // The last element is the bottom of the main thread's stack. An empty trace gives false.
        StackTraceElement[] traceElements = Looper.getMainLooper().getThread().getStackTrace();
        if (traceElements != null && traceElements.length > 0) {
            StackTraceElement main = traceElements[traceElements.length - 1];
            if (main != null && StringDecoder.decode(new byte[]{}, 120).equals(main.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the pair with height first and width second. On Jelly Bean MR1 and later, real
     * metrics are used, which include areas taken by system decorations.
     */
    public static Pair<Integer, Integer> getScreenSize() {
        WindowManager windowManager = (WindowManager) GDTADManager.getInstance().getAppContext().getSystemService(StringDecoder.decode(new byte[]{}, 14));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        return new Pair<>(displayMetrics.heightPixels, displayMetrics.widthPixels);
    }
    /**
     * A definite answer from the top-task check returns at once, even when it is false. Only a
     * SecurityException or IllegalStateException moves on to the per-process file checks.
     */
    public static boolean isAppInForeground(Context context) {
        try {
            return isAppTopActivity(context);
        } catch (SecurityException e) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 161), new Object[0]);
        } catch (IllegalStateException e) {
            Logger.error(e.getMessage(), e);
        }

        int curProcessId = android.os.Process.myPid();
        // The marker file's existence picks which per-process file format to read. An IOException
        // from either reader falls through to the process-list check.
        File markerFile = new File(StringDecoder.decode(new byte[]{}, 105));
        if (markerFile.exists()) {
            try {
                return isPidForeground(curProcessId);
            } catch (IOException e) {
                Logger.debug(AltStringDecoder.decode(new byte[]{}, 33), new Object[0]);
            }
        } else {
            try {
                return isPidForegroundByField(curProcessId);
            } catch (IOException e) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 98), new Object[0]);
            }
        }
        return isAppForegroundByProcesses(context);
    }
    /**
     * The app counts as foreground only if a running process with FOREGROUND importance has a
     * process name exactly equal to the package name. Processes with other names never match.
     */
    private static boolean isAppForegroundByProcesses(Context context) {
        boolean isAppForeground = false;
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 241));
            List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
            if (processInfoList == null || processInfoList.isEmpty()) {
                return isAppForeground;
            }
            String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && packageName.equals(processInfo.processName)) {
                    isAppForeground = true;
                    break;
                }
            }
        }
        return isAppForeground;
    }
    /**
     * Treats the process as foreground unless the file content contains either of two decoded
     * markers. An empty file is reported as an IOException so the caller falls back.
     */
    private static boolean isPidForeground(int curProcessId) throws IOException {
        final String filePath = String.format(StringDecoder.decode(new byte[]{}, 98), Integer.valueOf(curProcessId));
        final String content = readFileToString(filePath);
        Logger.debugWithTag(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 40), new Object[]{content});
        if (TextUtils.isEmpty(content)) {
            throw new IOException(AltStringDecoder.decode(new byte[]{}, 227));
        }
        return !content.contains(AltStringDecoder.decode(new byte[]{}, 84)) && !content.contains(AltStringDecoder.decode(new byte[]{}, 102));
    }
    /**
     * Needs at least 41 fields after splitting; for example 40 fields throw. Field index 40 equal
     * to 0 means foreground, and any other number means background.
     */
    private static boolean isPidForegroundByField(int pid) throws IOException {
        final String filePath = String.format(StringDecoder.decode(new byte[]{}, 69), Integer.valueOf(pid));
        final String content = readFileToString(filePath);
        Logger.debugWithTag(AltStringDecoder.decode(new byte[]{}, 137), AltStringDecoder.decode(new byte[]{}, 59), new Object[]{content});
        if (TextUtils.isEmpty(content)) {
            throw new IOException(AltStringDecoder.decode(new byte[]{}, 172));
        }
        String[] fields = content.split(AltStringDecoder.decode(new byte[]{}, 85));
        if (fields == null || fields.length <= 40) {
            throw new IOException(StringDecoder.decode(new byte[]{}, 197));
        }
        int foreground = Integer.parseInt(fields[40]);
        return foreground == 0;
    }

    /**
     * Joins lines with the separator placed only between them, so lines a and b give a, separator,
     * b with no trailing separator. An empty file gives "", which both callers turn into an
     * IOException. The reader is closed in finally even when reading throws.
     */
    private static String readFileToString(String file) throws IOException {
        final StringBuilder strBuilder = new StringBuilder();
        BufferedReader br = null;
        final String separator = AltStringDecoder.decode(new byte[]{}, 6);
        String pendingSeparator = "";
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(file), EncodingConstants.CHARSET));
            for (String line = br.readLine(); line != null; line = br.readLine()) {
                strBuilder.append(pendingSeparator);
                strBuilder.append(line);
                pendingSeparator = separator;
            }
            return strBuilder.toString();
        } finally {
            if (br != null) {
                br.close();
            }
        }
    }
    /**
     * Throws IllegalStateException for a null context or an empty task list, so that the caller
     * can fall back. Only the single top task is requested and compared by package name.
     */
    private static boolean isAppTopActivity(Context context) throws IllegalStateException {
        if (context == null) {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 242));
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 29));
        String packageOwner = context.getPackageName();
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            throw new IllegalStateException(AltStringDecoder.decode(new byte[]{}, 42));
        }
        ComponentName componentName = tasks.get(0).topActivity;
        return componentName != null && packageOwner.equals(componentName.getPackageName());
    }

    /**
     * Returns true as soon as any display reports STATE_OFF. A null context, a missing manager, or
     * an exception from getDisplays all give false.
     */
    public static boolean isScreenOff(Context context) {
        boolean isScreenOff = false;
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                DisplayManager dm = (DisplayManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 69));
                if (dm != null) {
                    Display[] displays = null;
                    try {
                        displays = dm.getDisplays();
                    } catch (Exception e) {
                        displays = null;
                    }
                    if (displays != null && displays.length > 0) {
                        for (Display display : displays) {
                            if (display != null && display.getState() == Display.STATE_OFF) {
                                isScreenOff = true;
                                break;
                            }
                        }
                    }
                }
            } else {
                // Display.getState() is not available below KITKAT_WATCH
                PowerManager pm = (PowerManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 8));
                if (pm != null) {
                    isScreenOff = !pm.isScreenOn();
                }
            }
        }
        return isScreenOff;
    }

    /**
     * Only USB and AC count as plugged. Other plug types, and the -1 default for a missing extra,
     * give false.
     */
    public static boolean isUsbOrAcPlugged(Intent intent) {
        boolean result = false;
        if (intent != null) {
            int pluggedType = intent.getIntExtra(AltStringDecoder.decode(new byte[]{}, 0), -1);
            result = pluggedType == BatteryManager.BATTERY_PLUGGED_USB || pluggedType == BatteryManager.BATTERY_PLUGGED_AC;
        }
        return result;
    }

    /**
     * Registering a null receiver returns the current sticky battery intent without keeping a
     * registration, so there is nothing to unregister. Returns null on failure or a null context.
     */
    public static Intent getBatteryStatusIntent(Context context) {
        Intent intent = null;
        try {
            if (context != null) {
                intent = context.registerReceiver(null, new IntentFilter(AltStringDecoder.decode(new byte[]{}, 39)));
            }
        } catch (Exception e) {
            // do nothing.
        }
        return intent;
    }
    /**
     * A full battery counts as charging as well as an actively charging one. A missing status
     * extra gives -1 and therefore false.
     */
    public static boolean isCharging(Intent intent) {
        if (intent != null) {
            int status = intent.getIntExtra(AltStringDecoder.decode(new byte[]{}, 148), -1);
            return status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;
        }
        return false;
    }
    /**
     * 判断键盘锁屏是否处于锁定状态
     *
     * @param context 上下文
     * @return true-处于锁定状态，false-没有被锁定
     */
    public static boolean isKeyguardLocked(Context context) {
        // False when the context or KeyguardManager is missing; otherwise the manager's
        // restricted-input state is returned.
        boolean result = false;
        if (context != null) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 52));
            if (keyguardManager != null) {
                result = keyguardManager.inKeyguardRestrictedInputMode();
            }
        }
        return result;
    }

}
