/*
 * Callback pair for a task that ends with ad data or an error code and message.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.model.AdData;

/** Receives the result of a ConfigTask. */
public interface ConfigCallback {
    void onSuccess(AdData data);

    void onFailure(int code, String message);
}
