/*
 * Holds constant strings that are decoded once, when the class loads, by the in-place XOR routine
 * below; the static blocks run the same decoder and drop its output.
 */
package app.ads.util.runtime;

public class StringTable {

    public static final String TEXT_A = new String(xorDecode(new byte[]{}, 0));

    public static final String TEXT_B = new String(xorDecode(new byte[]{}, 38));

    public static final String TEXT_C = new String(xorDecode(new byte[]{}, 159));

    // decoded but not kept
    static {
        new String(xorDecode(new byte[]{}, 132));
    }

    public static final String TEXT_D = new String(xorDecode(new byte[]{}, 112));

    static {
        new String(xorDecode(new byte[]{}, 112));
    }

    public static final String TEXT_E = new String(xorDecode(new byte[]{}, 46));

    public static final String TEXT_F = new String(xorDecode(new byte[]{}, 143));

    public static final String TEXT_G = new String(xorDecode(new byte[]{}, 84));

    static {
        new String(xorDecode(new byte[]{}, 90));
    }

    public static byte[] xorDecode(byte[] src, Integer cipher) {
        // Working from the end, each byte is XORed with its still-encoded predecessor, and the key
        // is applied to byte 0 only; {0x05, 0x03} with key 0x01 becomes {0x04, 0x06}.
        for (int i = src.length - 1; i > 0; i--) {
            src[i] = ((byte) (src[i] ^ src[i - 1]));
        }
        // The Integer key is unboxed and truncated to its low 8 bits, so 159 acts as (byte) -97;
        // the array passed in is changed in place and returned.
        if (src.length > 0) src[0] = ((byte) (src[0] ^ cipher));
        return src;
    }

}
