/*
 * Wraps one shared OkHttp client (15 s connect, 30 s read) for blocking and queued requests. Every
 * request is first built by request, which parses the url and adds headers and a tag; an
 * unreadable url gives a null builder, which becomes failure() at once. Blocking calls go through
 * execute and queued ones through enqueue. Both turn a reply into a DownloadTask with answer and
 * close the response. Callbacks of queued calls run on OkHttp's worker threads.
 */
package app.download;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/*
 * The app's HTTP client. Each answer comes back as a DownloadTask: the status code in statusCode, the body as text
 * in name and as bytes in data; a request that gets no answer has status -1 and a null body.
 */
public final class HttpClientManager {
    private static final HttpClientManager INSTANCE = new HttpClientManager();
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType BINARY = MediaType.parse("application/octet-stream");
    /**
     * Public so that other classes, such as HttpClient's post5, can run their own calls with the
     * same connection pool and timeouts.
     */
    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private HttpClientManager() {
    }

    public static HttpClientManager getInstance() {
        return INSTANCE;
    }

    public DownloadTask getUrl(String url) {
        Request.Builder builder = request(url, null, null);
        return builder == null ? failure() : execute(builder.get().build());
    }

    public DownloadTask postBytes(String url, byte[] body) {
        Request.Builder builder = request(url, null, null);
        return builder == null ? failure() : execute(builder.post(RequestBody.create(BINARY, body)).build());
    }

    public void getAsync(String url, Map<String, String> headers, HttpRequestHelper.ResultCallback callback) {
        getAsync(url, headers, callback, null);
    }

    public void getAsync(String url, Map<String, String> headers, HttpRequestHelper.ResultCallback callback, String tag) {
        Request.Builder builder = request(url, headers, tag);
        enqueue(builder == null ? null : builder.get(), callback);
    }

    public void postStringAsync(String url, String body, HttpRequestHelper.ResultCallback callback) {
        postStringAsync(url, body, callback, null);
    }

    public void postStringAsync(String url, String body, HttpRequestHelper.ResultCallback callback, String tag) {
        Request.Builder builder = request(url, null, tag);
        // A null body is sent as an empty text body.
        enqueue(builder == null ? null : builder.post(RequestBody.create(TEXT, body == null ? "" : body)), callback);
    }

    Request.Builder request(String url, Map<String, String> headers, String tag) {
        HttpUrl address = HttpUrl.parse(url == null ? "" : url);
        if (address == null) {
            return null;
        }
        Request.Builder builder = new Request.Builder().url(address).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header replaces any earlier value for the same name, so each map key gives
                // exactly one header.
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder;
    }

    DownloadTask execute(Request request) {
        // try-with-resources closes the response after answer has read its body, also when answer
        // throws.
        try (Response response = client.newCall(request).execute()) {
            return answer(response);
        } catch (IOException e) {
            // Connection errors, timeouts and a body that fails to read all give the same status
            // -1 result; HTTP errors such as 404 don't land here but come back with their own
            // code.
            return failure();
        }
    }

    // An address that can't be read fails like one that doesn't answer.
    private void enqueue(Request.Builder builder, final HttpRequestHelper.ResultCallback callback) {
        // The callback still hears once, synchronously on the caller's thread, with a failure.
        if (builder == null) {
            if (callback != null) {
                callback.onResult(failure());
            }
            return;
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onResult(failure());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DownloadTask task;
                try {
                    // The body can still fail to read after the headers arrived; that case is
                    // reported as a failure too, and the finally block closes the response either
                    // way.
                    task = answer(response);
                } catch (IOException e) {
                    task = failure();
                } finally {
                    response.close();
                }
                if (callback != null) {
                    callback.onResult(task);
                }
            }
        });
    }

    static DownloadTask answer(Response response) throws IOException {
        DownloadTask task = new DownloadTask();
        // The whole body is read into memory, and a missing body counts as zero bytes. E.g. the
        // bytes of "abc" with 200 give statusCode 200, data of length 3, name "abc" and size 3.
        byte[] body = response.body() != null ? response.body().bytes() : new byte[0];
        task.setStatusCode(response.code());
        task.setData(body);
        // The text is always decoded as UTF-8, whatever charset the reply declares.
        task.setName(new String(body, "UTF-8"));
        task.size = body.length;
        return task;
    }

    static DownloadTask failure() {
        DownloadTask task = new DownloadTask();
        // No real HTTP status is -1, so callers tell a request that got no answer apart by it;
        // data is left unset here.
        task.setStatusCode(-1);
        task.setName(null);
        return task;
    }
}
