/*
 * Asks the owner's missed-order helper for order info using the token captured at construction.
 */
package com.vivo.unionsdk.impl;

/** Web route: asks the order server for the missed orders of the signed-in account. */
public class RoleInfoTask implements Runnable {
    public final UnionSdkImpl owner;
    public final String token;

    public RoleInfoTask(UnionSdkImpl owner, String token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void run() {
        // The token is fixed at construction, while the app id is read from the owner when the
        // task runs.
        UnionSdkImpl.getMissOrderHelper(owner).reportOrderInfo(UnionSdkImpl.getAppId(owner), token);
    }
}
