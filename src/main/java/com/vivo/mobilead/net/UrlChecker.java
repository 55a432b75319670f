/*
 * Tests whether a URL answers by sending one request with the client-id header and 10-second
 * connect and read timeouts. A response code from 200 to 399 means reachable. It returns false at
 * once when a context exists and the network is unavailable, and any exception is logged and also
 * yields false. The connection is disconnected in the finally block on every path.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.ConfigHelper;
import com.vivo.mobilead.cache3.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class UrlChecker extends BaseRequest2 {
    /**
     *  Checks an URL request
     */
    public boolean isUrlReachable(String url) {
        // When AdManager has no context, the network check is skipped and the request is still
        // tried.
        if (AdManager.getInstance().getContext() != null && NetworkUtils.isNetworkUnavailable(AdManager.getInstance().getContext())) {
            return false;
        }
        // 是否可连接的 URL
        boolean isReachableUrl = false;

        HttpURLConnection conn = null;
        try {
            URL objUrl = new URL(url);
            conn = openConnection(objUrl);
            // 1000 * 10 ms gives 10 seconds, applied to the connect and read phases separately.
            conn.setConnectTimeout(1000 * 10);
            conn.setReadTimeout(1000 * 10);
            conn.setDoOutput(false);
            conn.setUseCaches(false);
            conn.setRequestMethod(StringDecoder2.decode(new byte[]{}, 119));
            conn.setRequestProperty(StringDecoder2.decode(new byte[]{}, 247), ConfigHelper.getInstance().getClientId());
            // Reading the response code is what actually connects and sends the request.
            int responseCode = conn.getResponseCode();

            LogUtil.d(StringDecoder.decode(new byte[]{}, 41), StringDecoder2.decode(new byte[]{}, 240) + responseCode);
            // Redirects count as reachable, so 301 gives true, while 404 or 500 gives false.
            isReachableUrl = (responseCode >= 200 && responseCode <= 399 ? true : false);
        } catch (EOFException e) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 94), e);

        } catch (IOException e) {
            LogUtil.e(StringDecoder2.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 112), e);
        } catch (Exception e) {
            // Runtime exceptions also end up here and leave the result false.
            LogUtil.e(StringDecoder.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 90), e);
        } finally {
            try {
                IoUtils.closeQuietly((Closeable) null);
                IoUtils.closeQuietly((Closeable) null);
                if (conn != null) {
                    // Disconnecting in finally releases the connection whether the check succeeded
                    // or threw.
                    conn.disconnect();
                }
            } catch (Exception e) {
                LogUtil.e(StringDecoder2.decode(new byte[]{}, 149), StringDecoder2.decode(new byte[]{}, 137) + e);
            }
        }
        return isReachableUrl;
    }

    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // HTTPS connections are given HttpUtil's default socket factory, while plain HTTP
        // connections are returned unchanged.
        if (connection instanceof HttpsURLConnection) {
            HttpUtil.useDefaultSslSocketFactory((HttpsURLConnection) connection);
        }
        return connection;
    }
}
