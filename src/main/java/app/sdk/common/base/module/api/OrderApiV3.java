/*
 * Like OrderApi without the product query: one order by id, and lost orders.
 */
package app.sdk.common.base.module.api;

/*
 * The optional order queries, third version.
 */
public interface OrderApiV3 {
    void queryOrder(String orderId);

    void queryLost();
}
