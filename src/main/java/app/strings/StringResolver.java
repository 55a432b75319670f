/*
 * Static-only holder whose decode builds a String from the given bytes using the platform default
 * charset.
 */
package app.strings;

// Stand-in for the missing string decoder of this name: it decodes nothing and returns the bytes as they stand.
public final class StringResolver {

    private StringResolver() {
    }

    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
