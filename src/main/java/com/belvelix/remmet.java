/*
 * Hosts a full-screen WebView that loads a URL passed in the launching Intent and reports outcomes
 * to the caller through activity result codes. onCreate configures the WebView, reads the URL,
 * category and close-button extras, and then attaches PageClient, ChromeClient, DownloadHandler
 * and JsBridge. These handlers share the loading spinner, the error layout and errorState to
 * decide what is visible. Page JavaScript can set result 2 or 3 through JsBridge, and downloads
 * pass through a confirmation dialog before going to the UpdateCallback queue. File inputs open
 * launchFilePicker, and onActivityResult sends the choice back through the stored
 * filePathCallback.
 */
package com.belvelix;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zf.kxts.vivo.R;

import app.core.share.ShareData;
import app.ad.manager.UpdateCallback;
import app.ads.util.runtime.AppLog;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Activity whose result code tells the caller how it ended: 2 from the free-get button or a
 * reward, 3 from a page jump, otherwise whatever the platform default is.
 */
public class remmet extends Activity {
    public TextView retryText;
    public WebView webView;
    public View loadingView=null;  //旋转的框框
    public RelativeLayout errorLayout;
    /**
     * Set to 1 by either onReceivedError and reset to 0 only by the retry click; onPageStarted
     * does not clear it, so later page finishes keep showing the error layout until retry.
     */
    public int errorState=0;
    /**
     * Written on every progress update by ChromeClient.
     */
    public int progress;
    /**
     * Pending answer for a page's file input; stored by onShowFileChooser and consumed and nulled
     * in onActivityResult.
     */
    public ValueCallback<Uri[]> filePathCallback;


    /**
     * Back only finishes the activity; the WebView's own history is never walked back here.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    public void onCloseButtonClick(View view) {
        onBackPressed();
    }

    /**
     * Finishes with result code 2 and no data Intent, unlike giveReward, which also sets 2 but
     * attaches the reward string.
     */
    public void onFreegetButtonClick(View view) {
        setResult(2);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the key never reaches the default handler or the WebView.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Turns WebView download requests into a confirm dialog, and then into a queued UpdateCallback
     * task.
     */
    public class DownloadHandler implements DownloadListener {

        /**
         * Non-null while a confirm dialog is open; every exit path (confirm, cancel button,
         * back-cancel) sets it to null so the next download can show a new one.
         */
        public Dialog dialog;
        /**
         * Latest requested URL; it is overwritten even while a dialog is already open.
         */
        public String url;

        public final void showDownloadDialog(String url) {
            this.url = url;
            // Only one dialog at a time: if download A's dialog is open and download B starts, url
            // becomes B and no new dialog appears, so confirming enqueues B.
            if (dialog == null) {
                String yTip = StringDecoder2.decode(new byte[]{}, 168);
                String yInfo = StringDecoder.decode(new byte[]{}, 124);
                String yCfm = StringDecoder2.decode(new byte[]{}, 230);
                String yCancel = StringDecoder2.decode(new byte[]{}, 127);
                // The texts chosen above are replaced by the second set whenever the device
                // language does not match the compared code.
                Locale locale = getResources().getConfiguration().locale;
                String language = locale.getLanguage();
                if (!language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 166))) {
                    yTip = StringDecoder.decode(new byte[]{}, 235);
                    yInfo = StringDecoder2.decode(new byte[]{}, 105);
                    yCfm = StringDecoder.decode(new byte[]{}, 146);
                    yCancel = StringDecoder.decode(new byte[]{}, 51);
                }
                dialog = new AlertDialog.Builder(remmet.this)
                        .setTitle(yTip)
                        .setMessage(yInfo)
                        .setPositiveButton(yCfm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reads the field rather than the method argument, so the
                                // confirmed URL is the most recent one set by showDownloadDialog.
                                enqueueDownload(DownloadHandler.this.url);
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .setNegativeButton(yCancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .show();
                // Set after show() so that a tap outside cannot cancel; the back key still reaches
                // the OnCancelListener.
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        /**
         * Builds a task for the given URL and hands it to the shared UpdateCallback instance;
         * there is no check for duplicate URLs, so each confirm adds a task.
         */
        public final void enqueueDownload(String url) {
            // Only url and subtitle from this ShareData reach the task; mode, status, count and
            // enabled are set but not read afterward in this method.
            ShareData mads = new ShareData();
            mads.mode = 0;
            mads.status = 0;
            mads.count = 1;
            Locale locale = getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            // The subtitle is picked by device language: one text when the language matches the
            // compared code, the other text otherwise.
            if (language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 226))) {
                mads.subtitle = StringDecoder2.decode(new byte[]{}, 216);
            } else {
                mads.subtitle =StringDecoder2.decode(new byte[]{}, 213);
            }
            mads.url = url;
            mads.enabled = 0;

            UpdateCallback rtp = UpdateCallback.getInstance(remmet.this);
            UpdateCallback.DownloadTask mt = new UpdateCallback.DownloadTask(mads.url);
            mt.setTitle(mads.subtitle);
            // The task id is a fixed prefix plus the current millisecond time.
            mt.setId(StringDecoder.decode(new byte[]{}, 99) + System.currentTimeMillis());
            rtp.enqueue(mt);
        }

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            // Every WebView download, whatever its MIME type or length, goes through the confirm
            // dialog first.
            showDownloadDialog(url);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps below rely on the content view being set before any findViewById call.
        super.onCreate(savedInstanceState);
        this.getPackageName();

        setContentView(R.layout.cn1);

        loadingView = findViewById(R.id.vhb);
        errorLayout = findViewById(R.id.fwm);	//error layout
        retryText= findViewById(R.id.bso);
        // Starts hidden; it is shown only after a load error.
        errorLayout.setVisibility(View.GONE);
        TextView titleText= findViewById(R.id.zy3);
        if (titleText != null) {
            Locale locale = this.getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            // The default title text from the layout is replaced only when the device language
            // differs from the compared code.
            if (!language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 253))) {
                titleText.setText(StringDecoder.decode(new byte[]{}, 90));
            }
        }

