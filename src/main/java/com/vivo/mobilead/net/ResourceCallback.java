/*
 * Callback pair for a resource task that either succeeds or fails with an AdError.
 */
package com.vivo.mobilead.net;

import com.vivo.ad.model.AdError;

/** Receives the result of a ResourceTask. */
public interface ResourceCallback {
    void onSuccess();

    void onFailure(AdError error);
}
