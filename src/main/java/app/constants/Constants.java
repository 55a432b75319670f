/*
 * Holds one fallback value, the default app key, read once from az when the class is first loaded.
 */
package app.constants;

import com.reyun.tracking.utils.az;

/*
 * The app's constants: the analytics' app key when none was stored (the app's own, from its settings).
 */
public final class Constants {
    public static final String DEFAULT_APP_KEY = az.cZeYbX();

    private Constants() {
    }
}
