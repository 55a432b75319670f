/*
 * Loads and displays native ads for requests keyed by request id. loadAD delays only the first
 * load until three seconds after SDK initialisation, and loadNativeAD starts an SDK load whose
 * NativeAdLoadListener fills mNativeBeans. When the host lays the ad out, ViewRegisterCallback
 * calls registerView, which wraps the ad view in the SDK container and registers it. One video
 * view at a time is tracked in tVideoView, and pause, resume, close and destroy all act on it.
 * Resume comes from a lifecycle callback that reacts only to the activity saved at registration.
 */
package ad.nativead.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.zf.kxts.vivo.R;

import ads.sdk.runtime.AdSdkManager;
import app.ad.vivo.init.VivoAdInitializer;
import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdRequest;
import app.ads.platform.nativead.VideoAdItem;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MainThreadPoster;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.List;

public class NativeAdManager {
    private static final String TAG = null;

    /**
     * Ad items are stored by request id; NativeAdLoadListener fills this map, and close or timeout
     * clears it.
     */
    SparseArray<VideoAdItem> mNativeBeans = new SparseArray<>();
    /**
     * Views are stored by request id, and clearTimeOutAd detaches a stored view from its parent
     * before removing its entry.
     */
    SparseArray<View> mNativeViews = new SparseArray<>();

    private Activity currentActivity;
    public boolean isQQVideo;
    /**
     * Requests whose video view was registered are stored here by id, and clearTimeOutAd removes
     * them.
     */
    private SparseArray<AdRequest> msgParams = new SparseArray<>();
    /**
     * This flag is cleared by the first loadAD call, so the startup delay is applied at most once
     * per manager.
     */
    private boolean isFirstTime = true;
    /**
     * This is the single tracked video view: a later video registration replaces it, and closeMsg
     * sets it to null.
     */
    private NativeVideoView tVideoView;
    private int plaqueWidth = -1;

    public NativeAdManager() {
        // The callback is registered on the application so it sees every activity's resume.
        AdSdkManager.obtain().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only the activity saved by the last registerView call triggers onResume, and
                // before any registration nothing does.
                if (currentActivity == null || currentActivity != activity) {
                    return;
                }
                onResume();
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    final void registerView(ViewGroup adView, List<View> clickViews, AdRequest request, ViewGroup.LayoutParams layoutParams, VideoAdItem videoAdItem) {
        final NativeResponse response = (NativeResponse) videoAdItem.getTag();
        // The tag must be the NativeResponse set by NativeAdLoadListener; without it an error is
        // reported and the view is not wrapped.
        if (response == null) {
            request.reportError(StringDecoder.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 220), "", "");
            return;
        }

        // The current activity is saved so that the lifecycle callback resumes video only when
        // this activity resumes.
        currentActivity = AdManager2.getInstance().getCurrentActivity();
        VivoNativeAdContainer vivoNativeAdContainer = new VivoNativeAdContainer(AdSdkManager.obtain().getApplication());

        final ViewGroup parent = (ViewGroup) adView.getParent();
        // If the view is attached, the container takes its place in the parent with the given
        // params, or the view's own params when none are given, and the view becomes the
        // container's child.
        if (parent != null) {
            ViewGroup.LayoutParams params = layoutParams == null ? adView.getLayoutParams() : layoutParams;
            parent.removeView(adView);
            parent.addView(vivoNativeAdContainer, params);
            vivoNativeAdContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // Move the children of the detached view into the ad container, then add the container back
            final List<View> views = new ArrayList<View>();
            final List<ViewGroup.LayoutParams> layoutParamsList = new ArrayList<ViewGroup.LayoutParams>();
            // Children are collected first and moved afterwards, because removing children while
            // iterating by index would skip some. For example, children A, B and C are moved one
            // at a time with their old params, which leaves adView holding only the container.
            for (int i = 0; i < adView.getChildCount(); i++) {
                views.add(adView.getChildAt(i));
                layoutParamsList.add(adView.getChildAt(i).getLayoutParams());
            }
            for (int i = 0; i < views.size(); i++) {
                try {
                    final View v = views.get(i);
                    adView.removeView(v);
                    vivoNativeAdContainer.addView(v, layoutParamsList.get(i));
                } catch (Exception e) {
                    AppLog.verbose(StringDecoder.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 215) + e.getMessage());
                }
            }
            // The container fills the width of adView and is centred inside it.
            FrameLayout.LayoutParams paramsTemp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsTemp.gravity = Gravity.CENTER;
            adView.addView(vivoNativeAdContainer, paramsTemp);
        }

