/*
 * Contract for a module that takes a Context through init and a target string through launchApp.
 */
package app.sdk.common.base.module.api;

import android.content.Context;

/*
 * An optional module that launches other apps.
 */
public interface AppLaunchInitializer {
    void init(Context context);

    void launchApp(String target);
}
