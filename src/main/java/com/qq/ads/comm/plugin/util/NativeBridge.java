/*
 * Delegates string and byte-array operations to gdtadv.getobjresult, each call passing a fixed
 * selector and casting the returned object. Static fields compute a formatted label and a setting
 * value when the class loads, so GDTADManager's settings manager must be reachable at that point.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import app.strings.StringDecoder2;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import yaq.gdtadv;

public class NativeBridge {
    private static final String sdkLabel = String
            .format(StringDecoder2.decode(new byte[]{}, 63), StringDecoder2.decode(new byte[]{}, 237));
    private static final String remoteValue = GDTADManager.getInstance().getSM().getString(StringDecoder2.decode(new byte[]{}, 4));
    /**
     * Uses the remote setting when present; TextUtils.isEmpty treats both null and empty as
     * absent, so either falls back to the built-in default.
     */
    public static final String effectiveValue =
            TextUtils.isEmpty(remoteValue) ? StringDecoder2.decode(new byte[]{}, 30) : remoteValue;

    private static String loadNativeVersion() {
        return (String) gdtadv.getobjresult(175, 1);
    }

    public static String loadNativeValue(String originalVal) {
        return (String) gdtadv.getobjresult(176, 1, originalVal);
    }

    /**
     * The byte array is wrapped in an Object array so it is passed as one argument rather than
     * spread as varargs. The checked exceptions are declared even though the body only delegates.
     */
    private static byte[] encryptBytes(byte[] useUnoccupied) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(177, 1, new Object[]{useUnoccupied});
    }

    public static String loadNativeKey(String originalKey) {
        return (String) gdtadv.getobjresult(178, 1, originalKey);
    }

    /**
     * Wraps the input the same way as encryptBytes, casting the native result back to a byte
     * array.
     */
    private static byte[] decryptBytes(byte[] useUnoccupied) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(179, 1, new Object[]{useUnoccupied});
    }
}
