package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/** Stand-in for the vivo ic library's connection factory: opens the URL, through the proxy when one is given. */
public final class HttpConnector {
    private static final HttpConnector INSTANCE = new HttpConnector();

    public static HttpConnector getInstance() {
        return INSTANCE;
    }

    public URLConnection openConnection(URL url, Proxy proxy, int mode) throws IOException {
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
