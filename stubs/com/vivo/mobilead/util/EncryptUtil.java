package com.vivo.mobilead.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the vivo ad SDK's request encryption (the real scheme belongs to the ad server, which is not
 * rebuilt): AES with a key made once per process, values and query Base64 (URL-safe) encoded.
 */
public final class EncryptUtil {
    private static final EncryptUtil INSTANCE = new EncryptUtil();
    private final byte[] key = new byte[16];

    private EncryptUtil() {
        new SecureRandom().nextBytes(key);
    }

    public static EncryptUtil getInstance() {
        return INSTANCE;
    }

    public byte[] getKey() {
        return key.clone();
    }

    private static String encrypt(String text, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** The URL with its query replaced by one encrypted parameter "q". */
    public String encryptUrl(String url, byte[] key) throws Exception {
        int q = url.indexOf('?');
        if (q < 0 || q == url.length() - 1) {
            return url;
        }
        return url.substring(0, q + 1) + "q=" + encrypt(url.substring(q + 1), key);
    }

    public Map<String, String> encryptParams(Map<String, String> params, byte[] key) throws Exception {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            out.put(e.getKey(), e.getValue() == null ? null : encrypt(e.getValue(), key));
        }
        return out;
    }
}
