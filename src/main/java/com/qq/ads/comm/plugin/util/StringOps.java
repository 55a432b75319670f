/*
 * Small string helpers: a plain concatenation and a full regex match that logs its misses.
 */
package com.qq.ads.comm.plugin.util;

/** The string joins and checks behind StringUtils. */
public class StringOps {
    public static String combine(String first, String separator, String second) {
        // String concatenation turns any null part into "null".
        return first + separator + second;
    }

    // Whether input matches regex; a mismatch is logged with the given format.
    public static boolean matches(String input, String regex, String logFormat) {
        // A null input counts as a mismatch. String.matches must match the whole string, so "ab"
        // does not match "a".
        boolean matched = input != null && input.matches(regex);
        if (!matched) {
            Logger.log(logFormat, input);
        }
        return matched;
    }
}
