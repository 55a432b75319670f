// Stand-in for the GDT ad SDK's NetworkCallback (vendor code not served by any registry).
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;

public interface NetworkCallback {
    void onResponse(Request request, Response response);

    void onException(Exception e);
}
