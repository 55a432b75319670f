package com.reyun.tracking.utils;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import ads.sdk.runtime.AdSdkManager;

// Stand-in for the tracking SDK's info store: the app's own values come from the settings file az.properties that
// ships with the main code (keyed by what the callers show the value is; by the method's own name where they
// don't); the device's facts (package, app name, battery, charging, volume, network, clock) from Android, through
// the application that the SDK core holds (none yet: "" and 0); the uuid is the one that the app's
// device.identity.DeviceIdStore resolves.
public final class az {
    private static Properties settings;

    private az() {
    }

    private static synchronized String get(String key) {
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = az.class.getResourceAsStream("/az.properties")) {
                settings.load(in);
            } catch (IOException | NullPointerException e) {
                System.err.println("az.properties: " + e);
            }
        }
        return settings.getProperty(key, "");
    }

    // channel
    public static String jGkkNbiduIsvPTGbr() {
        return get("channel");
    }

    // project id
    public static String ohiXS() {
        return get("prjid");
    }

    // appid
    public static String VyoTzdMrdCxOIbNJyt() {
        return get("appid");
    }

    // oaid
    public static String zfjIUA() {
        return get("oaid");
    }

    // android id
    public static String XxrElnXluMFYHJSUVNbW() {
        return get("androidid");
    }

    public static String uPtKXRp() {
        return get("uPtKXRp");
    }

    public static String rvKhrAxexDi() {
        return get("rvKhrAxexDi");
    }

    public static String BUgPIPcdpP() {
        return get("BUgPIPcdpP");
    }

    // uuid: the app's device id store resolves and keeps it
    public static String BxYKbn() {
        return device.identity.DeviceIdStore.getInstance().getDeviceId();
    }

    // version name
    public static String UenVKWyvHOpbCzJAfLfg() {
        return get("vername");
    }

    // wifi ssid
    public static String xoFUhkphfv() {
        return get("wifissid");
    }

    private static synchronized void set(String key, String value) {
        get(key);
        settings.setProperty(key, value == null ? "" : value);
    }

    private static int getInt(String key) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // The debug panel's values: each getter with its setter.
    // user
    public static String QqXnRcmUBIqJzFPgFLQD() {
        return get("user");
    }

    public static void WbBRPWvMsxtNZyHde(String value) {
        set("user", value);
    }

    // version
    public static String syMmuGnFDrztGsl() {
        return get("version");
    }

    public static void VcierHK(String value) {
        set("version", value);
    }

    // channel choice
    public static String iIiIIiii() {
        return get("channelchoice");
    }

    public static void iI1IIiiI(String value) {
        set("channelchoice", value);
    }

    // scene
    public static String iI1iIiI() {
        return get("scene");
    }

    public static void IiiI1iI(String value) {
        set("scene", value);
    }

    // device
    public static String i1iiiII1() {
        return get("device");
    }

    public static void i11Ii1(String value) {
        set("device", value);
    }

    // mode
    public static String ii11I11I() {
        return get("mode");
    }

    public static void ii11ii(String value) {
        set("mode", value);
    }

    // carrier
    public static String iiiI11i1() {
        return get("carrier");
    }

    public static void ii11III1(String value) {
        set("carrier", value);
    }

    // language
    public static String iI1II1I1() {
        return get("language");
    }

    public static void iI1IiiIi(String value) {
        set("language", value);
    }

    // token
    public static String tpuHDnfUQeucAIWCv() {
        return get("token");
    }

    public static void i1iiIIii(String value) {
        set("token", value);
    }

    // debug server
    public static String snVisRcxtPT() {
        return get("debugserver");
    }

    public static void iIIiIIIi(String value) {
        set("debugserver", value);
    }

    // debug mode (0 off, 1 on)
    public static int ZYHgWDISRhE() {
        return getInt("debug");
    }

    public static void UXwuKN(int value) {
        set("debug", String.valueOf(value));
    }

    // sets the named value
    public static void ljxKpcWFUkSZcvc(String key, String value) {
        set(key, value);
    }

    public static void IMpAxn() {
    }

    // install channel
    public static String AgVJfu() {
        return get("installchannel");
    }

    // model
    public static String lRWAUpYYdvb() {
        return get("model");
    }

    // resource version
    public static String iI1iIIi1() {
        return get("resversion");
    }

    // sdk version
    public static String iiIii() {
        return get("sdkversion");
    }

    public static String EpRfGgiPpULuUYJY() {
        return get("EpRfGgiPpULuUYJY");
    }

    public static String RXvUdzwj() {
        return get("RXvUdzwj");
    }

    public static String JZwDQYsIvykOoZne() {
        return get("JZwDQYsIvykOoZne");
    }

    // account id
    public static String HobICM() {
        return get("accountid");
    }

    // user id
    public static String KRYeKXVsByHptKZGgqlg() {
        return get("userid");
    }

    // serial number, or the given default
    public static String HvJP(String def) {
        String serial = get("serial");
        return serial.isEmpty() ? def : serial;
    }

    // build serial
    public static String XuvZUK() {
        return get("serial");
    }

    // IMEI
    public static String YjHESAM() {
        return get("imei");
    }

    public static String iQLSFu() {
        return get("iQLSFu");
    }

    // the salt that ids are hashed with
    public static String obtQEkUZnyNC() {
        return get("salt");
    }

    // wifi MAC
    public static String wwBzupBF() {
        return get("wifimac");
    }

    private static Context context() {
        return AdSdkManager.obtain().getContext();
    }

    private static Object service(String name) {
        Context context = context();
        return context == null ? null : context.getSystemService(name);
    }

    // music volume
    public static int gXzQRMTLETApd() {
        AudioManager audio = (AudioManager) service(Context.AUDIO_SERVICE);
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    // charge status: 1 while charging
    public static int pCHhTHTPI() {
        BatteryManager battery = (BatteryManager) service(Context.BATTERY_SERVICE);
        return battery != null && battery.isCharging() ? 1 : 0;
    }

    // battery level, in percent
    public static int rPQZXd() {
        BatteryManager battery = (BatteryManager) service(Context.BATTERY_SERVICE);
        return battery == null ? 0 : Math.max(0, battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
    }

    // package name
    public static String vAbIb() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }

    // app key
    public static String cZeYbX() {
        return get("appkey");
    }

    // app name
    public static String smenEr() {
        Context context = context();
        return context == null ? "" : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    // imei
    public static String qYZAVJHzjInfhR() {
        return get("imei");
    }

    // imsi
    public static String ExljBSROmnjtLXWnf() {
        return get("imsi");
    }

    // dnid
    public static String njPbkcvO() {
        return get("dnid");
    }

    // network state: 0 none, 1 wifi, 2 another network
    public static int xWeJeZzJWivdSzoflqF() {
        ConnectivityManager connectivity = (ConnectivityManager) service(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return 0;
        }
        return network.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    // 1 on HarmonyOS
    public static int LpvfxyrHr() {
        return getInt("harmonyos");
    }

    // The address of the named server; every server of this app is the one that the setting "server" names.
    public static String PWOoJJYTApWonjGsBtE(String name, String def) {
        String server = get("server." + name);
        if (server.isEmpty()) {
            server = get("server");
        }
        return server.isEmpty() ? def : server;
    }

    // elapsed realtime
    public static long rFLSK() {
        return SystemClock.elapsedRealtime();
    }

    public static String KttdLNsvdYicX() {
        return get("KttdLNsvdYicX");
    }

    // bytes kept as text in the stores (Base64), and back
    public static String iiIIiI1(byte[] value) {
        return value == null ? "" : android.util.Base64.encodeToString(value, android.util.Base64.NO_WRAP);
    }

    public static byte[] i11IiiI(String value) {
        try {
            return android.util.Base64.decode(value == null ? "" : value, android.util.Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    // a map's value as text, "" when it has none
    public static String xNoQzNmRKQ(java.util.HashMap map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    // a time in the given date pattern
    public static String bFjzXRbReu(long time, String pattern) {
        try {
            return new java.text.SimpleDateFormat(pattern, java.util.Locale.US).format(new java.util.Date(time));
        } catch (IllegalArgumentException e) {
            return String.valueOf(time);
        }
    }

    private static android.app.Activity host;

    // the screen that the store and web pages open from
    public static void VyhvpIKNQjl(android.app.Activity activity) {
        host = activity;
    }

    // opens the app store's page of a package; false when nothing can show it
    public static boolean mluiBA(String packageName) {
        return open("market://details?id=" + packageName);
    }

    // opens a web address; false when nothing can show it
    public static boolean iI1ii1Ii(String url) {
        return open(url);
    }

    private static boolean open(String uri) {
        android.app.Activity activity = host;
        if (activity == null || uri == null || uri.isEmpty()) {
            return false;
        }
        try {
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(uri)));
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }
}
