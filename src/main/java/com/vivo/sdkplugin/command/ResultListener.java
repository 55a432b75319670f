/*
 * The code arrives as a bare int, and the listener alone decides what it means.
 */
package com.vivo.sdkplugin.command;

/** Hears the service app's result code of a verify request. */
public interface ResultListener {
    void onResult(int code);
}
