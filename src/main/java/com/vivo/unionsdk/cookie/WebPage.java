/*
 * Hosts a full-screen WebView page. It loads a start URL taken from the launch parameters, shows a
 * thin progress bar and a hidden error message, and exposes a JavaScript bridge for login, cookie,
 * payment, anti-addiction and history actions. onCreate builds the views and settings, then reads
 * the mode and the start URL. loadUrl attaches the bridge only for URLs that pass isAllowedUrl.
 * Every bridge method except close and page re-checks currentUrl, which WebPageClient updates as
 * navigation happens. On destroy, mode decides whether a failed login is reported or a pending
 * payment is finished.
 */
package com.vivo.unionsdk.cookie;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.core.PluginItem;
import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.pay.PayOrderManager;
import com.vivo.unionsdk.task.AccountManager;
import com.vivo.unionsdk.task.LoginHelper;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.DeviceUtils2;
import com.vivo.unionsdk.utils.DisplayUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

public class WebPage extends BasePage {
    private WebView webView;
    private ProgressBar progressBar;
    private TextView messageView;

    private String url;

    /**
     * Set by the login bridge call; if it is still false when a login-mode page is destroyed,
     * handleCloseAction reports a failed login.
     */
    private boolean loggedIn;
    /**
     * Stays -1 until parseMode reads a launch parameter; handleCloseAction treats 0 as a login
     * page and 1 as a payment page, and any other value triggers no close action.
     */
    private int mode = -1;

    /**
     * Written on the UI thread by loadUrl and WebPageClient, and read by bridge methods on the
     * WebView's JavaScript thread, hence volatile.
     */
    private volatile String currentUrl;

    /**
     * When true, a back press with no WebView history left kills the process before the base
     * handler runs.
     */
    private boolean killOnBack = false;

    // set when the history should be cleared on the next navigation
    private boolean closed;

    public WebPage(Activity activity, Map params) {
        super(activity, params);
    }

