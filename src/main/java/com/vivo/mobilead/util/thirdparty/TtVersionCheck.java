/*
 * Returns true only when the version from TTAdSdk's ad manager exactly equals a decoded constant
 * string; a null reported version gives false.
 */
package com.vivo.mobilead.util.thirdparty;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.strings.StringDecoder;

public class TtVersionCheck {
    public static boolean checkVersion() {
        String sDKVersion = TTAdSdk.getAdManager().getSDKVersion();
        String decode = StringDecoder.decode(new byte[]{}, 3);
        return decode.equals(sDKVersion);
    }
}
