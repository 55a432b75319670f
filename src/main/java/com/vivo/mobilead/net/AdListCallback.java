/*
 * Callback pair for a task that ends with either a list of ads or an error code and message.
 */
package com.vivo.mobilead.net;

import com.vivo.ad.model.AdInfo;

import java.util.List;

/** Receives the result of an AdListTask. */
public interface AdListCallback {
    void onSuccess(List<AdInfo> ads);

    void onFailure(int code, String message);
}
