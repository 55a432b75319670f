/*
 * Returns true only when SDKStatus.getSDKVersion() exactly equals a decoded constant string; a
 * null reported version gives false.
 */
package com.vivo.mobilead.util.thirdparty;

import com.qq.e.comm.managers.status.SDKStatus;

import app.strings.StringDecoder2;

public class GdtVersionCheck {
    public static boolean checkVersion() {
        String sDKVersion = SDKStatus.getSDKVersion();
        String decode = StringDecoder2.decode(new byte[]{}, 224);
        return decode.equals(sDKVersion);
    }
}
