/*
 * Contract for a module that makes a request and answers through the ResultCallback it is handed.
 */
package app.sdk.common.base.module.api;

import account.callback.listener.ResultCallback;

/*
 * The optional module that names the address of the remote config.
 */
public interface RemoteConfigModule {
    void request(ResultCallback callback);
}