        // Only an item whose title equals this decoded value is handled as a video, and the
        // tracked view is replaced only when the item has a video view.
        if (StringDecoder.decode(new byte[]{}, 127).equals(videoAdItem.getTitle())) {
            final NativeVideoView videoView = (NativeVideoView) videoAdItem.getAdView();
            if (videoView != null) {
                tVideoView = videoView;
                videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on the first layout pass, so isQQVideo is
                        // decided once per registration.
                        videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        final View pro = vivoNativeAdContainer.findViewById(R.id.djn);
                        // If the container is empty or lacks the R.id.djn view, isQQVideo keeps
                        // its previous value.
                        if (vivoNativeAdContainer.getChildCount() <= 0 || pro == null) {
                            return;
                        }
                        // isQQVideo is set by whether the class name of the container's first
                        // child contains a decoded substring.
                        if (((ViewGroup) vivoNativeAdContainer.getChildAt(0)).getClass().getName().contains(StringDecoder2.decode(new byte[]{}, 183))) {
                            isQQVideo = true;
                        } else {
                            isQQVideo = false;
                        }
                    }
                });
                msgParams.put(request.getId(), request);
                // The container is passed as both the ad view and the click area, and only this
                // call also passes the video view.
                response.registerView(vivoNativeAdContainer, vivoNativeAdContainer, videoView);
            } else {
                response.registerView(vivoNativeAdContainer, vivoNativeAdContainer);
            }
        } else {
            response.registerView(vivoNativeAdContainer, vivoNativeAdContainer);
        }
    }

    public void clearTimeOutAd(AdRequest request) {
        // All data held for the request id is dropped; the view is read and detached from its
        // parent before its map entry is removed.
        mNativeBeans.remove(request.getId());
        msgParams.remove(request.getId());
        AdManager2.removeFromParent(mNativeViews.get(request.getId()));
        mNativeViews.remove(request.getId());
    }

    public void closeMsg(AdRequest request) {
        // This acts on whichever video view is tracked, whatever the request: it is paused,
        // released and dropped. isQQVideo is reset even when no view is tracked.
        if (tVideoView != null) {
            tVideoView.pause();
            tVideoView.release();
            tVideoView = null;
            AppLog.debug(StringDecoder.decode(new byte[]{}, 139), StringDecoder2.decode(new byte[]{}, 198));
        }
        isQQVideo = false;
    }

    public void loadAD(AdRequest request) {
        AppLog.debug(StringDecoder2.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 178) + request.getId() + StringDecoder2.decode(new byte[]{}, 214) + request.getType());
        if (isFirstTime) {
            AppLog.trace(StringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 212));
            isFirstTime = false;
            long duration = System.currentTimeMillis() - VivoAdInitializer.getInstance().getInitTime();
            // On the first call, if less than 3000 ms have passed since init, the load is posted
            // for the remainder. For example, an init 1200 ms ago means a post after 1800 ms. A
            // gap of 0 or less, or of 3000 or more, loads at once.
            if (duration < 3000 && duration > 0) {
                MainThreadPoster.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppLog.trace(StringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 26));
                        loadNativeAD(request);
                    }
                }, 3000 - duration);
                return;
            }
        }

        loadNativeAD(request);
    }

    public void loadNativeAD(AdRequest request) {
        // A request whose parameter matches this decoded value is skipped without any failure
        // report.
        if (TextUtils.equals(request.getParam(StringDecoder.decode(new byte[]{}, 92)), StringDecoder.decode(new byte[]{}, 76))) {
            return;
        }
        AppLog.debug(StringDecoder.decode(new byte[]{}, 231), StringDecoder2.decode(new byte[]{}, 255) + request.getId() + StringDecoder.decode(new byte[]{}, 24) + request.getType());
        final NativeAdParams.Builder adParamsBuilder = new NativeAdParams.Builder(request.getPositionId());
        // A new SDK ad and listener are created for each request, and results arrive on the
        // listener, which holds this manager and the request.
        VivoNativeAd vivoNativeAd = new VivoNativeAd(AdSdkManager.obtain().getActivity(), adParamsBuilder.build(), new NativeAdLoadListener(this, request));
        vivoNativeAd.loadAd();
    }

    public void onDestroy() {
        // Unlike closeMsg, this keeps the reference after release, and it resets isQQVideo only
        // when a view is tracked.
        if (null != tVideoView) {
            tVideoView.release();
            isQQVideo = false;
        }
    }

    public void onPause() {
        if (tVideoView != null) {
            AppLog.debug(StringDecoder.decode(new byte[]{}, 168), StringDecoder2.decode(new byte[]{}, 246));
            tVideoView.pause();
        }
    }

    public void onResume() {
        if (tVideoView != null) {
            AppLog.debug(StringDecoder.decode(new byte[]{}, 8), StringDecoder2.decode(new byte[]{}, 183) + isQQVideo);
            try {
                // When isQQVideo is false the view is paused right before start, and when it is
                // true only start is called. Any error is printed and swallowed.
                if (!isQQVideo) {
                    tVideoView.pause();
                }
                tVideoView.start();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
