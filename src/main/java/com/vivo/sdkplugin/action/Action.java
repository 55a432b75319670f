/*
 * An implementation that never calls request.proceed() ends the chain at its own step.
 */
package com.vivo.sdkplugin.action;

/** One step of the verify chain. */
public interface Action {
    void execute(Request request);
}
