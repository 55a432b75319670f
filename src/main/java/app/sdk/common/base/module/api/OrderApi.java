/*
 * Contract for querying products, a single order by its id, and lost orders.
 */
package app.sdk.common.base.module.api;

/*
 * The optional order queries, second version.
 */
public interface OrderApi {
    void queryProduct();

    void queryOrder(String orderId);

    void queryLost();
}
