/*
 * Same shape as IntegralTaskV2, but answering through an AccountBase callback and able to load
 * product data on request.
 */
package app.sdk.common.base.module.api;

import account.callback.AccountBase;

/*
 * The optional integral task module, third version.
 */
public interface IntegralTaskV3 {
    void init();

    void openUrl(String url);

    void cancel();

    void updateOrderState(String orderId);

    void setCallback(AccountBase callback);

    void loadProductData();
}
