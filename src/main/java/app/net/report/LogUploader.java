package app.net.report;

import android.text.TextUtils;

import app.ads.util.runtime.AppLog;
import app.base.Singleton;
import app.download.HttpRequestHelper;
import ads.sdk.runtime.AdSdkManager;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.net.Proxy;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogUploader extends Singleton {
    public CopyOnWriteArrayList<String> pendingLogs = new CopyOnWriteArrayList<>();

    public static LogUploader sharedInstance() {
        LogUploader instance = (LogUploader) getInstance(LogUploader.class);
        instance.initClient();
        return instance;
    }

    public OkHttpClient client;
    public boolean initializedClient;
    public String cachedResponse;

    public LogUploader() {
        client = null;
        initializedClient = false;
        new HttpRequestHelper();
        cachedResponse = "";
    }

    public final void initClient() {
        if (initializedClient) return;
        initializedClient = true;
        client = new OkHttpClient();
        OkHttpClient.Builder newBuilder = client.newBuilder();
        newBuilder.connectTimeout(10, TimeUnit.SECONDS);
        newBuilder.readTimeout(10, TimeUnit.SECONDS);
        newBuilder.writeTimeout(10, TimeUnit.SECONDS);
        newBuilder.proxy(Proxy.NO_PROXY);
        client = newBuilder.build();
        startWorker();
    }

    public void startWorker() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (true) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (pendingLogs.size() > 0) {
                        String log = pendingLogs.remove(0);
                        LogUploader.this.postLog(log);
                    }
                }
            }
        }.start();
    }

    public void enqueue(String log) {
        pendingLogs.add(log);
    }

    // Posts the log, trying up to three times until the server answers 200.
    public final void postLog(String log) {
        RequestBody body;
        try {
            body = RequestBody.create(
                    MediaType.parse(StringDecoder2.decode(new byte[]{}, 242)),
                    log.getBytes());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
        int i = 0;
        while (i < 3) {
            try {
                Request request = new Request.Builder().url(resolveUrl()).post(body).build();
                Response response = client.newCall(request).execute();
                int code = response.code();
                response.message();
                String body_str = response.body().string();
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 10),
                        StringDecoder.decode(new byte[]{}, 82) + body_str);
                if (code == 200) {
                    return;
                }
                i++;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return;
            }
        }
    }

    // Takes the upload address from the SDK config once; falls back to the built-in one.
    public final String resolveUrl() {
        if (TextUtils.isEmpty(cachedResponse)
                && AdSdkManager.sharedInstance().getConfig() != null
                && !TextUtils.isEmpty(AdSdkManager.sharedInstance().getConfig().getOrDefault(StringDecoder.decode(new byte[]{}, 134), ""))) {
            cachedResponse = AdSdkManager.sharedInstance().getConfig().getOrDefault(StringDecoder.decode(new byte[]{}, 132), "");
        }
        if (TextUtils.isEmpty(cachedResponse)) {
            return StringDecoder2.decode(new byte[]{}, 227);
        }
        return cachedResponse;
    }
}
