/*
 * requestReport runs on TaskExecutor, URL-encodes the key and makes one blocking GET. On a 200
 * whose body is JSON, it copies three fields into the result and passes the settings on to the
 * registered config callback. The result callback runs once, on the executor's thread, even after
 * a failure.
 */
package app.net.report;

import com.reyun.tracking.utils.az;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

import app.ads.sdk.util.concurrent.TaskExecutor;
import app.download.DownloadTask;
import app.download.HttpClientManager;

/*
 * The gift-code (CD key) client: a key is redeemed at the app's server (az's "cdkey" address); the answer's
 * server url, fallback url and token go to the caller, and its settings (open, internal, noid) to the config
 * callback. A failed request answers empty fields.
 */
public final class ReportClient {
    public interface ConfigCallback {
        void onConfig(String open, String internal, String noid);
    }

    public interface ResultCallback {
        void onResult(ReportResult result);
    }

    public static final class ReportResult {
        /**
         * Fields start as "", not null, so a failed or partial answer still gives empty strings;
         * optString also gives "" for a missing key.
         */
        public String serverUrl = "";
        public String fallbackUrl = "";
        public String token = "";
    }

    private static volatile ConfigCallback configCallback;

    private ReportClient() {
    }

    public static boolean isEnabled() {
        // An empty address means there is no server to redeem at.
        return !az.PWOoJJYTApWonjGsBtE("cdkey", "").isEmpty();
    }

    public static void setCallback(ConfigCallback callback) {
        configCallback = callback;
    }

    public static void requestReport(final String cdkey, final ResultCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ReportResult result = new ReportResult();
                try {
                    String url = az.PWOoJJYTApWonjGsBtE("cdkey", "") + "cdkey?appid=" + az.VyoTzdMrdCxOIbNJyt()
                            + "&key=" + URLEncoder.encode(cdkey == null ? "" : cdkey, "UTF-8");
                    DownloadTask answer = HttpClientManager.getInstance().getUrl(url);
                    if (answer.getStatusCode() == 200) {
                        JSONObject json = new JSONObject(answer.getName());
                        result.serverUrl = json.optString("serverUrl");
                        result.fallbackUrl = json.optString("fallbackUrl");
                        result.token = json.optString("token");
                        // Read once into a local, so a setCallback on another thread between the
                        // check and the call can't swap it to null.
                        ConfigCallback config = configCallback;
                        // Settings are passed only when the answer holds "open"; internal and noid
                        // then default to "".
                        if (config != null && json.has("open")) {
                            config.onConfig(json.optString("open"), json.optString("internal"), json.optString("noid"));
                        }
                    }
                } catch (JSONException | java.io.IOException e) {
                    // the answer stays empty
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }
}
