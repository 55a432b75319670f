/*
 * getBaseDir returns the package name unchanged. getAssetName returns az.ohiXS(), and
 * AssetLoader.computeFileSuffix needs that text to start with a digit and end with three digits.
 */
package app.ads.util.runtime;

import android.content.Context;

import com.reyun.tracking.utils.az;

/*
 * Names of the app's config pack: the id its asset is named from, and the base that its entries are keyed by.
 */
public final class AppPaths {

    private AppPaths() {
    }

    // the app's package, which the pack's config entry is keyed by
    public static String getBaseDir(Context context) {
        return context.getPackageName();
    }

    // the project id, which the pack's asset is named from
    public static String getAssetName(Context context) {
        return az.ohiXS();
    }
}
