/*
 * Uses reflection to test whether the device matches a fixed build value, and only on such devices
 * reads a system property and a secure setting. isSpecialDevice stores its answer in a static
 * Boolean and getDeviceProperty stores its string. Later calls reuse these stored values instead
 * of repeating the reflective lookups. On other devices the property is an empty string and the
 * setting is -1.
 */
package com.qq.ads.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import app.strings.StringTableA;
import app.strings.StringTableB;

import java.lang.reflect.Method;

public class SystemPropertyUtil {
    private static String cachedProperty;
    private static Boolean cachedSpecialDevice;

    public static String getDeviceProperty() {
        String str = cachedProperty;
        // A non-null cache is returned directly; the empty string stored for non-matching devices
        // also counts as cached, so the device check is not repeated.
        if (str != null) {
            return str;
        }
        if (!isSpecialDevice()) {
            str = "";
            cachedProperty = str;
        } else {
            str = readSystemProperty(StringTableA.decode(new byte[]{}, 82), StringTableA.decode(new byte[]{}, 210));
            cachedProperty = str;
        }
        return str;
    }

    // Reads a value through a reflectively loaded static getter; falls back to defaultValue on any failure.
    private static String readSystemProperty(String propName, String defaultValue) {
        // Value starts as the default, so if any step throws, the default is returned after the
        // failure is logged.
        String value = defaultValue;
        try {
            if (TextUtils.isEmpty(propName)) {
                return defaultValue;
            }
            // The getter is looked up by name with a single String parameter and invoked as a
            // static method with propName.
            Class<?> properties = Class.forName(StringTableA.decode(new byte[]{}, 166));
            Method get = properties.getDeclaredMethod(StringTableA.decode(new byte[]{}, 130), String.class);
            Object invoke = get.invoke(properties, propName);
            value = (String) invoke;
            Logger.log(StringTableA.decode(new byte[]{}, 243) + value, new Object[0]);
        } catch (Throwable e) {
            Logger.log(StringTableB.decode(new byte[]{}, 159) + e.getMessage());
        }
        return value;
    }

    public static int getSecureIntSetting() {
        if (isSpecialDevice()) {
            // Reads an integer from the secure settings through the app context's content
            // resolver; -1 is returned if the setting is absent or the device does not match.
            return Settings.Secure.getInt(GDTADManager.getInstance().getAppContext().getContentResolver(), StringTableA.decode(new byte[]{}, 59), -1);
        }
        return -1;
    }

    public static boolean isSpecialDevice() {
        // The result of a no-argument method on a class loaded by name is compared with a fixed
        // string, and a null or different result gives false. Any exception stores FALSE, so a
        // failed check is not retried.
        if (cachedSpecialDevice == null) {
            try {
                Class<?> cls = Class.forName(StringTableA.decode(new byte[]{}, 202));
                Method method = cls.getMethod(StringTableB.decode(new byte[]{}, 8));
                method.setAccessible(true);
                cachedSpecialDevice = StringTableA.decode(new byte[]{}, 152).equals(method.invoke(cls));
            } catch (Exception e) {
                cachedSpecialDevice = Boolean.FALSE;
            }
        }
        return cachedSpecialDevice;
    }

}
