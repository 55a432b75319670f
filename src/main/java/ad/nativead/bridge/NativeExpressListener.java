/*
 * Relays the native express ad SDK's lifecycle callbacks for one AdRequest into the app's request
 * tracking, the shared VivoAdController and optional module hooks. onAdReady wraps the loaded view
 * in a VideoAdItem, forwards the SDK's media events to that item's video callback, and stores the
 * view and size in the controller's position-keyed maps. It then either hands the item to the
 * request or takes the splash path. onAdShow, onAdClick and onAdFailed treat position -1 as a
 * splash slot that logs through AdRequest.logEvent instead of the request's own reporting methods.
 * onAdClose releases the request and destroys the view.
 */
package ad.nativead.bridge;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.IntPair;
import app.ads.base.core.module.callback.NativeAdHandler;
import app.ads.core.bus.events.exposure.AdExposureListener;
import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdRequest;
import app.ads.platform.nativead.VideoAdItem;
import app.report.AdSessionHolder;
import app.sdk.common.base.module.ModuleRegistry;
import app.net.report.UpdateDialogs;
import ads.sdk.runtime.AdSdkManager;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

/**
 * Each instance serves a single request. The three fields are set once in the constructor and are
 * read both by the callbacks here and by the helper callbacks that receive this instance.
 */
public class NativeExpressListener implements UnifiedVivoNativeExpressAdListener {

    public final VivoAdController controller;
    public final AdRequest request;
    /**
     * Written into controller.mSizes under the request position once the ad is ready.
     */
    public final IntPair size;

    public NativeExpressListener(VivoAdController controller, AdRequest request, IntPair size) {
        this.controller = controller;
        this.request = request;
        this.size = size;
    }

