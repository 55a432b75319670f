// Stand-in for the GDT ad SDK's BasicRequest (vendor code not served by any registry).
package com.qq.e.comm.plugin.net.http;

public class BasicRequest extends Request {
    // body: a GET has none
    public BasicRequest(String url, Method method, byte[] body) {
        super(url, method);
    }
}
