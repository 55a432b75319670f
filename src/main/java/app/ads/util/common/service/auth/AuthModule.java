/*
 * sendCount and getCountValue set and read the time used, sendMessage answers through a
 * TokenCallback, and init may block and be interrupted.
 */
package app.ads.util.common.service.auth;

import android.content.Context;

import account.callback.listener.TokenCallback;

/*
 * The age-check module: the play time used, and its check at start.
 */
public interface AuthModule {
    void sendCount(int count);

    void sendMessage(TokenCallback callback);

    int getCountValue();

    void init(Context context) throws InterruptedException;
}