        webView = findViewById(R.id.mqh);
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the JsBridge methods and page scripts to run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        //关闭webview中缩放按钮
        settings.setDisplayZoomControls(false);
        // 使用Http协议也可显示Https中的内容
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load HTTP sub-resources on Lollipop and later; older versions
            // keep their default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if( Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O){
            settings.setSafeBrowsingEnabled(true);
        }

        // Extras read here: the page URL, a close-button flag whose presence alone matters, and a
        // category that drives zoom, text scale and the header title.
        Intent intent = getIntent();
        String url = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 168));

        // 用来控制显示x按钮的参数，默认会显示x按钮
        String showClose = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 22));
        String category = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 231));

        // Built-in zoom is enabled only when category equals one of two specific values; a null,
        // empty or other category turns it off.
        if (TextUtils.isEmpty(category) || (!category.equals(StringDecoder.decode(new byte[]{}, 62)) && !category.equals(StringDecoder2.decode(new byte[]{}, 236)))) {
            settings.setBuiltInZoomControls(false);
        } else {
            settings.setBuiltInZoomControls(true);
        }


        int orientation = this.getResources().getConfiguration().orientation;
        // Text scaling applies only in portrait when the category matches; landscape and undefined
        // orientations keep the default zoom.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT && !TextUtils.isEmpty(category) && category.equals(StringDecoder.decode(new byte[]{}, 79))) {
                DisplayMetrics d = getResources().getDisplayMetrics();
                float dm = d.widthPixels;
                float Page_Width = 860f;
                // Scale is screen width over 860 rounded to two places, times 250: a 1080 px width
                // gives 1.2558 → 1.26 → 315, and 720 px gives 0.84 → 210.
                BigDecimal big1 = new BigDecimal(dm / Page_Width);
                double Scale_value = big1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                settings.setTextZoom((int)(Scale_value * 250));
            }
        }

        // With no URL, a language-dependent toast is shown and finish() is called; finish does not
        // return, so setup below still runs on the finishing activity.
        if (url != null){
            webView.loadUrl(url);
        }else {
            Locale locale = getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            String tT = StringDecoder.decode(new byte[]{}, 13);
            if (language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 143))) {
                tT = StringDecoder2.decode(new byte[]{}, 147);
            }
            Toast.makeText(this,tT, Toast.LENGTH_SHORT).show();
            finish();
        }
        String loadurl1 = StringDecoder2.decode(new byte[]{}, 113);
        String yUrl = loadurl1 + url;
        AppLog.verbose(StringDecoder2.decode(new byte[]{}, 115), yUrl);


        // Retry reuses the URL from the launching Intent, not the page that failed last.
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the tapped retry text in from transparent over 300 ms as touch feedback.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f).setDuration(300).start();
                if(webView != null) {
                    //先隐藏错误页面
                    errorLayout.setVisibility(View.GONE);
                    // An empty URL leaves the error layout hidden and loads nothing.
                    if(!TextUtils.isEmpty(url)) {
                        if(loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        // Clearing the flag before reloading stops onPageFinished from reopening
                        // the error layout once the retry load completes.
                        errorState = 0;
                        webView.loadUrl(url);
                    }
                }
            }
        });

        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        // Exposes JsBridge to page JavaScript under a fixed object name.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 234));

        // Any non-null category, even an empty one, replaces the header title; onReceivedTitle may
        // later override it.
        if(category != null){
            TextView tvTitle = (TextView) findViewById(R.id.cyw);
            tvTitle.setText(category);
        }

        // Any non-null value hides the close button, which reverses the default; the WebView is
        // then stretched to fill the space below the header view.
        if (showClose != null) {
            ImageButton addBtn = findViewById(R.id.vig);
            if (addBtn != null) {
                ViewGroup parent = (ViewGroup) (addBtn.getParent());
                if (parent != null) {
                    parent.removeView(addBtn);
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.el1);
                layoutParams.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Methods called from page JavaScript on a WebView thread. jumpTo and giveReward only set the
     * result; the caller receives it when the activity later finishes.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void jumpTo(String url) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 31), url);
            // Result 3 carries the target URL in the data Intent; a later setResult call replaces
            // it.
            setResult(3, intent);
        }
        @JavascriptInterface
        public void goback() {
            // Lets the page close the screen exactly as the back key does.
            onBackPressed();
        }
        @JavascriptInterface
        public void giveReward(String reward) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(new byte[]{}, 177), reward);
            // Result 2 with the reward string attached; the activity stays open until something
            // calls finish.
            setResult(2, intent);
        }
    }

    /**
     * Drives the spinner and the error layout from page load events, and routes non-web links to
     * other apps.
     */
    public class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(StringDecoder2.decode(new byte[]{}, 111), StringDecoder2.decode(new byte[]{}, 48));
            if(loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // A load that finished after an error still leaves the error layout visible.
            if(errorState == 1) {
                if(errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        /**
         * Each new load hides the error layout and shows the spinner; onPageFinished or
         * onReceivedError hides the spinner again.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(StringDecoder.decode(new byte[]{}, 201), StringDecoder2.decode(new byte[]{}, 29));
            errorLayout.setVisibility(View.GONE);
            if(loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
        /**
         * Legacy error callback with no frame information, so every reported error marks the page
         * as failed.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(StringDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 8)+description);
            // Marks the failure so that onPageFinished keeps the error layout shown.
            errorState = 1;
            if(loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if(view != null) {
                view.loadUrl(StringDecoder.decode(new byte[]{}, 128));
                String etUrl = StringDecoder.decode(new byte[]{}, 170) + StringDecoder2.decode(new byte[]{}, 119);
                webView.loadUrl(etUrl);

            }
            if(errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Newer error callback; it reacts only to main-frame failures, so a broken sub-resource
         * such as an image does not replace the page.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d(StringDecoder2.decode(new byte[]{}, 62), StringDecoder2.decode(new byte[]{}, 134)+error);
            if (!request.isForMainFrame()) return;
            errorState = 1;
            if(loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if(view != null) {
                view.loadUrl(StringDecoder2.decode(new byte[]{}, 19));
                String ertUrl = StringDecoder2.decode(new byte[]{}, 131) + StringDecoder.decode(new byte[]{}, 211);
                webView.loadUrl(ertUrl);
            }
            if(errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
        /**
         * Returning false keeps the URL in this WebView; returning true means an outside Intent
         * has taken it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(StringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 155));
            errorLayout.setVisibility(View.GONE);
            // URLs starting with either of the two prefixes stay in the WebView; all others are
            // handed to an Intent.
            if (url.startsWith(StringDecoder.decode(new byte[]{}, 235)) || url.startsWith(StringDecoder2.decode(new byte[]{}, 73))) {
                return false;
            }else {
                try{
                    Uri parse = Uri.parse(url);
                    // The Intent uses a fixed action with the parsed URL as its data; whatever app
                    // resolves it handles the link.
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 238),parse);
                    startActivity(intent);
                    return true;
                }catch (Exception e){
                    // If launching fails, for example when no app handles the Intent, the WebView
                    // is left to load the URL itself.
                    return false;
                }
            }
        }
    }

    /**
     * Handles JS alerts, progress, the page title and file inputs.
     */
    public class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            String yBd = StringDecoder.decode(new byte[]{}, 86) + message;
            Log.d(StringDecoder.decode(new byte[]{}, 209), yBd);
            // The dialog's title and button text depend on the device language; the page message
            // is shown unchanged.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());

            String yTip = StringDecoder.decode(new byte[]{}, 165);
            String yCofm = StringDecoder2.decode(new byte[]{}, 157);
            Locale locale = getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            if (!language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 87))) {
                yTip = StringDecoder.decode(new byte[]{}, 7);
                yCofm =StringDecoder.decode(new byte[]{}, 207);
            }

            builder.setTitle(yTip)
                    .setMessage(message)
                    .setPositiveButton(yCofm,null);
            // The listener returns true for every key, back included, so together with
            // setCancelable(false) only the positive button closes the dialog.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    String yEvt = StringDecoder2.decode(new byte[]{}, 102) + keyCode + StringDecoder.decode(new byte[]{}, 54) + event;
                    Log.v(StringDecoder2.decode(new byte[]{}, 243), yEvt);
                    return true;
                }
            });
            builder.setCancelable(false);
            builder.create().show();
            // The alert is confirmed right away, so page JavaScript continues without waiting for
            // the user to dismiss the dialog.
            result.confirm();
            return true;
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            String msg = StringDecoder2.decode(new byte[]{}, 172) + newProgress;
            Log.d(StringDecoder2.decode(new byte[]{}, 205), msg);
            // Only the latest value is kept; there is no progress bar in this class.
            progress = newProgress;
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String yTl = StringDecoder2.decode(new byte[]{}, 180) + title;
            Log.d(StringDecoder2.decode(new byte[]{}, 243), yTl);
            Intent intentht = getIntent();
            String mTl = intentht.getStringExtra(StringDecoder.decode(new byte[]{}, 148));
            TextView tvTitle = (TextView) findViewById(R.id.cyw);
            // A non-empty title extra in the launching Intent keeps the header fixed; otherwise
            // each received page title replaces it.
            if (mTl == null || mTl.length() == 0) {
                tvTitle.setText(title);
            }
        }
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            String tStat = StringDecoder.decode(new byte[]{}, 79);
            String mDT = StringDecoder2.decode(new byte[]{}, 139);
            Log.d(tStat, mDT);
            // Overwrites any earlier pending callback, so only the newest file input receives the
            // result.
            remmet.this.filePathCallback = filePathCallback;
            launchFilePicker();
            return true;

        }
    }

    /**
     * Request code that onActivityResult matches to identify the file picker's answer.
     */
    private static final int REQUEST_FILE = 0x9001;
    /**
     * Opens a system chooser for an action, category and MIME type from StringDecoder; the choice
     * comes back through onActivityResult.
     */
    public final void launchFilePicker() {
        Intent mIntent = new Intent(StringDecoder2.decode(new byte[]{}, 220));
        mIntent.addCategory(StringDecoder2.decode(new byte[]{}, 115));
        mIntent.setType(StringDecoder.decode(new byte[]{}, 25));
        startActivityForResult(Intent.createChooser(mIntent, StringDecoder.decode(new byte[]{}, 241)), REQUEST_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String mAtv = StringDecoder2.decode(new byte[]{}, 222) + requestCode + StringDecoder.decode(new byte[]{}, 254);
        Log.d(StringDecoder2.decode(new byte[]{}, 71), mAtv);
        // A cancel answers the pending callback with null and clears it; other non-OK codes return
        // at once and leave the callback stored.
        if (resultCode != RESULT_OK) {
            if (resultCode == RESULT_CANCELED) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                    return;
                }
                return;
            }
            return;
        }

        // Only the file request with a pending callback is answered; any other OK result is
        // ignored.
        if (requestCode == REQUEST_FILE && filePathCallback != null) {
            // A null data Intent still sends an array of length one holding null rather than an
            // empty array.
            Uri data2 = data == null ? null : data.getData();
            filePathCallback.onReceiveValue(new Uri[]{data2});
        } else {
            return;
        }

        // Cleared after delivery so that a later result cannot answer the same file input twice.
        filePathCallback = null;
    }
}