    /**
     * The order matters: views must exist before initSettings configures the WebView, and loadUrl
     * does nothing while webView is null. killOnBack is parsed only when its guard parameter is
     * non-empty; Boolean.parseBoolean yields false for null or anything but a case-insensitive
     * "true".
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Window features must be requested before initViews calls setContentView, or Android
        // throws.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        initSettings();

        // get mode and start url
        parseMode((String) params.get(StringDecoder2.decode(new byte[]{}, 42)));
        loadUrl((String) params.get(StringDecoder.decode(new byte[]{}, 116)));
        if (!TextUtils.isEmpty((CharSequence) params.get(StringDecoder.decode(new byte[]{}, 31)))) {
            killOnBack = Boolean.parseBoolean((String) params.get(StringDecoder2.decode(new byte[]{}, 239)));
        }
    }
      
    /**
     * Back first walks the WebView history; only when none is left does it optionally kill the
     * process and then defer to the base page.
     */
    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (killOnBack) {
            DeviceUtils2.forceKill();
        }
        return super.onBackPressed();
    }
      
    /**
     * handleCloseAction runs first so the login or payment outcome is reported before teardown.
     * The WebView is detached from its parent before destroy, and the field is nulled so later
     * null checks skip it.
     */
    @Override
    public void onDestroy() {
        handleCloseAction();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Forces portrait; if the change throws, it is only logged and page setup continues.
     */
    @Override
    public void setupOrientation() {
        try {
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 92) + e.getMessage());
        }
    }

    /**
     * Empty URLs are ignored. A URL that fails isAllowedUrl is not loaded and a bridge name is
     * removed. An allowed URL gets a fresh JsBridge and one appended query parameter. Cookies are
     * synced for that final URL, and currentUrl is set before loading so bridge calls made during
     * the load check this URL.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isAllowedUrl(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(StringDecoder2.decode(new byte[]{}, 89));
            }
            return;
        }
        if (webView != null) {
            webView.addJavascriptInterface(new JsBridge(), StringDecoder2.decode(new byte[]{}, 79));
            Map<String, String> parmas = new HashMap<String, String>();
            parmas.put(StringDecoder2.decode(new byte[]{}, 14), StringDecoder2.decode(new byte[]{}, 122));
            this.url = ParamUtils.appendParams(url, parmas);
            // Syncing before loadUrl lets the first request already carry the cookies.
            CookieHelper.syncCookies(activity, this.url);
            currentUrl = this.url;
            webView.loadUrl(this.url);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9527) {
            if (grantResults.length > 0) {
                int permissionReadPhoneState = grantResults[0];
            }
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    /**
     * Called by WebPageClient on page start and on network navigation, so bridge checks follow the
     * page actually being shown.
     */
    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    /**
     * For a login page (mode 0) with no login callback received, it notifies a login result with
     * code 1. For a payment page (mode 1) with an order recorded, it finishes the payment with
     * this activity.
     */
    private void handleCloseAction() {
        if (mode == 0) {
            // login
            if (!loggedIn) {
                AccountManager.getInstance().notifyLoginResult(1, null, -1);
            }
        } else if (mode == 1) {
            // pay
            if (PayOrderManager.getInstance().isOrdered()) {
                PayOrderManager.getInstance().finishPay(activity);
            }
        }
    }

    /**
     * An empty or non-numeric value leaves mode unchanged: "1" sets payment mode, while "abc" only
     * logs the NumberFormatException and mode stays -1.
     */
    private void parseMode(String modeValue) {
        try {
            if (!TextUtils.isEmpty(modeValue)) {
                mode = Integer.valueOf(modeValue);
            }
        } catch (NumberFormatException e) {
            String msg = e.toString();
            Logger.debug(StringDecoder2.decode(new byte[]{}, 24), msg);
        }
    }

    /**
     * A URL passes only if it is a network URL per URLUtil, has no user-info part, has a host that
     * does not contain a marker string, and has a host ending with one of the listed suffixes.
     */
    private boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }

        String[] hostnames = {};

        Uri uri = Uri.parse(url);
        if (uri.getUserInfo() != null) {
            return false;
        }
        String host = uri.getHost();
        Logger.info(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 179) + host);
        // The marker check comes first, so a host containing it is rejected even when its suffix
        // would match.
        if (!host.contains(StringDecoder.decode(new byte[]{}, 210))) {
            // only hosts ending with one of the allowed suffixes pass
            for (int i = 0; i < 2; i++) {
                if (host.endsWith(hostnames[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stacks three children in one RelativeLayout: the WebView filling the page, the error
     * TextView over it (hidden until onReceivedError shows it), and a 2 dp horizontal progress bar
     * along the top that WebPageClient toggles.
     */
    private void initViews() {
        // Resize mode keeps focused page inputs above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout layout = new RelativeLayout(activity);
        // webview
        webView = new WebView(activity);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addView(webView, layoutParam);
        // error message
        messageView = new TextView(activity);
        layoutParam = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(messageView, layoutParam);
        messageView.setText(StringDecoder2.decode(new byte[]{}, 125));
        messageView.setBackgroundColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        messageView.setVisibility(View.GONE);
        // progress
        webView.setOnTouchListener(new TouchListener(this));
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(activity, 2.0F));
        layout.addView(progressBar, layoutParam);
        activity.setContentView(layout);
    }
 
    /**
     * Enables JavaScript and DOM storage for the pages and the bridge. It removes three interface
     * names before any page loads, then attaches the page client, chrome client and download
     * listener, each holding this page.
     */
    private void initSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(StringDecoder2.decode(new byte[]{}, 219));
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 185));
        webView.removeJavascriptInterface(StringDecoder2.decode(new byte[]{}, 58));
        webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 133));

        // webview client
        webView.setWebViewClient(new WebPageClient(this));

        // chrome client
        webView.setWebChromeClient(new ChromeClient(this));

        // download listener
        webView.setDownloadListener(new DownloadListener2(this));
    }

    private boolean checkUrlAllowed(String checkedUrl) {
        return isAllowedUrl(checkedUrl);
    }

    public class JsBridge {
        public WebPage page() {
            return WebPage.this;
        }

        /**
         * Marks the page as logged in so closing it reports no failure. It reads a cookie and
         * plugin info from the same params string, informs AccountManager, posts UI-side login
         * handling to the WebView, and runs the cookie callback on TaskExecutor.
         */
        @JavascriptInterface
        public void onVivoAccountLogin(String params) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 199));
            if (!checkUrlAllowed(currentUrl)) {
                return;
            }
            loggedIn = true;
            String cookie = CookieHelper.getCookie2(params);
            PluginItem pluginInfo = CookieHelper.readSdkInfo(params);
            AccountManager.getInstance().onAccountLogin(pluginInfo);
            webView.post(new LoginRunnable(this, pluginInfo, params));

            TaskExecutor.execute(new LoginCallback(this, pluginInfo, cookie));
        }

        @JavascriptInterface
        public void addAccountSecretParam(String params) {
            if (!checkUrlAllowed(currentUrl)) {
                return;
            }
            CookieHelper.updateCookies(WebPage.this.activity, params);
        }

        /**
         * Only forceLogout == 1 has an effect. Cookies are cleared through clearAllCookie, which
         * repeats the URL check, and are then re-synced for the URL last loaded by loadUrl while
         * the WebView still exists.
         */
        @JavascriptInterface
        public void onVivoAccountLogout(int forceLogout) {
            if (!checkUrlAllowed(currentUrl)) {
                return;
            }
            if (forceLogout == 1) {
                clearAllCookie();
                if (null != webView) {
                    CookieHelper.syncCookies(WebPage.this.activity, url);
                }
            }
        }
        
        @JavascriptInterface
        public void onPayResult(int statusCode, String orderNum, String tradeSerial) {
            if (!checkUrlAllowed(currentUrl)) {
                return;
            }
            PayOrderManager.getInstance().recordResult(statusCode, orderNum, tradeSerial);
        }

        /**
         * Reachable both from page script and from the logout call above.
         */
        @JavascriptInterface
        public void clearAllCookie() {
            Logger.warn(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 69));
            if (!checkUrlAllowed(currentUrl)) {
                return;
            }
            CookieHelper.clearCookies();
        }

        @JavascriptInterface
        public String getFingerCode() {
            if (!checkUrlAllowed(currentUrl)) {
                return null;
            }
            return LoginHelper.getInstance().getDeviceId();
        }

        /**
         * Runs without the currentUrl check that the other actions use.
         */
        @JavascriptInterface
        public void close() {
            finish();
        }

        @JavascriptInterface
        public void forceKillGame() {
            if (!checkUrlAllowed(currentUrl)) {
                return;
            }
            DeviceUtils2.forceKill();
        }

        @JavascriptInterface
        public void doAntiAddiction(String data, boolean operateRealName) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 47));
            if (!checkUrlAllowed(currentUrl)) {
                return;
            }
            AntiAddictionManager.getInstance().doAntiAddiction(activity.getApplicationContext(), data, operateRealName);
        }

        @JavascriptInterface
        public void restartPay(String orderNum, String orderToken) {
            if (!checkUrlAllowed(currentUrl)) {
                return;
            }
            String msg = StringDecoder.decode(new byte[]{}, 155) + orderNum + StringDecoder.decode(new byte[]{}, 151) + orderToken;
            Logger.info(StringDecoder.decode(new byte[]{}, 73), msg);
            PayOrderManager.getInstance().onResume(activity);
        }

        /**
         * A delayTime of 0 posts an immediate history clear to the UI thread. Any other value only
         * sets closed, so WebPageClient clears history on the next history update; for example,
         * clearHistory(500) waits for the next navigation, not 500 ms.
         */
        @JavascriptInterface
        public void clearHistory(int delayTime) {
            if (!checkUrlAllowed(currentUrl)) {
                return;
            }
            if (delayTime == 0) {
                if (getWebView() != null) {
                    getWebView().post(new HistoryClearRunnable(this));
                }
            } else {
                closed = true;
            }
        }
    }
}
