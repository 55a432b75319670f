/*
 * Callback that receives a Settings2 and a RequestInfo in one call.
 */
package app.callback;

import app.model.RequestInfo;
import app.model.Settings2;

public interface ParseCallback {
    void onResult(Settings2 settings, RequestInfo requestInfo);
}
