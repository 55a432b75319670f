/*
 * Contract for a module whose only setup is init with a Context.
 */
package app.sdk.common.base.module.api;

import android.content.Context;

/*
 * The optional X5 web-kernel module.
 */
public interface QbSdkModule {
    void init(Context context);
}
