/*
 * Picks an overlay view for each native ad request, shows it, and tracks live views and ad items
 * by request id. dispatchNativeAd fetches the ad item from AdManager2 and chooses a view class
 * from the request's type, display type and open type. It then posts show to the main thread 200
 * ms later. show registers the view and attaches a close listener that drops both the view and the
 * data entry for that id. The two SparseArrays are the shared state, and the close methods find
 * views in them and call dismiss. One splash view is held in its own field, so a new splash
 * replaces the old one.
 */
package adsdk.core.ad.nativead.controller;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.welrora.AdActivity;

import ads.sdk.runtime.AdSdkManager;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MainThreadPoster;
import ad.banner.view.NativeVideoView2;
import ad.banner.view.SplashAdView;
import ad.banner.view.SplashBannerView;
import ad.banner.view.NativeBlankView;
import sdk.ads.core.nativead.banner.AdBannerView;
import ad.banner.view.NativeBannerView2;
import ad.banner.view.ResultCardView;
import ad.banner.view.NativeGroupView;
import ad.banner.view.NativeBannerView;
import ad.banner.view.AdCarouselView;
import ad.banner.view.PromoCardView;
import com.ads.banner.CloseListener;
import com.ads.banner.OverlayCallbacks;
import app.ads.platform.nativead.AdItem;
import app.ads.platform.nativead.VideoAdItem;
import ad.nativeproxy.AdHost;
import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdRequest;
import app.strings.StringTableA;
import app.strings.StringTableB;

import java.util.List;

public class NativeAdController {

    /**
     * Log tag for this class's log calls, except in closeNativeAD, which passes decoded tags of
     * its own.
     */
    public String TAG = StringTableA.decode(new byte[]{}, 35);

    /**
     * Ad items keyed by request id, filled only through putNativeData; putNativeData refuses
     * negative keys.
     */
    private SparseArray<AdItem> nativeDataArray;
    /**
     * Views currently shown, keyed by request id; entries are added in show and removed by the
     * close listener.
     */
    private SparseArray<OverlayCallbacks> nativeViewArray;
    /**
     * The splash view from showNatSplash, kept so the next call can dismiss it first; the
     * SplashBannerView built in dispatchNativeAd is not stored here.
     */
    private SplashBannerView nativeSplashView;

    public NativeAdController() {
        nativeDataArray = new SparseArray<>();
        nativeViewArray = new SparseArray<>();
    }

