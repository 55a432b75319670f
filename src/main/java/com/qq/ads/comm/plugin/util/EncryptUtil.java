/*
 * Encrypts a string with a public key held in the string table and returns the ciphertext as a
 * single-line Base64 string. encrypt turns the text into bytes with the platform default charset.
 * encryptByPublicKey decodes the Base64 X.509 key and builds a cipher from string-table names. It
 * then encrypts the input in chunks and joins each chunk's output in order.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import app.strings.StringTableB;
import app.strings.StringTableA;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class EncryptUtil {
    public static String encrypt(String data) {
        byte[] dateBytes = data.getBytes();
        byte[] encodeData = new byte[0];
        try {
            // On any failure the message is logged and encodeData stays empty, so the method
            // returns an empty Base64 string instead of throwing.
            encodeData = encryptByPublicKey(dateBytes,
                StringTableA.decode(new byte[]{}, 41));
        } catch (Exception e) {
            Logger.log(StringTableB.decode(new byte[]{}, 26) + e.getMessage());
        }

        return Base64.encodeToString(encodeData, Base64.NO_WRAP);
    }

    private static byte[] encryptByPublicKey(byte[] plainData, String pubKey) throws NoSuchAlgorithmException, InvalidKeySpecException,
            NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(pubKey, Base64.DEFAULT));
        PublicKey publicKey = KeyFactory.getInstance(StringTableB.decode(new byte[]{}, 236))
                .generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance(StringTableA.decode(new byte[]{}, 54));
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // Each doFinal call takes at most this many plaintext bytes. For example, 500 bytes go in
        // as 245, 245 and then 10, and the three outputs are appended in that order.
        int maxEncryptBlock = 245;
        int inputLen = plainData.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offset = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offset > 0) {
            if (inputLen - offset > maxEncryptBlock) {
                cache = cipher.doFinal(plainData, offset, maxEncryptBlock);
            } else {
                cache = cipher.doFinal(plainData, offset, inputLen - offset);
            }
            out.write(cache, 0, cache.length);
            i++;
            offset = i * maxEncryptBlock;
        }

        byte[] encryptedData = out.toByteArray();
        out.close();
        return encryptedData;
    }
}
