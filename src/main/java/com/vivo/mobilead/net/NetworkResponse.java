/*
 * Immutable holder that HttpRequester fills with a response's body stream and headers, one value
 * per header name.
 */
package com.vivo.mobilead.net;

import java.io.InputStream;
import java.util.Map;

/** A response of HttpRequester: its body stream and its headers, one value per name. */
public class NetworkResponse {
    /**
     * Nothing in this class reads or closes the stream; whoever parses the response consumes it.
     */
    public final InputStream content;
    public final Map<String, String> headers;

    public NetworkResponse(InputStream content, Map<String, String> headers) {
        this.content = content;
        this.headers = headers;
    }
}
