package app.download;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/*
 * Blocking requests on the shared HTTP client, and the callback of its asynchronous ones.
 */
public class HttpRequestHelper {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public interface ResultCallback {
        void onResult(DownloadTask task);
    }

    public DownloadTask postJson(String url, String json) {
        HttpUrl address = HttpUrl.parse(url == null ? "" : url);
        if (address == null) {
            return HttpClientManager.failure();
        }
        try {
            Request request = new Request.Builder().url(address).post(RequestBody.create(JSON, json)).build();
            try (Response response = HttpClientManager.getInstance().client.newCall(request).execute()) {
                return HttpClientManager.answer(response);
            }
        } catch (IOException e) {
            return HttpClientManager.failure();
        }
    }
}
