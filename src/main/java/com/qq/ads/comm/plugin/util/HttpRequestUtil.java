/*
 * Sends fire-and-forget HTTP GET requests. Every overload funnels into the five-argument
 * requestGet, which defaults to high priority and no extra headers. An empty URI is logged and
 * dropped. Otherwise a BasicRequest is built, the headers are copied onto it and it is submitted
 * to the NetworkClientImpl singleton. When no callback is given, a logging callback records the
 * status code or the exception message.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.net.NetworkCallback;
import com.qq.e.comm.plugin.net.NetworkClient;
import com.qq.e.comm.plugin.net.NetworkClientImpl;
import com.qq.e.comm.plugin.net.http.BasicRequest;
import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.Map;

public class HttpRequestUtil {
    /**
     * 默认的CallBack是打印Log
     * 默认走高优先级
     */
    public static void requestGet(final String url) {
        // High priority, no headers, and the logging callback.
        requestGet(url, true, null);
    }

    public static void requestGet(String url, NetworkCallback callBack) {
        requestGet(url, true, callBack);
    }

    /**
     * The caller picks the priority; the logging callback is used.
     */
    public static void requestGet(String uri, boolean isHighPrior) {
        requestGet(uri, isHighPrior, null);
    }

    public static void requestGet(final String uri, boolean isHighPrior, NetworkCallback callback) {
        requestGet(uri, isHighPrior, null, callback);
    }

    public static void requestGet(final String uri, boolean isHighPrior, Map<String, String> headers,
                                  NetworkCallback callback) {
        // A null or empty URI sends nothing, and the callback is never invoked.
        if (TextUtils.isEmpty(uri)) {
            Logger.log(StringDecoder.decode(new byte[]{}, 224), new Object[0]);
            return;
        }
        Logger.log(StringDecoder.decode(new byte[]{}, 15) + uri, new Object[0]);
        // A GET carries no body, hence the null.
        Request request = new BasicRequest(uri, Request.Method.GET, null);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Logger.log(StringDecoder2.decode(new byte[]{}, 71), Logger.describe(request));
        // isHighPrior true maps to Priority.High and false to Priority.Low.
        NetworkClientImpl.getInstance().submit(request,
                (isHighPrior ? NetworkClient.Priority.High : NetworkClient.Priority.Low),
                callback == null ? new NetworkCallback() {
            @Override
            public void onResponse(Request request, Response response) {
                Logger.log(StringDecoder.decode(new byte[]{}, 94) + uri
                        + StringDecoder.decode(new byte[]{}, 17) + response.getStatusCode(), new Object[0]);
            }

            @Override
            public void onException(Exception e) {
                Logger.log(StringDecoder.decode(new byte[]{}, 21) + uri
                        + StringDecoder.decode(new byte[]{}, 235) + e.getMessage());
            }
        } : callback);
    }
}
