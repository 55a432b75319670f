/*
 * Wraps android.util.Base64 in NO_WRAP mode, so encoded text has no line breaks. decode and
 * decodeBytes differ only in returning an empty array or null on bad input. hash turns the bytes
 * into a String with the platform charset before digesting them.
 */
package app.ads.util.runtime;

import android.util.Base64;

/*
 * The text codec of the app's config and payloads: Base64, and an MD5 hash.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    // empty where the text is no Base64
    public static byte[] decode(String text) {
        byte[] data = decodeBytes(text);
        return data == null ? new byte[0] : data;
    }

    // null where the text is no Base64
    public static byte[] decodeBytes(String text) {
        try {
            // Null text is decoded as empty text, which gives an empty array rather than null.
            return Base64.decode(text == null ? "" : text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String encodeBytes(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String hash(byte[] data) {
        return Md5Utils.md5(new String(data));
    }
}
