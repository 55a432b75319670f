/*
 * LaunchRequest runs one action per proceed() call and reports success after its last one.
 */
package com.vivo.sdkplugin.action;

/** A request that runs through a chain of actions. */
public interface Request {
    void proceed();
}
