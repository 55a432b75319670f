/*
 * Makes sure the resource at url is present in the cache and reports the outcome as an Integer, 0
 * for success and 1 for failure. A resource that CacheManager already holds is reported as a
 * success at once; otherwise a ResourceRequest is sent through HttpRequester.sendWithRetry(3).
 * Each outcome also goes to the optional callback.
 */
package com.vivo.mobilead.net;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.util.LogUtil;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.concurrent.Callable;

public class ResourceTask implements Callable<Integer> {

    private String url;
    private ResourceCallback callback;

    public ResourceTask(String posId, String url, ResourceCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Integer call() throws Exception {

        if (url == null) {
            if (callback != null) {
                // A null url fails with code 402122 before the cache is checked or any request is
                // made.
                callback.onFailure(new AdError(402122, StringDecoder2.decode(new byte[]{}, 95), null, null));
            }
            return 1;
        }

        boolean isExist = CacheManager.getInstance().hasPrimary(url);

        LogUtil.i(StringDecoder.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 38) + isExist);

        // A cache hit skips the network entirely.
        if (isExist) {
            if (callback != null) {
                callback.onSuccess();
            }
            return 0;
        }
        ResourceRequest requestTask = new ResourceRequest(url, null);
        HttpRequester requester = new HttpRequester(requestTask);
        try {
            // The lack of a RequestException here is all that marks the download as successful; no
            // result value is read.
            requester.sendWithRetry(3);
        } catch (RequestException exception) {
            if (callback != null) {
                callback.onFailure(new AdError(exception.getErrorCode(), exception.getErrorMessage(), null, null));
            }
            return 1;
        }

        if (callback != null) {
            callback.onSuccess();
        }
        return 0;
    }
}
