// Stand-in for the GDT ad SDK's Response (vendor code not served by any registry).
package com.qq.e.comm.plugin.net.http;

public class Response {
    private final int statusCode;

    public Response(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
