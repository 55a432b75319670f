package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import java.util.Locale;

/* Stand-in for the vivo union SDK utility class of this name (the SDK jar is not in the project). */
public class DeviceUtils2 {
    private static Context appContext;

    private static void remember(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static boolean isInland() {
        return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    public static boolean isEmulator() {
        String fp = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        return fp.startsWith("generic") || fp.contains("emulator") || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE) || Build.MODEL.contains("Android SDK built for");
    }

    public static boolean is64Bit() {
        return Process.is64Bit();
    }

    public static boolean isConnected() {
        if (appContext == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A manifest attribute value "false" (or missing, when the default is false) disables the component. */
    public static boolean isDisabled(String value, boolean defaultEnabled) {
        return TextUtils.isEmpty(value) ? !defaultEnabled : "false".equalsIgnoreCase(value);
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String getProcessName(Context context) {
        remember(context);
        return context.getApplicationInfo().processName;
    }

    private static PackageInfo packageInfo(Context context, String pkg) {
        remember(context);
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The installed version code of a package, -1 when it is not installed. */
    public static int getIntValue(Context context, String pkg) {
        PackageInfo info = packageInfo(context, pkg);
        return info == null ? -1 : (int) info.getLongVersionCode();
    }

    public static int getVersionCode(Context context, String pkg) {
        return getIntValue(context, pkg);
    }

    public static int getPackageVersionCode(Context context, String pkg) {
        return getIntValue(context, pkg);
    }

    public static String getPackageVersion(Context context, String pkg) {
        PackageInfo info = packageInfo(context, pkg);
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        return getIntValue(context, context.getPackageName());
    }

    public static int getMetaInt(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            return ai.metaData == null ? 0 : ai.metaData.getInt(key);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getImei(Context context) { return ""; }

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + "/" + Build.MODEL;
    }

    public static String getOsInfo(Context context) {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getSystemProperty(Context context, String key) {
        return TextUtils.isEmpty(key) ? "" : System.getProperty(key, "");
    }

    public static void forceKill() {
        Process.killProcess(Process.myPid());
    }

    /** Starts the launcher activity of a package; false when it is not installed. */
    public static boolean launch(Activity activity, String pkg) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
