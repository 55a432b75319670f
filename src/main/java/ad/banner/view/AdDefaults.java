/*
 * Holds one static config that register replaces and the four getters read; until a config is
 * registered, an empty anonymous AdConfig answers them.
 */
package ad.banner.view;

import android.graphics.Bitmap;

import ad.sdk.banner.view.AdCallbacks;

/** The defaults of the native splash views: the last registered config's values, null where it gives none. */
public final class AdDefaults {

    private static AdCallbacks.AdConfig config = new AdCallbacks.AdConfig() {
    };

    private AdDefaults() {
    }

    public static void register(AdCallbacks.AdConfig adConfig) {
        // A null argument is ignored, so the config registered before stays in use.
        if (adConfig != null) config = adConfig;
    }

    public static Bitmap defaultBitmap() { return config.bitmap(); }
    public static String defaultTitle() { return config.title(); }
    public static String defaultDesc() { return config.desc(); }
    public static String defaultCountdown() { return config.countdown(); }
}
