package com.reyun.tracking.utils;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

// Stand-in for the tracking SDK's info store: each getter reads its value from the settings file az.properties
// that ships with the main code (keyed by what the callers show the value is; by the method's own name where they
// don't); the clock is the device's.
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

    // uuid
    public static String BxYKbn() {
        return get("uuid");
    }

    // version name
    public static String UenVKWyvHOpbCzJAfLfg() {
        return get("vername");
    }

    // wifi ssid
    public static String xoFUhkphfv() {
        return get("wifissid");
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
}
