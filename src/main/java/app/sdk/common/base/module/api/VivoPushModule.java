/*
 * Contract for a push module whose only setup is init with a Context.
 */
package app.sdk.common.base.module.api;

import android.content.Context;

/*
 * The optional vivo push module.
 */
public interface VivoPushModule {
    void init(Context context);
}
