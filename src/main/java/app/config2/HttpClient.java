/*
 * Sends one analytics batch synchronously. post5 builds a POST of the given bytes, labelled as
 * gzip-encoded octet-stream, and runs it on the OkHttp client that HttpClientManager shares, so
 * the same timeouts apply.
 */
package app.config2;

import java.io.IOException;

import app.download.HttpClientManager;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/*
 * The analytics' upload: posts a compressed batch with the app's HTTP client and hands back the answer.
 */
public final class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public Response post5(String url, byte[] body) throws IOException {
        Request request = new Request.Builder().url(url)
                .header("Content-Encoding", "gzip")
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), body))
                .build();
        // The caller owns the returned Response and must close it; an I/O failure is thrown to the
        // caller rather than turned into a status.
        return HttpClientManager.getInstance().client.newCall(request).execute();
    }
}
