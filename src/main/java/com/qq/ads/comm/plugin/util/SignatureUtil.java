/*
 * Builds a text fingerprint of the running app's signing certificates. Each signature is hashed
 * with a digest algorithm named in the string table, hex-encoded in upper case, and joined to the
 * next with a separator from the same table. Returns null if the package info cannot be read.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import app.strings.StringTableB;
import app.strings.StringTableA;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {

    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

	public static String getSignatureDigest(Context context) {
		String signatureDigest = null;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

			int sinatureCount = packageInfo.signatures.length;
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < sinatureCount; i++) {
				// obtain the current signature
				Signature sign = packageInfo.signatures[i];

				// obtain the digest of the signature
				MessageDigest messageDigest;

				try {
                    // If the algorithm is unavailable, the error is logged and that signature adds
                    // nothing to the result.
                    messageDigest = MessageDigest.getInstance(StringTableB.decode(new byte[]{}, 2));
					final byte[] digest = messageDigest.digest(sign.toByteArray());

                    sb.append(toHex(digest));
					// The separator goes only between entries, so a single signature gives a bare
					// hex string.
					if (i != sinatureCount - 1) {
                        sb.append(StringTableB.decode(new byte[]{}, 124));
					}
				} catch (NoSuchAlgorithmException e1) {
                    Logger.log(StringTableB.decode(new byte[]{}, 193) + e1.getMessage());
				}
			}

			signatureDigest = sb.toString();
		} catch (Exception e) {
            Logger.log(StringTableA.decode(new byte[]{}, 196) + e.getMessage());
		}
		return signatureDigest;
	}

    /**
     * Each byte becomes two characters, high nibble first: 0x3A gives "3A", and -1 gives "FF". The
     * 0xFF mask keeps negative bytes from sign-extending into an out-of-range index.
     */
    private static String toHex(byte[] bytes) {
        final char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            final int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_CHARS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_CHARS[v & 0x0F];
        }
        return new String(hexChars);
    }
}
