/*
 * Looked up as a service by ModuleRegistry and stored in its accountModule field.
 */
package app.game.core.module.account.service;

import account.callback.listener.ResultCallback;

/*
 * Hands the account's info to a callback.
 */
public interface AccountInfoCallback {
    void onAccountInfo(ResultCallback callback);
}
