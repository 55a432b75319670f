package com.vivo.mobilead.identifier.openid;

import android.content.Context;

import com.vivo.mobilead.util.OaidCallback;

/** Stand-in for the vivo ad SDK's OpenID service client: no OpenID service runs here, so it reports failure. */
public final class OpenIdHelper {
    public static void getOpenIds(Context context, OaidCallback callback) {
        if (callback != null) {
            callback.onFailure(new IllegalStateException("no OpenID service on this device"));
        }
    }
}
