/*
 * Contract for a push module whose only setup is init with a Context.
 */
package app.sdk.common.base.module.api;

import android.content.Context;

/*
 * The optional OPPO push module.
 */
public interface OppoPushModule {
    void init(Context context);
}
