/*
 * Callback that hands a token string to the implementer through onToken.
 */
package account.callback.listener;

public interface TokenCallback {
    void onToken(String token);
}
