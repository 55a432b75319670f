package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.widget.AdWidgetItemView;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Stand-in for the vivo ad SDK's float icon ad: loads through AdLoader (the SDK's AdListTask); showing puts the ad's
 * item view (the SDK's AdWidgetItemView: icon, title, button) over the activity at the given place, built as the SDK
 * runs its UI work (a fault ends it, logged); a tap on it is the ad's click.
 */
public class UnifiedVivoFloatIconAd {
    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private AdInfo ad;
    private View view;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdLoader.load(params.getPositionId(), AdLoader.TYPE_ICON, new AdLoader.Callback() {
            @Override
            public void onLoaded(AdInfo loaded) {
                ad = loaded;
                listener.onAdReady();
            }

            @Override
            public void onFailed(VivoAdError error) {
                listener.onAdFailed(error);
            }
        });
    }

    public void showAd(final Activity activity, final int x, final int y) {
        if (ad == null) {
            listener.onAdFailed(new VivoAdError(AdLoader.ERROR_NOT_READY, "no ad loaded"));
            return;
        }
        new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdWidgetItemView item = new AdWidgetItemView(activity, 0);
                item.bindAd(ad);
                item.setOnADWidgetItemClickListener((v, type, rawX, rawY, cx, cy, flag) -> listener.onAdClick());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                params.leftMargin = x;
                params.topMargin = y;
                ((ViewGroup) activity.getWindow().getDecorView()).addView(item, params);
                view = item;
                listener.onAdShow();
            }
        }.run();
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        if (ad != null) {
            ad = null;
            listener.onAdClose();
        }
    }
}
