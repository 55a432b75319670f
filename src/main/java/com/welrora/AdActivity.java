/*
 * Shows one native ad, selected by an index in the Intent, full screen and without a way back.
 * EventCache wraps the ad entry and places the ad view and its own view into two containers
 * through the AdHost callback. A 15 second countdown runs, and then the close button replaces it.
 * Tapping close releases the loader, closes the ad at the same index and finishes.
 */
package com.welrora;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wzmbiw.view.CircleCountdownView;
import com.zf.kxts.vivo.R;

import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MainThreadPoster;
import app.ads.platform.nativead.VideoAdItem;
import app.ads.nativead.platform.view.EventCache;
import ad.nativeproxy.AdHost;
import ad.nativeproxy.AdManager2;
import ad.nativeproxy.NativeAdProxy;
import app.strings.StringDecoder2;

/**
 * 原生广告界面.
 */
public class AdActivity extends Activity {

    public static final String logTag = AdActivity.class.getSimpleName();
    public LinearLayout adContainer;
    public EventCache adLoader;
    public ImageView closeButton;
    /**
     * The entry fetched from NativeAdProxy at adIndex, cast to VideoAdItem.
     */
    public VideoAdItem adEntry;
    public LinearLayout fallbackContainer;
    public CircleCountdownView countdownView;
    /**
     * The index into NativeAdProxy and AdManager2. It must match in both, because it picks the
     * data to show and the ad to close.
     */
    public int adIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLog.trace(logTag, StringDecoder2.decode(new byte[]{}, 155));

        setContentView(R.layout.vqp);

        adIndex = getIntent().getIntExtra(StringDecoder2.decode(new byte[]{}, 93), -1);
        // -1 is the default when the extra is missing. The early return keeps the views and loader
        // from being set up with no ad.
        if (adIndex == -1) {
            AppLog.trace(logTag, StringDecoder2.decode(new byte[]{}, 186));
            finish();
            return;
        }
        adEntry = (VideoAdItem) NativeAdProxy.getInstance().getNativeData(adIndex);
        adLoader = new EventCache(this, adEntry);

        adContainer = (LinearLayout) findViewById(R.id.sw);
        fallbackContainer = (LinearLayout) findViewById(R.id.cl3);
        countdownView = (CircleCountdownView) findViewById(R.id.vm_);
        closeButton = (ImageView) findViewById(R.id.bz2);

        adLoader.setHost(new AdHost() {

            @Override
            public void addADView(View adView, String adKind) {
                // The ad view's own layout params are kept when it has them. Otherwise it fills
                // its parent with MATCH_PARENT FrameLayout params.
                ViewGroup.LayoutParams params = adView.getLayoutParams();
                if (params == null) {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                }
                adView.setLayoutParams(params);
                // Both containers are cleared first, so a repeated callback replaces the ad and
                // the loader view instead of stacking them.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                fallbackContainer.removeAllViews();
                fallbackContainer.addView(adLoader.getView());
            }

            @Override
            public Activity getActivity() {
                return AdActivity.this;
            }

        });

        setupAdControls();
    }

    /**
     * 设置广告相关控制
     */
    public final void setupAdControls() {

        // After 15000 ms the close button appears and the countdown is hidden. This timer runs
        // apart from the countdown view and ends the wait even if that view's animation does not.
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
            }
        }, 15 * 1000);

        countdownView.setVisibility(View.VISIBLE);

        // Posting to the view runs the start after the view is attached, once the layout has run.
        countdownView.post(new Runnable() {
            @Override
            public void run() {
                countdownView.setDuration(15 * 1000);
                countdownView.startCountdown(15);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // adLoader is set to null after the first tap, so later taps do nothing. If
                    // release or close throws, adLoader stays set and the activity stays open.
                    if (adLoader != null) {
                        adLoader.release();
                        AdManager2.getInstance().getAdByIndex(adIndex).close();
                        adLoader = null;
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Not calling super ignores the back key, so the close button is the only built-in way out.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
