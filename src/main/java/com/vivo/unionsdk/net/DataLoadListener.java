/*
 * Callback pair for a request's end; the error passed to onDataLoadFailed can be null.
 */
package com.vivo.unionsdk.net;

/** Hears how a request ended. */
public interface DataLoadListener {
    void onDataLoadSucceeded(DataResult result);

    void onDataLoadFailed(LoadError error);
}
