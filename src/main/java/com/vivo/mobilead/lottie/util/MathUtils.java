/*
 * Float helper for a remainder that wraps into the range between zero and the divisor.
 */
package com.vivo.mobilead.lottie.util;

/** Float arithmetic of LottieUtils. */
public final class MathUtils {
    private MathUtils() {
    }

    /** The remainder of a / b with the sign of b (a trim offset wraps around a path of length b). */
    public static float floorMod(float a, float b) {
        // For example, a = -1 and b = 4 gives -1 - 4 * floor(-0.25) = -1 + 4 = 3, and b = 0 gives
        // NaN.
        return a - b * (float) Math.floor(a / b);
    }
}
