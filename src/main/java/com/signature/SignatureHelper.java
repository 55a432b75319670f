/*
 * Gets the context from AdSdkManager, asks the package manager for this package's signatures, and
 * hashes the first certificate's bytes with SHA-1 into uppercase hex.
 */
package com.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ads.sdk.runtime.AdSdkManager;

/*
 * The SHA-1 of the app's signing certificate, as hex ("" when the app has none).
 */
public final class SignatureHelper {

    private SignatureHelper() {
    }

    /**
     * Both checked exceptions go to the caller; nothing is caught here.
     */
    public static String getSignature() throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        Context context = AdSdkManager.obtain().getContext();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        if (info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        StringBuilder hex = new StringBuilder();
        // Only the first signature is hashed; any others are ignored.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray())) {
            // For a byte, %02X prints its unsigned value as two uppercase digits, so -1 gives
            // "FF"; a 20-byte digest gives 40 characters.
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
