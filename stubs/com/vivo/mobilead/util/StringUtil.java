package com.vivo.mobilead.util;

/** Stand-in for the vivo ad SDK's string helper. */
public final class StringUtil {
    private StringUtil() {
    }

    /** Whether the text holds a CJK ideograph. */
    public static boolean containsChinese(String text) {
        return text != null && text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
    }
}
