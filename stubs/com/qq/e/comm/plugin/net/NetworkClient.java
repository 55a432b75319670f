// Stand-in for the GDT ad SDK's NetworkClient (vendor code not served by any registry).
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.Request;

public interface NetworkClient {
    enum Priority {
        High, Low
    }

    void submit(Request request, Priority priority, NetworkCallback callback);
}
