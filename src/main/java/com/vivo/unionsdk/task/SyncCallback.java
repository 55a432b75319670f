/*
 * Declares a single no-argument method, so a lambda can implement it.
 */
package com.vivo.unionsdk.task;

/** Hears that the cookies have been synced. */
public interface SyncCallback {
    void onFinish();
}
