package com.vivo.advv;

/** Stand-in for the vivo ad SDK's template engine text helper. */
public final class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
