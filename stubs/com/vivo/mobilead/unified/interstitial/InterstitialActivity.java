package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.controller.InterstitialAdPresenter;

/**
 * Stand-in for the vivo ad SDK's interstitial host activity: shows one ad through the SDK's own
 * InterstitialAdPresenter, which finishes the activity when the ad closes.
 */
public class InterstitialActivity extends Activity {
    /** The ad that the next start shows (set by UnifiedVivoInterstitialAd.showAd). */
    static AdInfo pendingAd;
    static String pendingPositionId;
    static UnifiedVivoInterstitialAdListener pendingListener;
    static MediaListener pendingMediaListener;
    private InterstitialAdPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pendingAd == null) {
            finish();
            return;
        }
        presenter = new InterstitialAdPresenter(this, pendingAd, pendingPositionId, pendingAd.getRequestId(), null, 0,
                pendingListener, pendingMediaListener);
        pendingAd = null;
        setContentView(presenter.getView());
        presenter.show();
    }

    @Override
    public void onBackPressed() {
        if (presenter == null || !presenter.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.closeAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
