/*
 * Symmetric string encryption helper: a text key is stretched or cut to 16 bytes and given to a
 * JCE Cipher as both key material and IV, and the ciphertext travels as single-line Base64.
 * encrypt goes through encryptBytes and decrypt through decryptBytes, so both directions derive
 * the key bytes the same way via toKeyBytes. Failures never reach the caller as exceptions; they
 * surface as null bytes or an empty string.
 */
package app.ads.util.runtime;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AesUtils {

    public static Charset charset = Charset.forName(StringDecoder.decode(new byte[]{}, 78));

    static {
        StringDecoder.decode(new byte[]{}, 172);
        StringDecoder.decode(new byte[]{}, 247);
    }

    /**
     * Copies the key's bytes in charset into a fixed 16-byte array, truncating longer keys and
     * filling the rest with the character '0' (0x30); for example "abc" becomes a, b, c followed
     * by thirteen '0' bytes. A null key throws here, which the callers below catch.
     */
    public static byte[] toKeyBytes(String key) {
        byte[] inputKey = key.getBytes(charset);
        byte[] tempKey = new byte[16];
        for (int i = 0; i < tempKey.length; i++)
            if (inputKey.length > i)
                tempKey[i] = inputKey[i];
            else
                tempKey[i] = '0';
        return tempKey;
    }

    /**
     * Returns "" when encryptBytes fails, so a caller cannot tell an empty result from a failure.
     */
    public static String encrypt(String value, String key) {
        byte[] data = encryptBytes(value, key);
        if (data != null) {
            return new String(android.util.Base64.encode(data, android.util.Base64.NO_WRAP));
        }
        return "";
    }

    public static String decrypt(String value, String key) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            // NO_WRAP matches encrypt's output; malformed Base64 throws IllegalArgumentException,
            // which lands in the catch and yields "".
            byte[] decoded = android.util.Base64.decode(value.getBytes(), android.util.Base64.NO_WRAP);
            String result = "";
            if (decoded != null) {
                byte[] decrypt = decryptBytes(decoded, key);
                if (decrypt != null) {
                    result = new String(decrypt);
                }
            }
            return result;
        } catch (Exception ignored) {
        }
        return "";
    }

    public static byte[] encryptBytes(String value, String key) {
        try {
            byte[] keyBytes = toKeyBytes(key);
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, 48));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 226));
            // The same derived bytes serve as the IV, so decryption needs only the same key
            // string.
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(keyBytes));
            return cipher.doFinal(value.getBytes(charset));
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Mirror of encryptBytes; if init or doFinal throws, for instance on a wrong key or damaged
     * data, null is returned.
     */
    public static byte[] decryptBytes(byte[] data, String key) {
        try {
            byte[] keyBytes = toKeyBytes(key);
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, StringDecoder2.decode(new byte[]{}, 35));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 101));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(keyBytes));
            return cipher.doFinal(data);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
