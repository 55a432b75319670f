/*
 * Loads and shows splash ads through the unified vivo splash SDK. An ad is either standalone (null
 * request or slot id -1) or tied to an AdRequest slot. loadSplash may delay the first fetch.
 * fetchSplashAD builds the SDK request, and its listener reports each ad event and routes ready
 * views to openAd. Skip, time-over and failure all end in closeAd. Standalone ads share the single
 * mAdView field, while slot ads keep their views in mAdViewArray keyed by slot id, where
 * openSplash can find them later.
 */
package ad.nativead.bridge;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import ad.nativeproxy.AdHost;
import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdRequest;
import app.config.loader.AdConfig;
import ads.sdk.runtime.AdSdkManager;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MainThreadPoster;
import app.ads.util.runtime.XyxConfigManager;
import app.ad.vivo.init.VivoAdInitializer;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class SplashAdLoader {

    private static final String TAG = null;
    /**
     * View for the standalone path: set in onAdReady, attached by openAd, and cleared to null by
     * closeAd.
     */
    private View mAdView;
    private UnifiedVivoSplashAd vivoSplashAd;
    /**
     * Cleared on the first loadSplash call before the timing check, so only that call can be
     * delayed, even when it ends up fetching at once.
     */
    private boolean isFirstTime = true;
    /**
     * Ready views per slot id; an entry is added in onAdReady and removed in closeAd.
     */
    private SparseArray<View> mAdViewArray = new SparseArray();

    private void fetchSplashAD(final Activity activity, final String placementId, final AdRequest
            request, final AdHost host) {

        // Standalone requests first fill a container with a view built from AdConfig, before the
        // ad is even requested.
        if (null == request || request.getSlotId() == -1) {
            View view = AdConfig.getInstance().createView(activity, AdConfig.getInstance().isAutoClose());
            AdManager2.getInstance().findContainer(StringDecoder.decode(new byte[]{}, 238)).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        AppLog.trace(StringDecoder2.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 37) + (request != null ? request.getSlotId() : -1));
        AdParams.Builder adParamsBuilder = new AdParams.Builder(placementId);
        // The SDK gives up fetching after 3000 ms.
        adParamsBuilder.setFetchTimeout(3000);
        // Splash orientation follows the activity's orientation
        if (XyxConfigManager.isLandscape(activity)) {
            // 2 is passed for landscape activities and 1 for portrait.
            adParamsBuilder.setSplashOrientation(2);
        } else {
            adParamsBuilder.setSplashOrientation(1);
        }

        // Every callback splits on the same test: standalone events go through the static
        // AdRequest.report with placementId, and slot events go through the request's own methods.
        vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdShow() {
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 237));

                if (request == null || request.getSlotId() == -1) {
                    AdRequest.report(StringDecoder.decode(new byte[]{}, 162), AdRequest.AdLogTags.SHOW, placementId);
                } else {
                    request.reportShow();
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 180), StringDecoder2.decode(new byte[]{}, 103) + vivoAdError.getCode() + StringDecoder2.decode(new byte[]{}, 92) + vivoAdError.getMsg());

                if (request == null || request.getSlotId() == -1) {
                    AdRequest.report(StringDecoder2.decode(new byte[]{}, 72), AdRequest.AdLogTags.FAIL, placementId);
                } else {
                    request.reportError(StringDecoder2.decode(new byte[]{}, 92), "", "" + vivoAdError.getCode(), vivoAdError.getMsg());
                }
                // Failure runs the same cleanup as skip and time-over, so the slot view and the
                // container are cleared.
                closeAd(placementId, request);
            }

            @Override
            public void onAdReady(View view) {
                AppLog.trace(StringDecoder.decode(new byte[]{}, 2), StringDecoder2.decode(new byte[]{}, 34));

                if (request == null || request.getSlotId() == -1) {
                    // The view is stored before openAd because the standalone branch of openAd
                    // attaches mAdView, not its view argument.
                    mAdView = view;
                    AdRequest.report(StringDecoder.decode(new byte[]{}, 143), AdRequest.AdLogTags.READY, placementId);
                    openAd(view, request, null);
                } else {
                    // The view is kept under its slot id so openSplash can show it again later.
                    mAdViewArray.put(request.getSlotId(), view);
                    request.markReady();
                    openAd(view, request, host);
                }
            }

            @Override
            public void onAdClick() {
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 253), StringDecoder2.decode(new byte[]{}, 190));
                if (request == null || request.getSlotId() == -1) {
                    AdRequest.report(StringDecoder2.decode(new byte[]{}, 104), AdRequest.AdLogTags.CLICK, placementId);
                } else {
                    request.reportClick();
                }
            }

            @Override
            public void onAdSkip() {
                AppLog.trace(StringDecoder2.decode(new byte[]{}, 135), StringDecoder2.decode(new byte[]{}, 224));
                if (request == null || request.getSlotId() == -1) {
                    AdRequest.report(StringDecoder.decode(new byte[]{}, 69), AdRequest.AdLogTags.DISMISS, placementId);
                    // A standalone skip sends both DISMISS and CLOSE, while a slot request sends
                    // one reportClose.
                    AdRequest.report(StringDecoder.decode(new byte[]{}, 57), AdRequest.AdLogTags.CLOSE, placementId);
                } else {
                    request.reportClose();
                }
                closeAd(placementId, request);
            }

            @Override
            public void onAdTimeOver() {
                AppLog.trace(StringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 207));
                if (request == null || request.getSlotId() == -1) {
                    AdRequest.report(StringDecoder.decode(new byte[]{}, 244), AdRequest.AdLogTags.DISMISS, placementId);
                    AdRequest.report(StringDecoder2.decode(new byte[]{}, 93), AdRequest.AdLogTags.CLOSE, placementId);
                } else {
                    request.reportClose();
                }
                closeAd(placementId, request);
            }


        }, adParamsBuilder.build());
        vivoSplashAd.loadAd();
    }

    /**
     * Each open empties the container first. With a null request or host, the stored mAdView fills
     * the container, and a failed addView is only printed. Otherwise the host receives the view.
     */
    private void openAd(View view, AdRequest request, AdHost host) {
        AppLog.debug(StringDecoder.decode(new byte[]{}, 0), StringDecoder2.decode(new byte[]{}, 39) + (request != null ? request.getSlotId() : -1));
        AdManager2.getInstance().findContainer(StringDecoder.decode(new byte[]{}, 201)).removeAllViews();

        // onAdReady passes a null host on the standalone path, so such ads always take this
        // branch.
        if (request == null || host == null) {
            if (mAdView != null) {
                try {
                    AdManager2.getInstance().findContainer(StringDecoder.decode(new byte[]{}, 128)).addView(mAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AppLog.debug(StringDecoder.decode(new byte[]{}, 225), StringDecoder2.decode(new byte[]{}, 93));
            }
            return;
        }
        host.addADView(view, StringDecoder2.decode(new byte[]{}, 95));
    }

    /**
     * Runs after skip, time-over or failure. Standalone ads report NOT_SHOWN. Slot ads lose their
     * stored view and have their request released. Both paths then empty the container and null
     * mAdView.
     */
    private void closeAd(String id, AdRequest request) {
        AppLog.trace(StringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 219));

        if (request == null || request.getSlotId() == -1) {
            AdRequest.report(StringDecoder.decode(new byte[]{}, 184), AdRequest.AdLogTags.NOT_SHOWN, id);
        } else {
            mAdView = mAdViewArray.get(request.getSlotId());
            mAdViewArray.remove(request.getSlotId());
            request.release();
        }

        AdManager2.getInstance().findContainer(StringDecoder2.decode(new byte[]{}, 252)).removeAllViews();
        mAdView = null;
    }

    /**
     * On the first call, a fetch made soon after SDK init is pushed back to 3 seconds after init.
     * Example: init at t and now t+1200 gives waitTime 1200, so the fetch runs after 3000 − 1200 =
     * 1800 ms.
     */
    public void loadSplash(final String placementId, final AdRequest request, final AdHost host) {

        // On the first load, wait until 3 seconds have passed since SDK initialization

        if (isFirstTime) {
            AppLog.trace(StringDecoder2.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 172));
            isFirstTime = false;
            long initTime = VivoAdInitializer.getInstance().getInitTime();
            long waitTime = System.currentTimeMillis() - initTime;

            // A waitTime of 0 or less, or 3000 ms or more, skips the delay and fetches at once.
            if (waitTime < 3000 && waitTime > 0) {
                MainThreadPoster.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppLog.trace(StringDecoder.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 152));
                        // The activity is read when the delayed task runs, not when loadSplash was
                        // called.
                        fetchSplashAD(AdSdkManager.obtain().getActivity(), placementId, request, host);
                    }
                }, 1000l * 3 - waitTime);
                return;
            }
        }
        fetchSplashAD(AdSdkManager.obtain().getActivity(), placementId, request, host);
    }


    /**
     * Request must be non-null, since its slot id is read at once. Only a view already delivered
     * by onAdReady and not yet removed by closeAd can be shown; otherwise the request reports
     * not-ready.
     */
    public void openSplash(AdRequest request, AdHost host) {
        View view = mAdViewArray.get(request.getSlotId());
        if (view != null) {
            openAd(view, request, host);
        } else {
            request.reportNotReady(StringDecoder2.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 65), "", "");
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void clearTimeOutAd(final AdRequest request) {
    }
}
