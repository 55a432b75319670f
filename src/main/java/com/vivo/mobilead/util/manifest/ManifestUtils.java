/*
 * Checks that the host app's manifest declares what the SDK needs. hasActivity resolves a class
 * name within the app's own package and throws IllegalStateException when nothing resolves.
 * checkPermissions requires every entry of RequiredPermissions.PERMISSIONS to be requested in the
 * manifest and throws on the first missing one. On Android 6.0 and later it only logs permissions
 * that are declared but not granted.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.LogUtil;

import app.strings.StringDecoder;

public class ManifestUtils {
    private static String TAG = "CheckManifestUtils";

    /**
     * 判断清单文件是否包含指定Activity，缺少时抛出异常
     */
    public static boolean hasActivity(Context context, String activityString) {
        Intent intent = new Intent();
        PackageManager pm = context.getPackageManager();
        intent.setClassName(context.getPackageName(), activityString);
        // A null result means no activity with that class is registered for this package.
        ResolveInfo ri = pm.resolveActivity(intent, 0);

        if (ri == null) {
            Log.i(TAG, activityString + StringDecoder.decode(new byte[]{}, 139));
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 75) + activityString + StringDecoder.decode(new byte[]{}, 86));
        }
        // Always true here, since the null case has already thrown.
        return ri != null;
    }

    /**
     * 校验运行时权限
     */
    public static void checkPermissions(Context context) {
        PackageManager pm = context.getPackageManager();
        String pkgName = context.getPackageName();

        for (String permission : RequiredPermissions.PERMISSIONS) {
            if (hasPermission(permission, context)) {
                // From Android 6.0, dangerous permissions are granted at runtime, so a declared
                // permission can still be denied; that case is only logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int perm = pm.checkPermission(permission, pkgName);
                    if (perm == PackageManager.PERMISSION_DENIED) {
                        LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 194) + permission);
                    }
                }
            } else {
                LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 53));
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 253) + permission + StringDecoder.decode(new byte[]{}, 166));
            }
        }
    }

    /**
     * 判断manifest是否包含某个指定Permission
     */
    public static boolean hasPermission(String permission, Context context) {
        try {
            // Any failure, such as the package lookup failing, is printed and reported as not
            // declared, which makes checkPermissions throw.
            String[] requestedPermissions = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requestedPermissions != null) {
                for (String requestedPermission : requestedPermissions) {
                    if (requestedPermission.equals(permission)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
