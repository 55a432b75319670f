/*
 * Classifies the device by comparing Build.MANUFACTURER and Build.BRAND, ignoring case, and in one
 * case Build.DISPLAY, against fixed constants. Some checks instead ask getProperty for a key and
 * treat any non-empty value as a match. getProperty reaches its lookup through reflection and
 * reports failures through LogUtil. The checks share no state and can be called in any order.
 */
package com.vivo.mobilead.util;

import android.os.Build;
import android.text.TextUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public final class DeviceUtil {
    /**
     * Looks up a string value by key through a reflectively loaded static method.
     */
    public static String getProperty(String key, String defaultValue) {
        String value = null;
        try {
            // Loads the class and its two-String method by name at run time; any failure, such as
            // a missing class or method, is logged below and leaves value null.
            Class<?> c = Class.forName(StringDecoder.decode(new byte[]{}, 142));
            // Invokes the method with c as the receiver, which a static method ignores, and casts
            // the result to String.
            value = (String) c.getMethod(StringDecoder2.decode(new byte[]{}, 186), String.class, String.class).invoke(c, key, defaultValue);
        } catch (Exception e) {
            LogUtil.print(StringDecoder2.decode(new byte[]{}, 158) + e);
        }
        // Callers get "" rather than null, so their isEmpty checks treat a failed lookup the same
        // as no value.
        if (value == null) value = "";
        return value;
    }

    /**
     * True when either the manufacturer or the brand equals its constant, ignoring case; the other
     * brand checks follow this pattern, some with more alternatives.
     */
    public static boolean isBrandTypeA() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 58))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 1))) {
            return true;
        }
        return false;
    }

    public static boolean isBrandTypeB() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 225))
                || Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 28))) {
            return true;
        }
        return false;
    }

    public static boolean hasPropertyKeyC() {
        // With the default "" and the null guard in getProperty, only a non-empty property value
        // returns true.
        String s = getProperty(StringDecoder.decode(new byte[]{}, 41), "");
        return !TextUtils.isEmpty(s);
    }

    public static boolean isBrandTypeD() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 74))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 115))
                || Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 39))) {
            return true;
        }
        return false;
    }

    public static boolean isBrandTypeE() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 31))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 195))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 28))) {
            return true;
        }
        return false;
    }

    public static boolean isBrandTypeF() {
        // Build.DISPLAY is upper-cased before the contains test, so that alternative can match
        // only if its constant has no lower-case letters.
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 181))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 114))
                || Build.DISPLAY.toUpperCase().contains(StringDecoder.decode(new byte[]{}, 192))) {
            return true;
        }
        return false;
    }

    public static boolean hasPropertyKeyG() {
        // Same non-empty property test as hasPropertyKeyC, for a different key.
        return !TextUtils.isEmpty(getProperty(StringDecoder.decode(new byte[]{}, 68), ""));
    }

    public static boolean isBrandTypeH() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 245))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 53))) {
            return true;
        }
        return false;
    }

    public static boolean isBrandTypeI() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 144))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 193))) {
            return true;
        }
        return false;
    }

    public static boolean isBrandTypeJ() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 57))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 198))) {
            return true;
        }
        return false;
    }

    /**
     * Matches on manufacturer or brand, or on a non-empty property value.
     */
    public static boolean isBrandTypeK() {
        // The property lookup comes last, so the reflective call runs only when none of the three
        // string comparisons match.
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 165))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 55))
                || Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 223))
                || !TextUtils.isEmpty(getProperty(StringDecoder.decode(new byte[]{}, 149), ""))) {
            return true;
        }
        return false;
    }

    public static boolean isBrandTypeL() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 197))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 226))) {
            return true;
        }
        return false;
    }

    /**
     * Checks the lower-cased manufacturer for a contained fragment or a prefix.
     */
    public static boolean isManufacturerPrefixMatch(){
        boolean m0 = false;

        String mf = Build.MANUFACTURER;
        // The empty guard keeps toLowerCase away from a null or empty manufacturer, in which case
        // the method returns false.
        if(!TextUtils.isEmpty(mf)) {

            // Lower-cases the manufacturer first, so a fragment or prefix containing upper-case
            // letters can never match.
            boolean m1 = mf.toLowerCase().contains(StringDecoder2.decode(new byte[]{}, 67));
            boolean m2 = mf.toLowerCase().startsWith(StringDecoder2.decode(new byte[]{}, 3));
            m0 = (m1 || m2);
        }
        return m0;
    }

    public static boolean isBrandTypeN() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 39))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 14))
                || Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 120))) {
            return true;
        }
        return false;
    }
}
