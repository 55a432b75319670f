/*
 * Returns true only when KsAdSDK.getSDKVersion() exactly equals a decoded constant string; a null
 * reported version gives false.
 */
package com.vivo.mobilead.util.thirdparty;

import com.kwad.sdk.api.KsAdSDK;

import app.strings.StringDecoder2;

public class KsVersionCheck {
    public static boolean checkVersion() {
        String SDKVersion = KsAdSDK.getSDKVersion();
        String decode = StringDecoder2.decode(new byte[]{}, 75);
        return decode.equals(SDKVersion);
    }
}
