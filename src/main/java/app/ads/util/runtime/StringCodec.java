/*
 * Converts a string to and from an encoded text form by delegating the byte work to
 * AppInitializer; decode yields "" when no bytes come back.
 */
package app.ads.util.runtime;

public final class StringCodec {

    public static String encode(String source) {
        return AppInitializer.encodeBytes(source.getBytes());
    }

    public static String decode(String ciphertext) {
        byte[] bytes = AppInitializer.decodeBytes(ciphertext);
        return bytes != null ? new String(bytes) : "";
    }

}
