/*
 * Reports the given delivered orders through the owner's missed-order helper.
 */
package com.vivo.unionsdk.impl;

import java.util.List;

/** Web route: reports the orders that the game has delivered. */
public class ReportListTask implements Runnable {
    public final UnionSdkImpl owner;
    public final List<String> orders;

    public ReportListTask(UnionSdkImpl owner, List<String> orders) {
        this.owner = owner;
        this.orders = orders;
    }

    @Override
    public void run() {
        // The helper and app id are read from the owner when the task runs, not when it was built.
        UnionSdkImpl.getMissOrderHelper(owner).reportCompleteOrders(orders, UnionSdkImpl.getAppId(owner));
    }
}
