/*
 * Loads a remote configuration once and then starts report scheduling. start calls loadConfig,
 * which checks a persisted boolean and, if it is unset, asks ModuleRegistry.loader for a path
 * through a callback. A non-empty path goes to fetchRemote, which downloads on a TaskExecutor
 * thread and unwraps a JSON envelope with a status and a data field. Status 0 hands data to
 * parseConfig, which reads five fields, reports them to AdSdkManager and AnalyticsHub, and writes
 * a persisted boolean.
 */
package app.remoteconfig;

import android.text.TextUtils;

import com.lib.analytics.AnalyticsHub;

import ads.sdk.runtime.AdSdkManager;
import app.ads.util.runtime.MmkvStore;
import app.ads.util.runtime.AppLog;
import app.download.DownloadTask;
import app.download.HttpClientManager;
import app.ads.sdk.util.concurrent.TaskExecutor;
import app.analytics.ReportScheduler;
import app.sdk.common.base.module.ModuleRegistry;
import account.callback.listener.ResultCallback;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;

import org.json.JSONObject;

public class RemoteConfigLoader {
    /**
     * Created lazily by getInstance; being public, it can also be assigned directly.
     */
    public static RemoteConfigLoader instance;

    /**
     * Forwards unchanged to parseConfig; a null loader throws NullPointerException here.
     */
    public static void callParseConfig(RemoteConfigLoader loader, String resultJson) {
        loader.parseConfig(resultJson);
    }

    public static void callFetchRemote(RemoteConfigLoader loader, String path) {
        loader.fetchRemote(path);
    }

    /**
     * The first call creates the object and later calls return that same one.
     */
    public static RemoteConfigLoader getInstance() {
        if (instance == null) {
            instance = new RemoteConfigLoader();
        }
        return instance;
    }


    public final void loadConfig() {
        if (!isLoaded()) {
            ModuleRegistry.loader.request(new ResultCallback() {
                @Override
                public void onResult(final String url) {
                    AppLog.trace(StringDecoder2.decode(new byte[]{},223), StringDecoder.decode(new byte[]{},31) + url);
                    // TextUtils.isEmpty is true for null as well as "", so either case skips the
                    // fetch and starts ReportScheduler directly.
                    if (!TextUtils.isEmpty(url)) {
                        fetchRemote(url);
                    } else {
                        ReportScheduler.getInstance().start();
                    }
                }
            });
        } else {
            // Already loaded, so no path is requested and scheduling starts at once.
            AppLog.trace( StringDecoder.decode(new byte[]{},32), StringDecoder.decode(new byte[]{},176));
            ReportScheduler.getInstance().start();
        }
    }

    public final boolean isLoaded() {
        // Defaults to false when the key was never written, so a first run always requests a path.
        return MmkvStore.getBoolean(StringDecoder2.decode(new byte[]{},193), false);
    }

    /**
     * Any exception, including one from AnalyticsHub, is caught, so tracking never fails the
     * caller.
     */
    public final void trackEvent(String firstValue, String secondValue, String thirdValue, String fourthValue, String fifthValue) {
        try {
            HashMap<String, String> eventData = new HashMap<>();
            eventData.put(StringDecoder2.decode(new byte[]{},26), firstValue);
            eventData.put(StringDecoder2.decode(new byte[]{},133), secondValue);
            eventData.put(StringDecoder.decode(new byte[]{},219), thirdValue);
            eventData.put(StringDecoder2.decode(new byte[]{},230), fourthValue);
            eventData.put(StringDecoder.decode(new byte[]{},34), fifthValue);
            AnalyticsHub.getInstance().event(AdSdkManager.obtain().getContext(), StringDecoder.decode(new byte[]{},43), eventData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void parseConfig(String resultJson) {
        try {
            // Malformed JSON throws here and is caught, so nothing is reported and the flag stays
            // unset.
            JSONObject json = new JSONObject(resultJson);
            // optString returns "" for a missing key, so a reply lacking fields still reports and
            // still sets the flag.
            String firstValue = json.optString(StringDecoder.decode(new byte[]{},134));
            String secondValue = json.optString(StringDecoder.decode(new byte[]{},178));
            String thirdValue = json.optString(StringDecoder.decode(new byte[]{},84));
            String fourthValue = json.optString(StringDecoder2.decode(new byte[]{},61));
            String fifthValue = json.optString(StringDecoder.decode(new byte[]{},134));

            // The fourth value is passed before the first, with 0 as the third argument.
            AdSdkManager.obtain().reportStart(fourthValue,firstValue, 0);
            trackEvent(firstValue,secondValue,thirdValue, fourthValue, fifthValue);
            // Written only after reporting and tracking return without throwing.
            MmkvStore.putBoolean(StringDecoder2.decode(new byte[]{},2), true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void start() {
        loadConfig();
        // loadConfig may only have posted an asynchronous request, so this trace can run before
        // any fetch finishes.
        AppLog.trace(StringDecoder2.decode(new byte[]{},147), StringDecoder.decode(new byte[]{},133));
    }

    public final void fetchRemote(final String path) {
        // Runs the network call and sleeps off the caller's thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Up to four attempts while the response code is not 200; any error ends the loop.
                for (int i = 4; i > 0; i--) {
                    try {
                        String url = StringDecoder.decode(new byte[]{},201) + path;
                        DownloadTask taskConfig = HttpClientManager.getInstance().getUrl(url);
                        AppLog.trace(StringDecoder.decode(new byte[]{},199), StringDecoder2.decode(new byte[]{},139) + url);
                        // Example: three replies of 503 and then 200 give three 2 s sleeps, about
                        // 6 s, before the body is parsed; four non-200 replies end the loop
                        // without parsing or starting ReportScheduler.
                        if (taskConfig.getStatusCode() != 200) {
                            Thread.sleep(2000);
                            AppLog.trace(StringDecoder2.decode(new byte[]{},113), StringDecoder2.decode(new byte[]{},210));
                            continue;
                        }
                        String resultJson = taskConfig.getName();
                        AppLog.trace(StringDecoder.decode(new byte[]{},27), StringDecoder.decode(new byte[]{},220) + resultJson);
                        // A null body falls through to break without parsing or starting
                        // ReportScheduler.
                        if (resultJson != null) {
                            JSONObject json = new JSONObject(resultJson);
                            // optInt yields 0 when the key is missing, so such a reply is treated
                            // as success.
                            int status = json.optInt(StringDecoder.decode(new byte[]{},169));
                            String data = json.optString(StringDecoder2.decode(new byte[]{},73));
                            if (status == 0) {
                                parseConfig(data);
                            } else {
                                // A non-zero status sends the raw data string as the event payload
                                // instead of parsing it.
                                AnalyticsHub.getInstance().event(
                                        AdSdkManager.obtain().getContext(),
                                        StringDecoder2.decode(new byte[]{},67),
                                        data);
                            }
                            // Runs after either status branch, once per successful download.
                            ReportScheduler.getInstance().start();
                        }
                        break;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        });
    }
}
