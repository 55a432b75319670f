/*
 * Hashes strings with MessageDigest and renders the digest as hex in two ways: md5Hex formats each
 * byte with Integer.toHexString, while md5 goes through bytesToHex and byteToHex, which index the
 * HEX_DIGITS table. Both hash input.getBytes(), which uses the platform default charset.
 */
package app.ads.util.runtime;

import java.security.MessageDigest;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public final class Md5Utils {

    /**
     * Sixteen entries indexed by nibble value 0 to 15; byteToHex relies on that count.
     */
    public static final String[] HEX_DIGITS = {
            StringDecoder2.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 233),
            StringDecoder2.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 247), StringDecoder2.decode(new byte[]{}, 201),
            StringDecoder.decode(new byte[]{}, 147), StringDecoder2.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 214),
            StringDecoder2.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 89),
            StringDecoder2.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 167),
            StringDecoder.decode(new byte[]{}, 94)
    };

    public static String md5Hex(String input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{41, 109, 88}, 100));
            byte[] hash = messageDigest.digest(input.getBytes());
            StringBuilder md5Hex = new StringBuilder();
            for (byte b : hash) {
                // & binds before |, so the byte is masked to 0..255 and then OR-ed with 0xFFFFFF00
                // to force eight hex characters; substring(6) keeps the last two and so preserves
                // a leading zero: 0x0A gives "ffffff0a", then "0a".
                md5Hex.append(Integer.toHexString(b & 0xFF | 0xFFFFFF00).substring(6));
            }
            return md5Hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Failure yields "" rather than null.
            return "";
        }
    }

    public static String byteToHex(byte b) {
        int n = b;
        // Shifts signed bytes into 0..255: -1 becomes 255, giving d1 = 15 and d2 = 15.
        if (n < 0) {
            n += 256;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            result.append(byteToHex(bytes[i]));
        }
        return result.toString();
    }

    /**
     * A null input throws inside the try, and null is returned.
     */
    public static String md5(String input) {
        String resultString = null;
        try {
            resultString = new String(input);
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 235));
            resultString = bytesToHex(md.digest(resultString.getBytes()));
        } catch (Exception ignored) {
        }
        return resultString;
    }
}
