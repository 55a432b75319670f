package com.vivo.unionsdk;

import java.security.MessageDigest;

/* Stand-in for the vivo union SDK's native signing library (libwave), which the project does not hold:
 * a plain SHA-256-based signature in its place. */
public class Wave {
    private static boolean loaded;

    public static void init() {
        loaded = true;
    }

    /** The signature of the text: the first 8 bytes of its SHA-256 digest; 0 before init(). */
    public static long waveStringNet(String text) {
        if (!loaded || text == null) {
            return 0L;
        }
        try {
            long sign = 0L;
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            for (int i = 0; i < 8; i++) {
                sign = (sign << 8) | (digest[i] & 0xff);
            }
            return sign;
        } catch (Exception e) {
            return 0L;
        }
    }
}
