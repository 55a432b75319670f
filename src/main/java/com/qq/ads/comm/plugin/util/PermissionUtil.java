/*
 * Reports whether the calling process or this app has been granted one specific permission, named
 * by a decoded constant.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;

import app.strings.StringDecoder;

public class PermissionUtil {

    public static boolean hasPermission(Context context) {
        int permissionResult = context.checkCallingOrSelfPermission(StringDecoder.decode(new byte[]{},42));
        return (permissionResult == PackageManager.PERMISSION_GRANTED);
    }
}
