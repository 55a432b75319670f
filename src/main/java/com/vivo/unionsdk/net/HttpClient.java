/*
 * Builds the full URL for a request and starts an HttpDataTask with a copy of the parameters.
 */
package com.vivo.unionsdk.net;

import com.vivo.unionsdk.ResourceUtils;
import java.util.HashMap;
import java.util.Map;

/** Sends a request through HttpDataTask; a path without a scheme is taken on the SDK server that the setting names. */
public class HttpClient {
    public static void request(String url, Map params, DataLoadListener listener, BaseDataParser parser) {
        String base = ResourceUtils.serverBase();
        // A URL containing "://" is used as given; otherwise the base is put in front with no
        // separator added, and a null base or URL counts as empty.
        if (url == null || !url.contains("://")) {
            url = (base == null ? "" : base) + (url == null ? "" : url);
        }
        // params is copied into a new HashMap, so later changes by the caller do not reach the
        // running task.
        new HttpDataTask(params == null ? null : new HashMap(params), url, listener, parser).execute();
    }

    /**
     * The same as request, under another name.
     */
    public static void sendRequest(String url, Map params, DataLoadListener listener, BaseDataParser parser) {
        request(url, params, listener, parser);
    }
}
