/*
 * Computes a hex digest of a string with MessageDigest, through one static method and no state.
 * The algorithm name is produced at run time by StringDecoder. If that algorithm is unavailable,
 * the NoSuchAlgorithmException reaches the caller.
 */
package com.vivo.mobilead.net;

import app.strings.StringDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    public DigestUtil() {
    }

    // Hashes the input and returns the digest as lowercase hex.
    public static final String digestToHex(String data) throws NoSuchAlgorithmException {
        char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        char[] buf;

        try {
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on devices with different defaults.
            byte[] e = data.getBytes();
            byte [] str ={(byte) 0xe8,(byte)0xac,(byte)0x99};
            String sd = StringDecoder.decode(str, 165);
            MessageDigest algorithm = MessageDigest.getInstance(sd);
            algorithm.update(e);
            e = algorithm.digest();
            int j = e.length;
            buf = new char[j * 2];
            int k = 0;

            // Each byte becomes two characters, high nibble first: 0xA7 gives 'A' then '7',
            // lowercased later to "a7". The & 15 mask cancels the sign extension of negative
            // bytes.
            for(int i = 0; i < j; ++i) {
                byte byte0 = e[i];
                buf[k++] = HEX_DIGITS[byte0 >>> 4 & 15];
                buf[k++] = HEX_DIGITS[byte0 & 15];
            }

            String hex = new String(buf);
            String lowerHex = hex.toLowerCase();
            return lowerHex;
        } catch (Exception ex) {
            throw ex;
        }
    }
}
