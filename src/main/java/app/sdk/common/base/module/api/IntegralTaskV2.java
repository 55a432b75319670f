/*
 * Contract for a module that opens URLs, updates orders by id and answers through a Provider
 * callback; no call order is fixed here.
 */
package app.sdk.common.base.module.api;

import account.callback.Provider;

/*
 * The optional integral task module, second version.
 */
public interface IntegralTaskV2 {
    void init();

    void openUrl(String url);

    void cancel();

    void updateOrderState(String orderId);

    void setCallback(Provider callback);
}
