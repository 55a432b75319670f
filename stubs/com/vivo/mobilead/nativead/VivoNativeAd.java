package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the vivo ad SDK's native ad: loads through AdLoader (the SDK's AdListTask) and hands the
 * loaded ad over as a NativeResponse; registering its views counts as shown, a click on them as a click.
 */
public class VivoNativeAd {
    private final Activity activity;
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdLoader.load(params.getPositionId(), AdLoader.TYPE_NATIVE, new AdLoader.Callback() {
            @Override
            public void onLoaded(AdInfo ad) {
                listener.onADLoaded(Collections.<NativeResponse>singletonList(new Response(ad)));
            }

            @Override
            public void onFailed(VivoAdError error) {
                listener.onNoAD(new AdError(error.getCode(), error.getMsg()));
            }
        });
    }

    private final class Response implements NativeResponse {
        private final AdInfo ad;

        Response(AdInfo ad) {
            this.ad = ad;
        }

        @Override
        public String getTitle() {
            return ad.getTitle();
        }

        @Override
        public String getDesc() {
            return ad.getDesc();
        }

        @Override
        public String getIconUrl() {
            return ad.getIconUrl();
        }

        @Override
        public String getAdMarkUrl() {
            return ad.getAdMarkUrl();
        }

        @Override
        public List<String> getImgUrl() {
            return ad.getImgUrls();
        }

        @Override
        public int getMaterialMode() {
            return ad.getMaterialMode();
        }

        /** 1 when the ad's app is installed, else 0. */
        @Override
        public int getAPPStatus() {
            if (ad.getExtraInfo() == null || activity == null) {
                return 0;
            }
            try {
                activity.getPackageManager().getPackageInfo(ad.getExtraInfo().getAppPackage(), 0);
                return 1;
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
        }

        @Override
        public void registerView(VivoNativeAdContainer container, View clickView) {
            registerView(container, clickView, null);
        }

        @Override
        public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
            if (clickView != null) {
                clickView.setOnClickListener(v -> listener.onClick(this));
            }
            listener.onAdShow(this);
        }
    }
}
