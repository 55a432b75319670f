// Stand-in for the GDT SDK native express ad: starts the SDK; a load with a token asks the GDT ad server (the system
// property "gdt.ad.server", on this machine) for the ad that the token names and reads its answer as the SDK does
// (AdUtils); a load without a token, or without the server, answers no ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.qq.ads.comm.plugin.util.AdEventReporter;
import com.qq.ads.comm.plugin.util.AdUtils;
import com.qq.ads.comm.plugin.util.DeviceInfoUtil;
import com.qq.ads.comm.plugin.util.ReportBuilder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.adcore.AdType;
import com.qq.e.comm.plugin.adcore.LoadParams;
import com.qq.e.comm.plugin.net.NetworkClientImpl;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.util.AdError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeExpressAD {
    public static final int ERROR_NO_AD = 5004;
    /** The system property that holds the GDT ad server's address. */
    public static final String SERVER = "gdt.ad.server";

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }

    private final Context context;
    private final ADSize adSize;
    private final String posId;
    private final NativeExpressADListener listener;
    private final String token;
    private final Handler main = new Handler(Looper.getMainLooper());
    private VideoOption videoOption;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this(context, adSize, posId, listener, null);
    }

    /** Starts the SDK on first use, as the real SDK does when an ad is created. */
    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener, String token) {
        this.context = context;
        this.adSize = adSize;
        this.posId = posId;
        this.listener = listener;
        this.token = token;
        GDTADManager.getInstance().initWith(context);
    }

    /**
     * The option is only stored and nothing in this stub reads it, so it changes no ad, whereas
     * the GDT SDK applies it to the video ads it loads.
     */
    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    // The request carries the token, the device's network and memory (DeviceInfoUtil) and the SDK's encrypted
    // reports (ReportBuilder); the answer comes on the main thread.
    public void loadAD(final int count) {
        final ReportParams params = new ReportParams().setSlotId(posId);
        AdEventReporter.reportAdRequestStart(params);
        HttpUrl server = HttpUrl.parse(System.getProperty(SERVER, ""));
        // With no token this stub posts an empty answer, so the listener hears onNoAD, unlike the
        // GDT SDK, which asks its own servers for the placement's ads without a token.
        if (token == null || token.isEmpty() || server == null) {
            main.post(() -> answer("{}", count, params));
            return;
        }
        HttpUrl url = server.newBuilder().addPathSegment(token)
                .addQueryParameter("net", String.valueOf(DeviceInfoUtil.getNetworkType(context)))
                .addQueryParameter("mem", String.valueOf(DeviceInfoUtil.getMemorySizeMb(context)))
                .addQueryParameter("dev", ReportBuilder.buildDeviceReport())
                .addQueryParameter("ad", ReportBuilder.buildAdReport(posId)).build();
        NetworkClientImpl.getInstance().client().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> answer("{}", count, params));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    main.post(() -> answer(body, count, params));
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void answer(String body, int count, ReportParams params) {
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        Pair<JSONArray, Pair<Integer, Integer>> found = AdUtils.extractAdArray(json, posId, params, false);
        List<JSONObject> ads = found.first == null ? Collections.<JSONObject>emptyList()
                : AdUtils.filterAds(found.first, new LoadParams(posId, AdType.NATIVE), posId);
        if (ads.isEmpty()) {
            AdEventReporter.reportNoAdError(params);
            listener.onNoAD(new AdError(found.first == null ? found.second.first : ERROR_NO_AD, "no ad for " + posId));
            return;
        }
        AdEventReporter.reportAdLoadSuccessEvent(params);
        List<NativeExpressADView> views = new ArrayList<>();
        for (int i = 0; i < count && i < ads.size(); i++) {
            views.add(new NativeExpressADView(context, listener, token, ads.get(i), params));
        }
        listener.onADLoaded(views);
    }
}
