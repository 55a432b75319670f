/*
 * Passes a non-null ResultCallback to the LoginManager singleton, which queues it and later hands
 * it the login token.
 */
package app.vivo.service;

import com.razerdp.annotations.modules.ServiceImpl;

import app.game.core.module.account.service.AccountInfoCallback;
import account.callback.listener.ResultCallback;
import app.vivo.account.LoginManager;

@ServiceImpl
public class AccountLoginService implements AccountInfoCallback {
    @Override
    public void onAccountInfo(ResultCallback callback) {
        if (callback == null) {
            return;
        }
        LoginManager.getInstance().addCallback(callback);
    }
}
