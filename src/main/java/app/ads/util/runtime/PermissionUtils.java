/*
 * Runtime permission helpers: they check grant status for one or several permissions, search the
 * app's requested-permission list, and ask an Activity for permissions with request code 1.
 */
package app.ads.util.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean isMarshmallowOrLater() { //大于等于 6.0 的情况
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasPermission(Context context, String permission) {
        // From API 23 grants are checked at runtime; below it PackageManager reports install-time
        // grants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Stops at the first denied permission; an empty list returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            boolean hasPermission = hasPermission(context, permission);
            if (!hasPermission) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissionDeclared(Context context, String permission) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            for (String perName : packageInfo.requestedPermissions) {
                // Substring match, so a short name such as CAMERA matches
                // android.permission.CAMERA.
                if (perName.contains(permission)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /**
     * Null or empty input is ignored; results arrive in the Activity's onRequestPermissionsResult
     * with request code 1, and any exception from the request is swallowed.
     */
    public static void requestPermissions(Activity activity, String... permissions) {
        if (permissions != null && permissions.length > 0) {
            try {
                ActivityCompat.requestPermissions(activity, permissions, 1);
            } catch (Exception ignored) {
            }
        }

    }

}
