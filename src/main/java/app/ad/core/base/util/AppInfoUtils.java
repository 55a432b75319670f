/*
 * Builds the identifier as package name, an underscore, then version name, for example
 * com.example.game_1.2.0. If the package manager cannot find its own package, only the package
 * name comes back.
 */
package app.ad.core.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/*
 * The app's package and version, as the servers are told them.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    public static String getAppInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return context.getPackageName() + "_" + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return context.getPackageName();
        }
    }
}
