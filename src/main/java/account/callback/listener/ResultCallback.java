/*
 * Callback that delivers a single string result through onResult.
 */
package account.callback.listener;

public interface ResultCallback {
    void onResult(String info);
}
