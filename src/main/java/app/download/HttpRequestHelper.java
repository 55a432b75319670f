/*
 * postJson sends a JSON string as a blocking POST on the shared client. It reuses
 * HttpClientManager's request builder and execute, so an unreadable url or a failed call gives the
 * same status -1 result. ResultCallback is how that class's queued requests report back.
 */
package app.download;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/*
 * Blocking requests on the shared HTTP client, and the callback of its asynchronous ones.
 */
public class HttpRequestHelper {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public interface ResultCallback {
        void onResult(DownloadTask task);
    }

    public DownloadTask postJson(String url, String json) {
        HttpClientManager http = HttpClientManager.getInstance();
        Request.Builder builder = http.request(url, null, null);
        return builder == null ? HttpClientManager.failure()
                : http.execute(builder.post(RequestBody.create(JSON, json)).build());
    }
}
