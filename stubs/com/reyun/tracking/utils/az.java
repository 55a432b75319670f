package com.reyun.tracking.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

// Stand-in for the tracking SDK's info store: each getter reads its value from the settings file az.properties
// that ships with the main code.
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
}
