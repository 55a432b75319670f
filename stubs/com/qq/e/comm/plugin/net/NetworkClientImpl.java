// Stand-in for the GDT SDK network client, handing on to okhttp3.
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public class NetworkClientImpl implements NetworkClient {
    private static final NetworkClientImpl INSTANCE = new NetworkClientImpl();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    public static NetworkClientImpl getInstance() {
        return INSTANCE;
    }

    public OkHttpClient client() {
        return client;
    }

    // Sends the request off the calling thread; both priorities share okhttp's dispatcher.
    @Override
    public void submit(final Request request, Priority priority, final NetworkCallback callback) {
        okhttp3.Request.Builder builder;
        try {
            builder = new okhttp3.Request.Builder().url(request.getUrl());
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                callback.onException(e);
            }
            return;
        }
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onException(e);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                response.close();
                if (callback != null) {
                    callback.onResponse(request, new Response(response.code()));
                }
            }
        });
    }
}
