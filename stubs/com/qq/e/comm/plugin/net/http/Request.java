// Stand-in for the GDT SDK HTTP request.
package com.qq.e.comm.plugin.net.http;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Request {
    public enum Method {
        GET
    }

    private final String url;
    private final Method method;
    private final Map<String, String> headers = new LinkedHashMap<>();

    protected Request(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getUrl() {
        return url;
    }

    public Method getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return method + " " + url + " " + headers;
    }
}
