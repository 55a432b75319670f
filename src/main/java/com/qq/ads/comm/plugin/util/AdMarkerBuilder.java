/*
 * Builds a marker string from three prefix choices and a formatted suffix, and tests
 * single-character flags in such strings. One random percentile is compared against three remotely
 * configured thresholds to pick each prefix. The suffix combines the trace id, position id,
 * current time and action type.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;

import com.qq.e.comm.managers.GDTADManager;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.Random;

@SuppressLint("DefaultLocale")
public class AdMarkerBuilder {

    private static final Random random = new Random(System.currentTimeMillis());

    /**
     * Reads an integer from the settings manager returned by GDTADManager's getSM, falling back to
     * defValue when the key is absent.
     */
    private static int getConfigInteger(String key, int defValue) {
        return GDTADManager.getInstance().getSM().getInteger(key, defValue);
    }

    /**
     * The three prefixes are appended in a fixed order ahead of the suffix, so their character
     * positions stay stable across calls.
     */
    public static String buildMarker(String posId, String traceId, String actionType) {
        String antiDuplication =
            String.format(StringDecoder2.decode(new byte[]{}, 158), traceId, posId, System.currentTimeMillis(), actionType);
        // ranX1 falls in 0..99 and one draw drives all three comparisons, so the choices are
        // correlated. With the default thresholds 1, 1 and 100, a draw of 0 picks the first option
        // in every slot, while a draw of 57 picks the alternative for the first two and the first
        // option for the third.
        int ranX1 = (int) (random.nextDouble() * 100);
        return (ranX1 < AdMarkerBuilder.getConfigInteger(StringDecoder.decode(new byte[]{}, 148), 1)
            ? StringDecoder.decode(new byte[]{}, 120)
            : StringDecoder2.decode(new byte[]{}, 52))
            + (ranX1 < AdMarkerBuilder.getConfigInteger(StringDecoder2.decode(new byte[]{}, 243), 1)
                ? StringDecoder2.decode(new byte[]{}, 188)
                : StringDecoder.decode(new byte[]{}, 9))
            + (ranX1 < AdMarkerBuilder.getConfigInteger(StringDecoder2.decode(new byte[]{}, 209), 100)
                ? StringDecoder.decode(new byte[]{}, 25)
                : StringDecoder2.decode(new byte[]{}, 186))
            + antiDuplication;
    }

    public static boolean hasFlagAt2(String unrecorded) {
        // The string must be longer than 3 even though only index 2 is read, so a three-character
        // string returns false.
        return unrecorded != null && unrecorded.length() > 3 && unrecorded.charAt(2) == '1';
    }

    public static boolean hasFlagAt1(String unrecorded) {
        return unrecorded != null && unrecorded.length() > 3 && unrecorded.charAt(1) == '1';
    }

}
