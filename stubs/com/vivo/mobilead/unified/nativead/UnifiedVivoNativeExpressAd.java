package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.thirdparty.NativeExpressAd;
import com.vivo.mobilead.util.AdEventBuilder;

/**
 * Stand-in for the vivo ad SDK's native express ad: loads through AdLoader (the SDK's AdListTask) and takes the
 * server's answer (onAdDataReceived). An ad whose material is another network's (a GDT ad's token) goes to the SDK's
 * GDT express ad (thirdparty.NativeExpressAd), which loads and renders it through GDT; the SDK's own ad becomes an
 * express view of its title, description and a close button, exposed when first on a window, clicked when tapped.
 */
public class UnifiedVivoNativeExpressAd extends BaseNativeAd {
    /** The tag of the express view's close button. */
    public static final String CLOSE_TAG = "vivo_express_close";
    private AdInfo ad;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        super(activity, params);
        setAdListener(listener);
    }

    @Override
    public void loadAd() {
        AdLoader.load(adParams.getPositionId(), AdLoader.TYPE_NATIVE, new AdLoader.Callback() {
            @Override
            public void onLoaded(AdInfo loaded) {
                onAdDataReceived(loaded, System.currentTimeMillis());
            }

            @Override
            public void onFailed(VivoAdError error) {
                notifyResult(new AdEventBuilder().withSuccess(false).withCode(error.getCode()).withMessage(error.getMsg()));
            }
        });
    }

    @Override
    public void onAdDataReceived(AdInfo adInfo, long loadTime) {
        if (TextUtils.isEmpty(adInfo.getMaterial().getPositionId())) {
            ad = adInfo;
            notifyResult(new AdEventBuilder().withSuccess(true));
            return;
        }
        NativeExpressAd gdt = new NativeExpressAd(context, adParams);
        gdt.setAdListener(adListener);
        gdt.onAdDataReceived(adInfo, loadTime);
    }

    @Override
    public void createNativeView() {
        expressView = render(ad);
    }

    private VivoNativeExpressView render(AdInfo ad) {
        final UnifiedVivoNativeExpressAdListener listener = (UnifiedVivoNativeExpressAdListener) adListener;
        final VivoNativeExpressView expressView = new VivoNativeExpressView(context);
        VivoNativeAdContainer container = new VivoNativeAdContainer(context);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(ad.getTitle());
        TextView desc = new TextView(context);
        desc.setText(ad.getDesc());
        body.addView(title);
        body.addView(desc);
        RelativeLayout closeView = new RelativeLayout(context);
        closeView.setTag(CLOSE_TAG);
        TextView close = new TextView(context);
        close.setText("×");
        closeView.addView(close);
        closeView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        closeView.setOnClickListener(v -> listener.onAdClose(expressView));
        body.addView(closeView);
        body.setOnClickListener(v -> listener.onAdClick(expressView));
        container.addView(body);
        expressView.addView(container);
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                expressView.removeOnAttachStateChangeListener(this);
                listener.onAdShow(expressView);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return expressView;
    }
}
