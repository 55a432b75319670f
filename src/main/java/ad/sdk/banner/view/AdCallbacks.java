/*
 * A holder that cannot be instantiated, for the AdConfig interface, whose defaults all return null
 * so an implementer overrides only the values it supplies.
 */
package ad.sdk.banner.view;

import android.graphics.Bitmap;

/** What a native splash view may take from its host instead of its own defaults. */
public final class AdCallbacks {

    private AdCallbacks() {
    }

    public interface AdConfig {
        default Bitmap bitmap() { return null; }
        default String title() { return null; }
        default String desc() { return null; }
        default String countdown() { return null; }
    }
}
