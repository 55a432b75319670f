/*
 * Adapts a template-rendered native ad from the com.qq.e library to the BaseNativeAd contract. A
 * load starts either from loadAd or from onAdDataReceived, which sets flag and passes the
 * material's position id into loadNativeAd. The library then calls back into
 * nativeExpressAdListener: the first loaded view is rendered, and only the render outcome is
 * reported as success or failure through notifyResult. createNativeView wraps the stored view in
 * expressView, which exposure, click and close callbacks need before they forward to the app's
 * listener. Every request, response, exposure and click is also reported through AdReportUtil
 * using the inherited reportInfo and flag.
 */
package com.vivo.mobilead.unified.thirdparty;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.errors.ErrorMessages;
import com.vivo.mobilead.unified.base.view.express.WrappedExpressView;
import com.vivo.mobilead.unified.nativead.BaseNativeAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdEventBuilder;
import com.vivo.mobilead.util.AdReportUtil;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.List;

/**
 * 拥有模板渲染能力的信息流代理类
 */
public class NativeExpressAd extends BaseNativeAd {
    private NativeExpressADView nativeExpressAdView;
    /**
     * Each outcome goes both to notifyResult and to AdReportUtil; failures report the error code
     * and message, and success reports 1 with -10000 and an empty message.
     */
    private NativeExpressAD.NativeExpressADListener nativeExpressAdListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onNoAD(AdError adError) {
            // A null error is reported with code -1 and an empty message; real codes are mapped
            // through ErrorMessages.parseCodeD.
            int code = -1;
            String msg = "";
            if (null != adError) {
                code = adError.getErrorCode();
                msg = adError.getErrorMsg();
            }
            notifyResult(new AdEventBuilder()
                    .withMessage(msg)
                    .withCode(ErrorMessages.parseCodeD(code))
                    .withSuccess(false).withSdkType(ResponseParser.AdConfig.sdkType));
            AdReportUtil.reportResponse(reportInfo.positionId, reportInfo.requestId, StringDecoder2.decode(new byte[]{}, 227), reportInfo.sourceId,0, 1, 2, code, msg,ResponseParser.AdConfig.sdkType,flag);
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // An empty list or a null first entry counts as a failure with code 402116.
            if (list == null || list.size() <= 0 || list.get(0) == null) {
                notifyResult(new AdEventBuilder()
                        .withMessage(StringDecoder2.decode(new byte[]{}, 200))
                        .withCode(402116)
                        .withSuccess(false).withSdkType(ResponseParser.AdConfig.sdkType));
                AdReportUtil.reportResponse(reportInfo.positionId, reportInfo.requestId, StringDecoder.decode(new byte[]{}, 6), reportInfo.sourceId,0, 1, 2, 402116, StringDecoder.decode(new byte[]{}, 250),ResponseParser.AdConfig.sdkType,flag);
                return;
            }
            // Only one ad is requested, so only the first view is kept; success is not reported
            // until rendering finishes.
            nativeExpressAdView = list.get(0);
            nativeExpressAdView.render();
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            notifyResult(new AdEventBuilder()
                    .withMessage(StringDecoder.decode(new byte[]{}, 55))
                    .withCode(402116)
                    .withSuccess(false).withSdkType(ResponseParser.AdConfig.sdkType));
            // The view that failed to render is destroyed before the failure is reported.
            if (null != nativeExpressADView) {
                nativeExpressADView.destroy();
            }
            AdReportUtil.reportResponse(reportInfo.positionId, reportInfo.requestId, StringDecoder2.decode(new byte[]{}, 112), reportInfo.sourceId,0, 1, 2, 402116, StringDecoder.decode(new byte[]{}, 156),ResponseParser.AdConfig.sdkType,flag);
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            notifyResult(new AdEventBuilder()
                    .withSdkType(ResponseParser.AdConfig.sdkType)
                    .withSuccess(true));
            AdReportUtil.reportResponse(reportInfo.positionId, reportInfo.requestId, StringDecoder.decode(new byte[]{}, 248), reportInfo.sourceId,0, 1, 1, -10000, "",ResponseParser.AdConfig.sdkType,flag);
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            // The app listener is told only if a listener is set and createNativeView has already
            // wrapped the view; the cast throws if the listener is not a
            // UnifiedVivoNativeExpressAdListener.
            if (null != adListener && null != expressView) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdShow(expressView);
            }
            // Time from the inherited loadTime to exposure, in milliseconds.
            long duration = System.currentTimeMillis() - loadTime;
            AdReportUtil.reportExposure(StringDecoder.decode(new byte[]{}, 125), String.valueOf(ResponseParser.AdConfig.sdkType), reportInfo.sourceId, reportInfo.requestId, reportInfo.positionId, duration, 0, flag);
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            if (null != adListener && null != expressView) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClick(expressView);
            }
            AdReportUtil.reportClick(StringDecoder2.decode(new byte[]{}, 180), String.valueOf(ResponseParser.AdConfig.sdkType), reportInfo.sourceId, reportInfo.requestId, reportInfo.positionId, 0, false, flag);
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            if (null != adListener && null != expressView) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClose(expressView);
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        }
    };


    public NativeExpressAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void loadAd() {
        // Passing null selects the four-argument constructor below and leaves flag unchanged.
        loadNativeAd(null);
    }

    public void loadNativeAd(String bugId) {
        // Missing context, params or position id fail at once with code 402116, and no request is
        // made.
        if (context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            notifyResult(new AdEventBuilder()
                    .withSdkType(ResponseParser.AdConfig.sdkType)
                    .withCode(402116)
                    .withMessage(StringDecoder2.decode(new byte[]{}, 196))
                    .withSuccess(false));
            return;
        }
        // A positive width gives a fixed width; otherwise the ad fills its parent width, and its
        // height always wraps its content.
        int width = getNativeExpressWidth(context, adParams.getNativeExpressWidth());
        ADSize adSize = new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (width > 0) {
            adSize = new ADSize(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        NativeExpressAD mListAdView;
        // A non-empty bugId is passed as an extra constructor argument; otherwise the
        // four-argument constructor is used.
        if (!TextUtils.isEmpty(bugId)) {
            mListAdView = new NativeExpressAD(context, adSize, adParams.getPositionId(), nativeExpressAdListener, bugId);
        } else {
            mListAdView = new NativeExpressAD(context, adSize, adParams.getPositionId(), nativeExpressAdListener);
        }
        VideoOption.Builder builder = new VideoOption.Builder();
        // Users may control the video, autoplay follows the ad params, and autoplay starts muted.
        builder.setEnableUserControl(true)
                .setAutoPlayPolicy(adParams.getVideoPolicy()).setAutoPlayMuted(true);
        mListAdView.setVideoOption(builder.build());
        mListAdView.loadAD(1);
        // The request is reported right after loadAD returns, before any callback has arrived.
        AdReportUtil.reportRequest(reportInfo.positionId, reportInfo.requestId, StringDecoder2.decode(new byte[]{}, 100), 1, 0, 1, ResponseParser.AdConfig.sdkType, 1, flag);
    }

    @Override
    public void onAdDataReceived(AdInfo adInfo, long loadTime) {
        // Without an AdInfo or its material there is no position id to load, so the call fails
        // with code 402116.
        if (null == adInfo || null == adInfo.getMaterial()) {
            notifyResult(new AdEventBuilder()
                    .withMessage(StringDecoder.decode(new byte[]{}, 239))
                    .withCode(402116)
                    .withSuccess(false).withSdkType(ResponseParser.AdConfig.sdkType));
            return;
        }
        try {
            // flag is set before loading so every later report from this ad carries it; an
            // exception from loadNativeAd is reported as a failure.
            this.flag = true;
            loadNativeAd(adInfo.getMaterial().getPositionId());
        } catch (Exception e) {
            notifyResult(new AdEventBuilder()
                    .withMessage(StringDecoder.decode(new byte[]{}, 200))
                    .withCode(402116)
                    .withSuccess(false).withSdkType(ResponseParser.AdConfig.sdkType));
        }

    }

    @Override
    public void createNativeView() {
        // Does nothing until a view has been loaded, so expressView keeps its previous value.
        if (nativeExpressAdView != null) {
            expressView = new WrappedExpressView(context, nativeExpressAdView, reportInfo.sourceId, reportInfo.requestId, reportInfo.positionId, flag);
        }
    }

}