    @Override
    public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
        // The second trace builds a fresh Throwable so that the full caller chain of this show
        // callback appears in the log.
        AppLog.trace(TextDecoder.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 219));
        AppLog.trace(TextDecoder.decode(new byte[]{}, 10), Log.getStackTraceString(new Throwable()));

        // A static holder that every show overwrites, so it only reflects the most recent shown
        // request.
        AdSessionHolder.host = request.getVideoHostObj();

        // Position -1 is the splash slot, as the branch comment below notes. Regular slots report
        // through request.onShow() instead.
        if (request.getPosition() != -1) {
            request.onShow();
        }else{
            // 开屏上报show
            AdRequest.logEvent(StringDecoder.decode(new byte[]{}, 238), AdRequest.AdLogTags.SHOW, request.getRequestId());
        }

        // Exposure is marked at show time for every ad type except the two decoded types compared
        // here. onAdClose marks exposure separately for one decoded type.
        if (!TextUtils.equals(request.getAdType(), StringDecoder.decode(new byte[]{}, 95))&&
                !TextUtils.equals(request.getAdType(),StringDecoder.decode(new byte[]{}, 226))) {
            request.markExposed();
        }

        // For video requests, the exposure listener is scheduled with position, posId and type,
        // but only when one is registered.
        if (request.isVideo()) {
            AdExposureListener exposureListener = ModuleRegistry.exposureListener;
            if (exposureListener != null) {
                exposureListener.scheduleRun(
                        request.getPosition(), request.getPosId(), request.getAdType());
            }
        }

        // A registered handler that accepts the request gets a view found by a fixed path: child
        // 0, then its child 0, then index 2. If index 2 is a LinearLayout, the outer child 0 is
        // bound. Otherwise index 2 itself is bound and the method returns early. A cast or null
        // failure during the walk is caught and printed.
        NativeAdHandler nativeAdHandler = ModuleRegistry.nativeAdHandler;
        if (nativeAdHandler != null) {
            boolean accept = nativeAdHandler.canHandle(
                    request.getPosId(), request.getAdType(), request.isVideo(), false, false);
            if (accept) {
                try {
                    ViewGroup child0 = (ViewGroup) vivoNativeExpressView.getChildAt(0);
                    ViewGroup child00 = (ViewGroup) child0.getChildAt(0);
                    Object child002 = child00.getChildAt(2);
                    if (child002 instanceof LinearLayout) {
                        LinearLayout adNormalLayout = (LinearLayout)child00.getChildAt(2);
                        if (adNormalLayout != null) {
                            ModuleRegistry.nativeAdHandler.bind(vivoNativeExpressView.getChildAt(0),
                                    request.getPosition(), request.getPosId(), request.getAdType());
                            AppLog.trace(TextDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 59));
                        } else {
                            ModuleRegistry.nativeAdHandler.bind(child00.getChildAt(0),
                                    request.getPosition(), request.getPosId(), request.getAdType());
                            AppLog.trace(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 88));
                        }
                    } else {
                        ModuleRegistry.nativeAdHandler.bind(child00.getChildAt(2),
                                request.getPosition(), request.getPosId(), request.getAdType());
                        AppLog.trace(StringDecoder.decode(new byte[]{}, 192), TextDecoder.decode(new byte[]{}, 165));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after a LinearLayout bind or after a caught exception. The other branch
                // returned before this point.
                request.setHandled(true);
            }
        } else {
            // The flag is cleared only when no handler is registered. A handler that declines
            // leaves the flag as it was.
            request.setHandled(false);
        }
    }

    @Override
    public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
        // onLoaded runs before the null check, so a null view still counts as loaded and is then
        // reported as a failure with a decoded message.
        request.onLoaded();

        if (null == vivoNativeExpressView) {
            String msg = StringDecoder.decode(new byte[]{}, 87);
            request.reportFail(StringDecoder.decode(new byte[]{}, 49), msg, "", "");
            return;
        }

        // The listener below reads the item's video callback at each event, so a callback set
        // later is still reached. Events that arrive before one is set are dropped.
        final VideoAdItem dataRef = new VideoAdItem(
                AdManager2.getInstance().getApplication(), request);
        dataRef.setTitleText(TextDecoder.decode(new byte[]{}, 34));
        dataRef.setAdView(vivoNativeExpressView);

        // A video start fires both onVideoLoad and onVideoAdStartPlay. onVideoPlay maps to
        // continue-play, and a cached event is only logged.
        vivoNativeExpressView.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                AppLog.debug(StringDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 64));
                if(dataRef.getVideoCallback() != null){
                    dataRef.getVideoCallback().onVideoLoad();
                    dataRef.getVideoCallback().onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoCompletion() {
                AppLog.verbose(StringDecoder.decode(new byte[]{}, 121), TextDecoder.decode(new byte[]{}, 95));
                if(dataRef.getVideoCallback() != null) {
                    dataRef.getVideoCallback().onVideoAdComplete();
                }
            }

            @Override
            public void onVideoError(VivoAdError error) {
                String code = StringDecoder.decode(new byte[]{}, 53);
                String msg = TextDecoder.decode(new byte[]{}, 245);
                // The log text joins a decoded prefix, the error code, a decoded separator and the
                // error message.
                AppLog.verbose(StringDecoder.decode(new byte[]{}, 7), code + error.getCode() + msg + error.getMsg());
                if(dataRef.getVideoCallback() != null) {
                    dataRef.getVideoCallback().onVideoError(error.getCode(), error.getMsg());
                }
            }

            @Override
            public void onVideoPause() {
                AppLog.debug(StringDecoder.decode(new byte[]{}, 157), TextDecoder.decode(new byte[]{}, 24));
                if(dataRef.getVideoCallback() != null) {
                    dataRef.getVideoCallback().onVideoAdPaused();
                }
            }

            @Override
            public void onVideoPlay() {
                AppLog.debug(StringDecoder.decode(new byte[]{}, 239), TextDecoder.decode(new byte[]{}, 40));
                if(dataRef.getVideoCallback() != null) {
                    dataRef.getVideoCallback().onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoCached() {
                AppLog.verbose(TextDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 50));
            }
        });

        // These helpers hold this listener, and two of them also hold the view, so later destroy,
        // layout and registration steps can reach the controller and the request.
        request.setDestroyCallback(new NativeDestroyCallback(NativeExpressListener.this));
        dataRef.setLayoutListener(new ViewBinderCallback(NativeExpressListener.this, vivoNativeExpressView));
        dataRef.setAdListener(new NativeRegisterCallback(NativeExpressListener.this, vivoNativeExpressView));

        // The size is recorded before branching, so the regular path and both splash paths all
        // find it in the map.
        controller.mSizes.put(request.getPosition(), size);

        // A decoded request parameter compared with a decoded value picks the path. When they
        // differ, the view is stored under its position and the VideoAdItem goes to the request.
        if (!TextUtils.equals(request.getParam(StringDecoder.decode(new byte[]{}, 232)), StringDecoder.decode(new byte[]{}, 56))) {
            AppLog.verbose(StringDecoder.decode(new byte[]{}, 155),
                    StringDecoder.decode(new byte[]{}, 164) + request.getPosition());
            controller.mNativeViews.put(request.getPosition(), vivoNativeExpressView);

            request.setVideoAd(dataRef);
        } else {    //是开屏
            AppLog.verbose(TextDecoder.decode(new byte[]{}, 88),
                    StringDecoder.decode(new byte[]{}, 212) + request.getPosition());
            // A splash with a real position is stored like a regular slot and signalled through
            // onSplashReady. With position -1, the view is kept in controller.splashView, a SPLASH
            // event is logged, and the splash opens at once with a null second argument.
            if (request.getPosition() != -1) {
                controller.mNativeViews.put(request.getPosition(), vivoNativeExpressView);
                request.onSplashReady();
            } else {
                controller.splashView = vivoNativeExpressView;
                AdRequest.logEvent(TextDecoder.decode(new byte[]{}, 133), AdRequest.AdLogTags.SPLASH, request.getRequestId());
                controller.openSplash(request, null);
            }
        }
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        // This message is only logged. The reporting below passes the code and message separately.
        String code = TextDecoder.decode(new byte[]{}, 85);
        String message = code + vivoAdError.getCode() + TextDecoder.decode(new byte[]{}, 46) + vivoAdError.getMsg();
        AppLog.trace(TextDecoder.decode(new byte[]{}, 82), message);

        // Regular slots report the failure with the error code turned into a string. The splash
        // slot logs a FAILED and an ERROR event keyed by the request id.
        if (request.getPosition() != -1) {
            request.reportFail(StringDecoder.decode(new byte[]{}, 78), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
        }else{
            AdRequest.logEvent(StringDecoder.decode(new byte[]{}, 70), AdRequest.AdLogTags.FAILED, request.getRequestId());
            AdRequest.logEvent(TextDecoder.decode(new byte[]{}, 216), AdRequest.AdLogTags.ERROR, request.getRequestId());
        }
    }

    @Override
    public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
        AppLog.trace(StringDecoder.decode(new byte[]{}, 10), TextDecoder.decode(new byte[]{}, 90));
        // A decoded parameter test chooses between closing through AdManager2 by posId and closing
        // the splash through the controller.
        if (!TextUtils.equals(request.getParam(StringDecoder.decode(new byte[]{}, 178)), StringDecoder.decode(new byte[]{}, 223))) {
            AdManager2.getInstance().closeAd(request.getPosId());
        } else {//是开屏
            controller.closeSplash(request);
        }

        // Exposure for this one decoded ad type is marked at close time rather than being counted
        // in onAdShow's branch.
        if (TextUtils.equals(request.getAdType(), TextDecoder.decode(new byte[]{}, 234))) {
            request.markExposed();
        }

        // The request is released before the view is destroyed, so every step above still works on
        // a live view.
        request.release();
        //当广告关闭时，关闭该广告并销毁资源
        vivoNativeExpressView.destroy();
    }

    @Override
    public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
        AppLog.trace(TextDecoder.decode(new byte[]{}, 158), TextDecoder.decode(new byte[]{}, 5));

        // When the decoded parameter matches, the close view of this position's cached view is
        // reshaped to a 20dp square with no right margin and vertical centring. This happens only
        // when its layout params are LinearLayout.LayoutParams.
        if (TextUtils.equals(request.getParam(StringDecoder.decode(new byte[]{}, 25)), TextDecoder.decode(new byte[]{}, 0))) {
            VivoNativeExpressView cachedNativeView = (VivoNativeExpressView) controller.mNativeViews.get(request.getPosition());
            RelativeLayout closeView = controller.getCloseView(cachedNativeView);
            if (closeView != null) {
                ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                    params.height = params.width = UpdateDialogs.dpToPx(
                            AdSdkManager.obtain().getApplication(), 20.0F);
                    params.rightMargin = 0;
                    params.gravity = Gravity.CENTER_VERTICAL;
                    AppLog.trace(TextDecoder.decode(new byte[]{}, 181), TextDecoder.decode(new byte[]{}, 188));
                }
            }
        }

        // Regular slots report one of two decoded event pairs, chosen by isCached, and then mark
        // the request clicked. The splash slot only logs a CLICK event.
        if(request.getPosition() != -1) {

            if(request.isCached()){
                request.report(TextDecoder.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 146));
                AppLog.debug(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 213));
            } else {
                request.report(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 189));
                AppLog.debug(TextDecoder.decode(new byte[]{}, 78), TextDecoder.decode(new byte[]{}, 22));
            }
            request.markClicked();
        } else {    // 开屏上报click
            AdRequest.logEvent(StringDecoder.decode(new byte[]{}, 219), AdRequest.AdLogTags.CLICK, request.getRequestId());
        }
        // Follows the same child path as onAdShow and tags index 2 of the inner LinearLayout with
        // a decoded string. Any failure in that walk is swallowed, so this step never throws out
        // of the click callback.
        try {
            ViewGroup child0 = (ViewGroup) vivoNativeExpressView.getChildAt(0);
            ViewGroup child00 = (ViewGroup) child0.getChildAt(0);
            LinearLayout adNormalLayout = (LinearLayout)child00.getChildAt(2);
            View child = adNormalLayout.getChildAt(2);
            child.setTag(StringDecoder.decode(new byte[]{}, 53));
        } catch (Exception e) {
        }
    }
}
