/*
 * Hosts an ad's HTML page in a web view and connects the page to the ad's click, download and
 * reporting logic. loadAd stores the ad data, installs the script bridges chosen by the interact
 * and smart-H5 flags, and loads either the interactive URL or the smart-H5 URL. Call setInteract
 * and setSmartH5 before loadAd, because setupWebView reads them once to choose the bridges. In
 * interactive mode a main-thread handler calls webCallback.onRefresh once a second, and active and
 * mute state reach the page as JSON through loadUrl. Page downloads pass through JsBridge,
 * handleDownload and reportDownloadEvent, and the IView methods forward layout and measuring to
 * the View methods.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdDownloadInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.manager.SessionManager;
import com.vivo.mobilead.model.AdModelType;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.cache.TrackingEvent;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.unified.base.view.jsapi.InteractJsApi;
import com.vivo.mobilead.util.AdActionHelper;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.AdEventUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdStatusReporter;
import com.vivo.mobilead.util.AdUtil;
import com.vivo.mobilead.util.BitUtil;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.event.BroadcastEvent;
import com.vivo.mobilead.util.event.DownloadHelper;
import com.vivo.mobilead.util.event.DownloadListener2;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWebView extends CommonWebView implements IView {
    private Context context;
    private AdInfo adInfo;
    private BackUrlInfo backUrlInfo;
    private int creativeType;
    private int reportType;
    private String posId;
    private boolean hasReported;
    private WebCallback webCallback;
    private int downloadStatus;
    private PreloadBridge preloadBridge = new PreloadBridge();
    private boolean interactMode = false;
    private boolean smartH5 = true;
    /**
     * Field initializers run after the super constructor, so this reads the view's visibility at
     * construction; after that focusListener keeps it in step with window focus.
     */
    private boolean viewable = getVisibility() == VISIBLE;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 1000 ms for as long as the handler is non-null; destroy nulls the
     * handler, which ends the loop even if a run is already queued.
     */
    private SafeRunnable refreshRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onRefresh();
            }
            if (handler != null) {
                handler.postDelayed(refreshRunnable, 1000L);
            }
        }
    };
    /**
     * Registered through DownloadHelper.register when the page starts a download; events are
     * passed on only when the view's context is an Activity and are otherwise dropped.
     */
    private DownloadListener2 downloadListener = new DownloadListener2() {
        @Override
        public void onEvent(BroadcastEvent broadcastEvent) {
            Context context1 = getContext();
            if (context1 instanceof Activity) {
                DownloadHelper.handleEvent(broadcastEvent, adInfo, (Activity) context1);
            }
        }

    };
    /**
     * Bridge installed only in interactive mode; its methods are called from page script, not from
     * Java.
     */
    private InteractJsApi jsApi = new InteractJsApi() {
        @JavascriptInterface
        public void downloadApp() {
            boolean isAppInstalled = AdUtil.isAppInstalled(adInfo);
            // The click result and the install state found just above go together to webCallback,
            // so the host sees the same install state the click handler used.
            int clickResult = AdActionHelper.handleClick(getContext(), adInfo, isAppInstalled, false, posId,
                    adInfo.getRequestId(), backUrlInfo, creativeType, reportType);
            if (webCallback != null) {
                webCallback.onClick(clickResult, isAppInstalled);
            }
        }

        @JavascriptInterface
        public Boolean isViewable() {
            // Reports true only when the view is VISIBLE and its window has focus; a visible view
            // in an unfocused window counts as not viewable.
            return getVisibility() == VISIBLE && viewable;
        }

        @JavascriptInterface
        public void reportAdEvent(String eventType, String data) {
            AdReportUtil.reportEvent(adInfo, eventType, data);
        }
    };
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener =
            new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    // Window focus stands in for on-screen state here; the listener is attached in
                    // onAttachedToWindow and removed on detach and in destroy.
                    viewable = hasFocus;
                }
            };


    public AdWebView(Context context) {
        this(context, null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Kept apart from getContext(); getDownloadBtnStr and the orientation lookup in loadAd use
        // this copy.
        this.context = context;
    }

    /**
     * Stores the ad data, sets up bridges and clients, then picks what to load: in interactive
     * mode the interact URL, else in smart-H5 mode the smart-H5 URL; with both flags off nothing
     * is loaded.
     */
    public void loadAd(AdInfo adInfo, String posId, BackUrlInfo backUrlInfo, int creativeType, int reportType) {
        this.adInfo = adInfo;
        this.backUrlInfo = backUrlInfo;
        this.posId = posId;
        this.reportType = reportType;
        this.creativeType = creativeType;
        setupWebView(getContext(), adInfo);
        if (interactMode) { // 互动模式
            // With no interact info or an empty URL nothing loads and the refresh and mute state
            // stay as they were.
            if (adInfo.getInteractInfo() != null && !TextUtils.isEmpty(adInfo.getInteractInfo().getUrl())) {
                loadUrl(adInfo.getInteractInfo().getUrl());
                // Stopping the refresh also sends an inactive-state message to the page through
                // notifyActiveState(false); the host must call startRefresh to begin the
                // one-second callbacks.
                stopRefresh();// 暂停刷新
                setMute(false);
            }

        } else { // 非互动模式
            if (smartH5) {
                String url = adInfo.getSmartH5Url();
                if (!TextUtils.isEmpty(url)) {
                    HashMap<String, String> macrosMap = new HashMap<>();
                    // The macro entry differs between portrait and every other orientation, so the
                    // page URL carries the layout the view is in at load time.
                    int orientation = DensityUtil.getOrientation(context);
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        macrosMap.put(StringDecoder2.decode(new byte[]{}, 158), StringDecoder2.decode(new byte[]{}, 126));
                    } else {
                        macrosMap.put(StringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 93));
                    }
                    url = TrackingEvent.replaceMacros(url, macrosMap);
                }
                if (!TextUtils.isEmpty(url)) {
                    // The preload flag and preload URL are sent before the ad URL, so the preload
                    // request is queued first.
                    setPreloadFlag(1);
                    loadPreloadUrl();
                    loadUrl(url);
                }
            }

        }
    }

    /**
     * Does nothing unless smart-H5 mode is on; loadAd calls it just before loading the smart-H5
     * URL.
     */
    public void loadPreloadUrl() {
        if (smartH5) {
            loadUrl(StringDecoder.decode(new byte[]{}, 175));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver vto = getViewTreeObserver();
        if (vto != null) {
            vto.addOnWindowFocusChangeListener(focusListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterFocusListener();
    }

    private void unregisterFocusListener() {
        ViewTreeObserver vto = getViewTreeObserver();
        if (vto != null) {
            vto.removeOnWindowFocusChangeListener(focusListener);
        }
    }

    /**
     * Only works in interactive mode; clearing the queue first means repeated calls leave one
     * pending run, not several loops. After destroy the handler is null and only the page message
     * is sent.
     */
    public void startRefresh() {
        if (interactMode) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(refreshRunnable, 1000L);
            }
            notifyActiveState(true);
        }
    }

    /**
     * Clears every pending message on the handler, not only refreshRunnable, then tells the page
     * it is inactive.
     */
    public void stopRefresh() {
        if (interactMode) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            notifyActiveState(false);
        }
    }

    public void setInteract(boolean flag) {
        interactMode = flag;
    }

    public void setSmartH5(boolean flag) {
        smartH5 = flag;
    }

    /**
     * Ignored when smart-H5 mode is off, matching setupWebView, which adds preloadBridge only in
     * that mode.
     */
    public void setPreloadFlag(int mask) {
        if (smartH5) {
            preloadBridge.setFlag(mask);
        }
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    private void setupWebView(Context context, AdInfo adInfo) {
        // Applies only from API 11 up to but not including API 19; on other versions these three
        // interfaces are left in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 127));
            removeJavascriptInterface(StringDecoder2.decode(new byte[]{}, 254));
            removeJavascriptInterface(StringDecoder2.decode(new byte[]{}, 35));
        }
        // Defaults to 1 when the ad or its material is missing; this value, not the creativeType
        // field, is what JsBridge receives.
        int materialType = 1;
        if (adInfo != null && adInfo.getMaterial() != null) {
            materialType = adInfo.getMaterial().getType();
        }
        // Only one bridge set is added: interactive mode wins over smart-H5, and with both flags
        // off the page gets no bridge from this class.
        if (interactMode) {
            addJavascriptInterface(jsApi, StringDecoder.decode(new byte[]{}, 118));
        } else {
            if (smartH5) {
                addJavascriptInterface(new JsBridge(this, materialType), StringDecoder.decode(new byte[]{}, 193));
                addJavascriptInterface(preloadBridge, StringDecoder2.decode(new byte[]{}, 255));
            }
        }
        setWebChromeClient(new HtmlWebChromeClient(context));
        WebViewHelper.setup(adInfo, this);
        // The three overrides call super first, then forward to webCallback; both kinds of load
        // error reach the host through the same onError.
        setWebViewClient(new AdWebViewClient(context, AdWebView.this, AdWebView.this, false, false, adInfo) {
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                if (webCallback != null) {
                    webCallback.onError();
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                if (webCallback != null) {
                    webCallback.onError();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (webCallback != null) {
                    webCallback.onPageFinished(s);
                }
            }
        });

    }

    /**
     * Builds a two-field JSON message, wraps it between two decoded strings and hands it to
     * loadUrl so the page receives it. A JSONException is only printed, and whatever fields were
     * added are still sent.
     */
    public void notifyActiveState(boolean flag) {
        if (interactMode) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 180));
                jsonObject.put(StringDecoder2.decode(new byte[]{}, 166), flag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String dataStr = jsonObject.toString();
            loadUrl(StringDecoder2.decode(new byte[]{}, 229) + dataStr + StringDecoder.decode(new byte[]{}, 19));
        }

    }

    /**
     * Same delivery as notifyActiveState with a different pair of fields; outside interactive mode
     * the call does nothing.
     */
    public void setMute(boolean mute) {
        if (interactMode) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder2.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 214));
                jsonObject.put(StringDecoder.decode(new byte[]{}, 71), mute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String dataStr = jsonObject.toString();
            loadUrl(StringDecoder.decode(new byte[]{}, 249) + dataStr + StringDecoder2.decode(new byte[]{}, 68));
        }
    }

    /**
     * Added as a bridge only in smart-H5 mode; its creativeType field holds the material type
     * passed in by setupWebView.
     */
    public final class JsBridge {
        private CommonWebView webView;
        private int creativeType;

        public JsBridge(CommonWebView webView, int creativeType) {
            this.webView = webView;
            this.creativeType = creativeType;
        }
        @JavascriptInterface
        public void streamDownloadApp(final int permissionStatus, final boolean confirmToInstall) {
            if (!WebViewHelper.canDownload(creativeType, webView)){
                return;
            }
            DownloadHelper.register(adInfo, downloadListener);
            // Reset to -1 before handleDownload so the report sees -1 when the ad has no download
            // info, 1 when the app was opened, or 2 when a download started.
            downloadStatus = -1;
            handleDownload(confirmToInstall);
            reportDownloadEvent(-1, permissionStatus, StringDecoder.decode(new byte[]{}, 77), confirmToInstall);
        }

        @JavascriptInterface
        public void streamDownloadApp() {
            if (!WebViewHelper.canDownload(creativeType, webView)){
                return;
            }
            DownloadHelper.register(adInfo, downloadListener);
            downloadStatus = -1;
            final boolean isAppInstalled = AdUtil.isAppInstalled(adInfo);
            handleDownload(isAppInstalled);
            reportDownloadEvent(-1, 2, StringDecoder.decode(new byte[]{}, 75), isAppInstalled);
        }

        @JavascriptInterface
        public String getDownloadBtnStr() {
            try {
                return AdDataUtil.getDownloadButtonText(context, adInfo);
            } catch (Exception e) {
                final String logMsg = StringDecoder2.decode(new byte[]{}, 98) + e.getMessage();
                VOpenLog.w(StringDecoder.decode(new byte[]{}, 204), logMsg);
                // On any exception the page gets an empty label and a warning is logged, so page
                // script is not handed a Java exception.
                return "";
            }
        }
    }

    /**
     * Opens the app when BitUtil says its package can be opened and records status 1; otherwise
     * starts the download and records 2. With no download info downloadStatus is left unchanged.
     */
    private void handleDownload(boolean appInstalled) {
        AdDownloadInfo info = adInfo.getDownloadInfo();
        if (info != null) {
            if (BitUtil.canOpen(getContext(), info.getPackageName())) {
                AdStatusReporter.reportStatus(adInfo, StringDecoder.decode(new byte[]{}, 158), String.valueOf(creativeType));
                BitUtil.open(getContext(), info.getPackageName(), adInfo, posId, String.valueOf(reportType), String.valueOf(creativeType));
                downloadStatus = 1;
            } else {
                BitUtil.download(getContext(), adInfo, appInstalled, posId, creativeType);
                downloadStatus = 2;
            }
        }
    }

    /**
     * The downloadStatus parameter, -1 from both callers, is reported beside the field
     * this.downloadStatus, which holds the result of handleDownload.
     */
    private void reportDownloadEvent(int downloadStatus, int eventType, String extraDesc, boolean isAppInstalled) {
        final AdInfo adInfo = this.adInfo;
        if (adInfo == null) {
            return;
        }
        // 仅上报一次，并持久化已上报标记
        if (!hasReported && !SessionManager.getInstance().getBoolean(StringDecoder2.decode(new byte[]{}, 203), false)) {
            hasReported = true;
            AdEventUtil.report(adInfo, AdModelType.AdModelInfo.DOWNLOAD_CLICK,
                    -999, -999, -999, -999,
                    -999, -999, -999, -999, posId);
            SessionManager.getInstance().putBoolean(StringDecoder.decode(new byte[]{}, 162), hasReported);
        }
        // This download report is sent on every call, even when the one-time click event above is
        // skipped.
        AdReportUtil.reportDownload(adInfo, AdDataUtil.getStatus(context, adInfo),
                downloadStatus, eventType,
                -999, -999,
                -999, -999,
                this.downloadStatus, posId,
                adInfo.getRequestId(), String.valueOf(ResponseParser.AdConfig.sourceType),
                1, false, extraDesc,
                isAppInstalled);
    }

    /**
     * Teardown order: drop the script interfaces, detach from the parent, remove children and the
     * focus listener, then stop and null the handler before the web view itself is destroyed.
     */
    @Override
    public void destroy() {
        removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 227));
        removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 86));
        removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 64));
        final ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        removeAllViews();
        unregisterFocusListener();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // Nulling the handler turns later startRefresh and stopRefresh calls into page
            // messages only and stops refreshRunnable from reposting.
            handler = null;
        }
        super.destroy();
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