    public boolean dispatchNativeAd(final AdRequest adRequest, final AdHost host) {
        AppLog.debug(TAG, StringTableA.decode(new byte[]{}, 204) + adRequest.getId());
        String adType = adRequest.getType();
        // The item comes from AdManager2, not from nativeDataArray, so this method works even if
        // putNativeData was never called for this id.
        AdItem adData = AdManager2.getInstance().getAdItem(adRequest);
        final Application context = AdSdkManager.getInstance().getApplication();
        final VideoAdItem item = (VideoAdItem) adData;
        String adTalkingDataId = adRequest.getTalkingDataId();

        if (adData == null) {
            AppLog.debug(TAG, StringTableB.decode(new byte[]{}, 71));
            return false;
        }

        OverlayCallbacks view;
        if (adType.equals(StringTableA.decode(new byte[]{}, 52))) {
            // For the first ad type, every display type but one gets a ResultCardView; that one
            // display type falls through to the display-type lookup instead.
            if (!adRequest.getDisplayType().equals(StringTableB.decode(new byte[]{}, 15))) {
                view = new ResultCardView(context, item);
                // Copies the extra stored under one key into another key, then sets a fixed extra,
                // before the card is shown.
                adRequest.putExtra(StringTableB.decode(new byte[]{}, 48), adRequest.getExtra(StringTableB.decode(new byte[]{}, 42)));
                adRequest.putExtra(StringTableA.decode(new byte[]{}, 157), StringTableA.decode(new byte[]{}, 45));
            } else {
                view = getMsgViewByOpentype(context, adRequest, item);
            }
        } else if (adType.equals(StringTableB.decode(new byte[]{}, 98))) {
            view = new SplashBannerView(context, item);
        } else if (adType.equals(StringTableB.decode(new byte[]{}, 225))) {
            view = getMsgViewByOpentype(context, adRequest, item);
            // For this ad type, a null view with this one display type counts as handled, so the
            // method returns true without reporting an error or showing anything.
            if (view == null && StringTableB.decode(new byte[]{}, 72).equals(adRequest.getDisplayType())) {
                return true;
            }
        } else {
            // An unknown ad type is reported with the request's tracking id, and its data entry is
            // dropped so it does not stay in nativeDataArray.
            adRequest.reportError(StringTableB.decode(new byte[]{}, 155), StringTableA.decode(new byte[]{}, 247) + adTalkingDataId);
            AppLog.debug(TAG, StringTableA.decode(new byte[]{}, 168) + adTalkingDataId);
            removeNativeData(adRequest.getId());
            return false;
        }

        // A null view here comes from getMsgViewByOpentype: a display type that matched no branch,
        // the branch that launches AdActivity, or the open type 27 case where neither carousel
        // condition held.
        if (view == null) {
            adRequest.reportError(StringTableA.decode(new byte[]{}, 175), StringTableA.decode(new byte[]{}, 222));
            AppLog.debug(TAG, StringTableB.decode(new byte[]{}, 97));
            removeNativeData(adRequest.getId());
            return false;
        }

        final OverlayCallbacks shownView = view;
        // The view is built on the calling thread, but show runs on the main thread 200 ms later,
        // so returning true only means the show was scheduled.
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(adRequest, host, shownView);
            }
        }, 200L);

        return true;
    }

    private OverlayCallbacks getMsgViewByOpentype(final Context context, final AdRequest adRequest, final VideoAdItem item) {
        OverlayCallbacks view = null;
        String adType = adRequest.getDisplayType();
        int opentype = adRequest.getOpenType();
        if (adType.equals(StringTableB.decode(new byte[]{}, 87))) {
            view = new NativeBlankView(context, item);
        } else if (adType.equals(StringTableB.decode(new byte[]{}, 206))) {
            view = new NativeBannerView2(context, item);
        } else if (adType.equals(StringTableB.decode(new byte[]{}, 75))) {
            // Open type 5 gives a video view, 6 to 8 give a group view, and any other value gives
            // a plain banner; for example, 7 gives NativeGroupView and 9 gives NativeBannerView.
            switch (opentype) {
                case 5:
                    view = new NativeVideoView2(context, item);
                    break;
                default:
                    if (opentype > 5 && opentype < 9) {
                        view = new NativeGroupView(context, item);
                    } else {
                        view = new NativeBannerView(context, item);
                    }
                    break;
            }
        } else if (adType.equals(StringTableB.decode(new byte[]{}, 8))) {
            // Open types 16 to 18 give a splash view, 27 gives a carousel or a banner depending on
            // the grouped requests, and any other value gives AdBannerView.
            switch (opentype) {
                case 16:
                case 17:
                case 18:
                    view = new SplashAdView(context, item);
                    break;
                case 27:
                    String key = adRequest.getExtra(StringTableA.decode(new byte[]{}, 18));
                    List<AdRequest> dataList = AdManager2.getInstance().getRequestsByKey(key);
                    // A carousel is built from the key only when exactly two requests share it;
                    // with fewer than two, the single item is shown as a banner. With more than
                    // two, or an empty key, view stays null.
                    if (!TextUtils.isEmpty(key) && dataList.size() == 2) {
                        view = new AdCarouselView(context, key);
                    } else if (dataList != null && dataList.size() < 2) {
                        view = new AdBannerView(context, item);
                    }
                    break;
                default:
                    view = new AdBannerView(context, item);
                    break;
            }
        } else if (adType.equals(StringTableA.decode(new byte[]{}, 19))) {
            view = new SplashBannerView(context, item);
        } else if (adType.equals(StringTableA.decode(new byte[]{}, 149))) {
            // This display type opens AdActivity with the request id as an extra instead of
            // building an overlay. NEW_TASK is needed because the context is the Application. The
            // method then returns null.
            Intent intent = new Intent(context, AdActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringTableA.decode(new byte[]{}, 125), adRequest.getId());
            context.startActivity(intent);
        }
        return view;
    }

    // Always returns null.
    private OverlayCallbacks getMsgViewByOpentype(final Context context, final List<AdRequest> adRequests, final List<VideoAdItem> items) {
        OverlayCallbacks view = null;

        for (int i = 0; i < adRequests.size(); i++) {
            String adType = adRequests.get(i).getDisplayType();
            if (!adType.equals(StringTableB.decode(new byte[]{}, 229))) {
                return null;
            }
        }

        return view;
    }

    private void show(final AdRequest adRequest, final AdHost host, final OverlayCallbacks view) {
        // The listener removes both registry entries for this id once the view closes. An id of -1
        // instead clears nativeSplashView, because neither array ever holds a negative key.
        view.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                if (adRequest.getId() != -1) {
                    removeBaseNativeView(adRequest.getId());
                    removeNativeData(adRequest.getId());
                } else {
                    nativeSplashView = null;
                }
            }
        });
        // Registering before show lets closeNativeAdById and eventCallBack find the view while it
        // is on screen; negative ids are silently not registered.
        putBaseNativeView(adRequest.getId(), view);
        if (host != null) {
            view.show(host);
        } else {
            // With no host given, the host that AdManager2 holds for this request is used.
            view.show(AdManager2.getInstance().getHost(adRequest));
        }
    }

    public OverlayCallbacks getBaseNativeViewById(int id) {
        // Negative ids short-circuit to null without looking in the array.
        return id >= 0 ? nativeViewArray.get(id) : null;
    }

    public void putBaseNativeView(int key, OverlayCallbacks view) {
        if (key >= 0) {
            nativeViewArray.put(key, view);
        }
    }

    public void removeBaseNativeView(int key) {
        if (key >= 0) {
            nativeViewArray.remove(key);
        }
    }

    public Object getNativeDataById(int id) {
        return id >= 0 ? nativeDataArray.get(id) : null;
    }

    public void putNativeData(int key, Object data) {
        // The first item stored for a key stays; later puts with the same key are ignored until
        // removeNativeData clears it. Data that is not an AdItem fails the cast.
        if (key >= 0 && nativeDataArray.get(key) == null) {
            nativeDataArray.put(key, (AdItem) data);
        }
    }

    public void removeNativeData(int key) {
        AppLog.trace(TAG, StringTableA.decode(new byte[]{}, 24));
        // Unlike the other accessors, there is no key >= 0 guard; a missing or negative key only
        // logs the key and changes nothing.
        if (nativeDataArray.get(key) != null) {
            AppLog.trace(TAG, StringTableA.decode(new byte[]{}, 16) + key + StringTableB.decode(new byte[]{}, 144) + nativeDataArray.size());
            nativeDataArray.remove(key);
            AppLog.trace(TAG, StringTableB.decode(new byte[]{}, 141) + nativeDataArray.size());
        } else {
            AppLog.trace(TAG, StringTableB.decode(new byte[]{}, 219) + key);
        }
    }

    public void closeNativeAdById(int id) {

        OverlayCallbacks baseNativeView = getBaseNativeViewById(id);
        if (baseNativeView != null) {
            baseNativeView.dismiss();
        }
    }

    public void closeNativeAD(String id) {
        try {
            // Scans stored items for the first whose request has this placement id and a
            // registered view, dismisses that view, and stops. Any exception from a missing host
            // or request is caught and logged.
            for (int i = 0; i < nativeDataArray.size(); i++) {
                AdRequest adRequest = nativeDataArray.valueAt(i).getVideoHost();
                AppLog.trace(StringTableA.decode(new byte[]{}, 147), StringTableA.decode(new byte[]{}, 179) + adRequest.getPlacementId());
                if (TextUtils.equals(adRequest.getPlacementId(), id) && nativeViewArray.get(adRequest.getId()) != null) {
                    AppLog.verbose(StringTableA.decode(new byte[]{}, 70), StringTableB.decode(new byte[]{}, 174) + adRequest.getId());
                    closeNativeAdById(adRequest.getId());
                    break;
                }
            }
        } catch (Exception e) {
            AppLog.debugWithThrowable(StringTableA.decode(new byte[]{}, 99), StringTableB.decode(new byte[]{}, 84), e);
        }
    }

    public boolean closeEmbeddedAd(final AdRequest request) {

        // Only a request AdManager2 still caches is updated from the incoming one and dismissed.
        // The method returns false whether or not anything was closed.
        AdRequest cacheRequest = AdManager2.getInstance().getRequestById(request.getId());
        if (cacheRequest != null) {
            cacheRequest.update(request);
            OverlayCallbacks baseNativeView = nativeViewArray.get(request.getId());
            if (baseNativeView != null) {
                baseNativeView.dismiss();
            }
        }
        return false;
    }

    public boolean openEmbeddedAd(final AdItem adItem, final AdHost host) {
        try {
            AdRequest adRequest = adItem.getVideoHost();
            // The item must be a VideoAdItem. A failed cast or any error in show is caught, and
            // the method returns false.
            final OverlayCallbacks view = new PromoCardView(AdSdkManager.getInstance().getApplication(), (VideoAdItem) adItem);
            show(adRequest, host, view);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 启动开屏广告
     */
    public void showNatSplash(AdItem adItem) {
        if (nativeSplashView != null) {
            nativeSplashView.dismiss();
        }

        AdRequest adRequest = adItem.getVideoHost();
        this.nativeSplashView = new SplashBannerView(AdSdkManager.getInstance().getApplication(), (VideoAdItem) adItem);
        // Shown straight away, without the 200 ms delay that dispatchNativeAd uses.
        show(adRequest, AdManager2.getInstance().getHost(adRequest), nativeSplashView);
    }

    public void eventCallBack(int adId, int event, Object data) {
        OverlayCallbacks baseNativeViewById = nativeViewArray.get(adId);
        // Only event 1 is acted on: it forwards a click to the registered view when one exists.
        // Other event codes are ignored.
        switch (event) {
            case 1:
                if (baseNativeViewById != null) {
                    baseNativeViewById.onClick();
                }
                break;
        }
    }
}
