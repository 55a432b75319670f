/*
 * Base type for an initialization step that takes the Application and returns a boolean result.
 */
package app.stats.service;

import android.app.Application;

public abstract class StartupHook {

    public abstract boolean initialize(Application application);

}
