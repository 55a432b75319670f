// Stand-in for the GDT ad SDK's Response (vendor code not served by any registry).
package com.qq.e.comm.plugin.net.http;

public class Response {
    private final int statusCode;
    private final byte[] body;

    public Response(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getBody() {
        return body;
    }
}
