/*
 * Request type whose parse step copies the response body into the primary disk cache, keyed by the
 * request URL, and reports only whether that worked.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.cache3.CacheManager;

import java.util.Map;

/** A GET of one resource (an image, a video) whose body goes into the primary disk cache under its URL. */
public class ResourceRequest extends BaseRequest<ResourceRequest.Result> {

    public ResourceRequest(String url, ResponseListener listener) {
        super(1, url, listener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Result parse(NetworkResponse response) {
        Result result = new Result();
        // The && chain short-circuits, so the cache is never touched when the response or its body
        // is null, and success stays false in that case and when putPrimary fails.
        result.success = response != null && response.content != null
                && CacheManager.getInstance().putPrimary(getUrl(), response.content);
        return result;
    }

    public static class Result {
        public boolean success;
    }
}
