package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdEventBuilder;
import com.vivo.mobilead.util.DensityUtil;

import java.util.UUID;

/**
 * Stand-in for the vivo ad SDK's base of its native ads (the SDK's own and those of other ad networks): the request's
 * context, parameters and report ids, and the listener that hears the result. A success makes the ad's view
 * (createNativeView) and hands it to the listener as ready; a failure hands on a VivoAdError of its code and message.
 */
public abstract class BaseNativeAd {

    /** The ids that each report of this ad carries. */
    public static class ReportInfo {
        public String positionId;
        public String requestId;
        public String sourceId = "";
    }

    protected final Context context;
    protected final AdParams adParams;
    protected final ReportInfo reportInfo = new ReportInfo();
    /** The ad came from the vivo server's answer (onAdDataReceived), not from a load of its own. */
    protected boolean flag;
    protected Object adListener;
    protected VivoNativeExpressView expressView;
    protected final long loadTime = System.currentTimeMillis();

    public BaseNativeAd(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        reportInfo.positionId = adParams != null ? adParams.getPositionId() : null;
        reportInfo.requestId = UUID.randomUUID().toString();
    }

    /** The listener (of the ad's kind) that the SDK gives the ad when the media asks for one. */
    public void setAdListener(Object adListener) {
        this.adListener = adListener;
    }

    public abstract void loadAd();

    public abstract void onAdDataReceived(AdInfo adInfo, long loadTime);

    public abstract void createNativeView();

    protected void notifyResult(AdEventBuilder event) {
        if (!(adListener instanceof UnifiedVivoNativeExpressAdListener)) {
            return;
        }
        UnifiedVivoNativeExpressAdListener listener = (UnifiedVivoNativeExpressAdListener) adListener;
        if (event.isSuccess()) {
            createNativeView();
            listener.onAdReady(expressView);
        } else {
            listener.onAdFailed(new VivoAdError(event.getCode(), event.getMessage()));
        }
    }

    /** The width in dp that the media asked for, at most the screen's; -1 where none was asked for. */
    protected int getNativeExpressWidth(Context context, int width) {
        if (width <= 0) {
            return -1;
        }
        return Math.min(width, DensityUtil.px2dp(context, context.getResources().getDisplayMetrics().widthPixels));
    }
}
