/*
 * Routes ad requests of several types to one agent object per type and manages SDK initialization
 * on their behalf. The init() method builds all seven agents, forwards the host activity's resume,
 * pause and destroy events to them, and registers an initialization callback. Until the SDK
 * reports success, loadAD queues requests in adParamMap and the openSplash overloads hold one
 * splash request in splashParam. On success, the callback loads the held splash request first and
 * then each queued request. The closeAD, openAD and loadAD methods pick an agent by comparing the
 * request's type against a chain of constants.
 */
package ad.nativead.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.ads.util.runtime.AppLog;
import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdConfig;
import ad.nativeproxy.AdRequest;
import ad.nativeproxy.AdHost;
import app.ad.vivo.init.VivoAdInitializer;
import ads.sdk.runtime.AdSdkManager;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VivoAdManager2 {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static VivoAdManager2 mInstance;

    public static String TAG = StringDecoder.decode(new byte[]{}, 26);
    /**
     * Each agent field stays null until init() runs, so init() must be called before any method
     * that uses the agents.
     */
    private NativeAdManager mVivoNativeAgent;
    private VivoAdController mVivoNativeMAgent;
    private InterstitialAdManager mVivoPlaqueAgent;
    private VivoRewardAdLoader mVivoVideoAgent;
    private SplashAdLoader mVivoSplashAgent;
    private FloatIconAdManager mVivoIconAgent;
    private VivoBannerAgent mVivoAgent;
    private final int RESUME = 1;

    private boolean isFirstSplash = true;

    /**
     * Holds at most one splash request that is waiting for initialization; a later openSplash call
     * before success replaces it.
     */
    private AdRequest splashParam;

    // Requests made before the SDK finished initializing; loaded once init succeeds.
    private Map<String,AdRequest> adParamMap = new HashMap<>();

    public static VivoAdManager2 getInstance() {
        if (mInstance == null) {
            mInstance = new VivoAdManager2();
        }
        return mInstance;
    }

    /**
     * Asks every agent to drop the given request; the interstitial and reward agents are asked
     * through removeAd instead of clearTimeOutAd.
     */
    public void clearTimeOutAd(AdRequest adParam) {
        mVivoAgent.clearTimeOutAd(adParam);
        mVivoSplashAgent.clearTimeOutAd(adParam);
        mVivoNativeAgent.clearTimeOutAd(adParam);
        mVivoNativeMAgent.clearTimeOutAd(adParam);
        mVivoIconAgent.clearTimeOutAd(adParam);
        mVivoPlaqueAgent.removeAd(adParam);
        mVivoVideoAgent.removeAd(adParam);
    }

    /**
     * getType() must not return null, because type.equals is called on it. A type that matches no
     * branch is ignored.
     */
    public void closeAD(AdRequest adParam) {
        String type = adParam.getType();
        Log.i(TextDecoder.decode(new byte[]{}, 2), TAG + StringDecoder.decode(new byte[]{}, 201) + type + StringDecoder.decode(new byte[]{}, 32) + adParam.getSlotId());
        if (type.equals(TextDecoder.decode(new byte[]{}, 14))) {
            mVivoAgent.closeBanner(adParam);
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 251))
                || type.equals(TextDecoder.decode(new byte[]{}, 183))) {
            mVivoPlaqueAgent.destroyAd(adParam);
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 226))) {
            mVivoVideoAgent.closeAd(adParam);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 56))) {
            mVivoIconAgent.closeIconAd(adParam);
        }
    }

    /**
     * Always returns true. The lifecycle callbacks are registered on the application obtained from
     * AdSdkManager, and the init callback is set on the VivoAdInitializer singleton.
     */
    public boolean init() {
        mVivoAgent = new VivoBannerAgent();
        mVivoNativeAgent = new NativeAdManager();
        mVivoNativeMAgent = new VivoAdController();
        mVivoIconAgent = new FloatIconAdManager();
        mVivoSplashAgent = new SplashAdLoader();
        mVivoPlaqueAgent = new InterstitialAdManager();
        mVivoVideoAgent = new VivoRewardAdLoader();
        AdSdkManager.obtain().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only the activity that AdSdkManager currently reports triggers onResume; events
                // from any other activity are ignored.
                if (AdSdkManager.obtain().getActivity() == activity) {
                    onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (AdSdkManager.obtain().getActivity() == activity) {
                    onPause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (AdSdkManager.obtain().getActivity() == activity) {
                    onDestroy();
                }
            }
        });
        VivoAdInitializer.getInstance().setInitCallback(new VivoAdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                // The held splash request is served before the queued requests, and splashParam is
                // cleared so a later success does not load it again.
                if (splashParam != null) {
                    // A splash of the matching type goes to the splash loader with no host; any
                    // other type goes to the message controller's loadMsg.
                    if (TextUtils.equals(splashParam.getType(), TextDecoder.decode(new byte[]{}, 91))) {
                        mVivoSplashAgent.loadSplash(splashParam.getKey(), splashParam, null);
                    }else {
                        mVivoNativeMAgent.loadMsg(splashParam);
                    }
                    splashParam = null;
                }

                // Every non-null queued request goes back through loadAD, and the map is emptied
                // once the loop finishes.
                for (Iterator<Map.Entry<String, AdRequest>> it = adParamMap.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, AdRequest> entry = it.next();
                    AdRequest value = entry.getValue();
                    if (value != null) {
                        loadAD(value);
                    }
                }
                adParamMap.clear();
            }
        });
        return true;
    }

    /**
     * Starts initialization with the config's placement id as the key, but only when
     * initialization has not already succeeded.
     */
    public void initSDK(AdConfig adConfig) {
        if(!VivoAdInitializer.getInstance().isInitSuccess()){
            String key = adConfig.getPlacementId();
            VivoAdInitializer.getInstance().init(AdManager2.getInstance().getApplication(),key);
        }
    }

    public void loadAD(AdRequest adParam) {
        // A null request is dropped without logging.
        if (adParam == null) {
            return;
        }
        // Before initialization succeeds, the request is only stored and is loaded later by the
        // init callback.
        if(!VivoAdInitializer.getInstance().isInitSuccess()){
            Log.i(TextDecoder.decode(new byte[]{}, 177), TAG + TextDecoder.decode(new byte[]{}, 203) + adParam.getType());
            adParamMap.put(adParam.getKey(),adParam);
            return;
        }
        String type = adParam.getType();
        Log.i(TextDecoder.decode(new byte[]{}, 232), TAG + TextDecoder.decode(new byte[]{}, 90) + type);
        if (type.equals(TextDecoder.decode(new byte[]{}, 87))) {
            mVivoAgent.loadBanner(adParam);
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 166))
                || type.equals(TextDecoder.decode(new byte[]{}, 236))
                || type.equals(StringDecoder.decode(new byte[]{}, 90))) {
            mVivoNativeAgent.loadAD(adParam);
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 22))) {
            // This type is not handed to an agent; the request is preloaded and marked as
            // requested on itself.
            adParam.preload();
            adParam.markRequested();
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 67))
                || type.equals(TextDecoder.decode(new byte[]{}, 173))) {
            mVivoPlaqueAgent.loadAd(adParam);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 44))
                || type.equals(StringDecoder.decode(new byte[]{}, 116))) {
            mVivoNativeMAgent.loadMsg(adParam);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 159))) {
            mVivoIconAgent.loadIconAD(adParam);
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 16))) {
            mVivoVideoAgent.loadAd(adParam);
        }
    }

    /**
     * Returns whatever the reward-video agent's isSupported reports, so the back-press result
     * depends only on that agent.
     */
    public boolean onBackPressed() {
        return mVivoVideoAgent.isSupported();
    }

    /**
     * Only the native and icon agents receive the destroy event.
     */
    public void onDestroy() {
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
    }

    /**
     * Releases the reward-video agent and pauses the splash, native and message agents. The
     * banner, icon and interstitial agents are not notified.
     */
    public void onPause() {
        AppLog.debug(StringDecoder.decode(new byte[]{}, 177), TAG + StringDecoder.decode(new byte[]{}, 118));
        mVivoVideoAgent.release();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }

    /**
     * Mirrors onPause: the reward-video state is reset and the same three agents are resumed.
     */
    public void onResume() {
        AppLog.debug(TextDecoder.decode(new byte[]{}, 166), TAG + TextDecoder.decode(new byte[]{}, 197));
        mVivoVideoAgent.resetState();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

    /**
     * Showing differs from loading: splash requests are loaded here with the given host, and
     * message-type requests go through openSplash on the controller.
     */
    public void openAD(AdRequest adParam, AdHost baseAdHost) {
        String type = adParam.getType();
        Log.i(TextDecoder.decode(new byte[]{}, 230), TAG + StringDecoder.decode(new byte[]{}, 39) + type + TextDecoder.decode(new byte[]{}, 34) + adParam.getSlotId());
        if (type.equals(TextDecoder.decode(new byte[]{}, 119))) {
            mVivoAgent.openBanner(adParam, baseAdHost);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 16))) {
            mVivoSplashAgent.loadSplash(adParam.getKey(), adParam, baseAdHost);
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 138))
                || type.equals(TextDecoder.decode(new byte[]{}, 94))) {
            mVivoPlaqueAgent.showAd(adParam, baseAdHost);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 226))) {
            mVivoNativeMAgent.openSplash(adParam, baseAdHost);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 59))) {
            mVivoVideoAgent.showAd(adParam, baseAdHost);
        } else if (type.equals(TextDecoder.decode(new byte[]{}, 255))) {
            mVivoIconAgent.openIconAd(adParam, baseAdHost);
        }
    }

    /**
     * Acts only while initialization has not succeeded. It stores the request, sets an extra on it
     * and starts init with the request's app id, and the init callback then loads it. Once the SDK
     * is initialized, this overload does nothing.
     */
    public void openSplash(AdRequest adParam, final String type) {
        if(!VivoAdInitializer.getInstance().isInitSuccess()){
            this.splashParam = adParam;
            adParam.setExtra(TextDecoder.decode(new byte[]{}, 84),TextDecoder.decode(new byte[]{}, 110));
            VivoAdInitializer.getInstance().init(AdManager2.getInstance().getApplication(),adParam.getAppId());
        }
    }

    public void openSplash(String posId, String appId, String type, final String platform) {
        // Builds an AdRequest from plain strings so that this overload can use the same splash
        // path as the other one.
        HashMap<String, String> settings = new HashMap<>();
        settings.put(TextDecoder.decode(new byte[]{}, 24), posId);
        settings.put(TextDecoder.decode(new byte[]{}, 48), appId);
        settings.put(TextDecoder.decode(new byte[]{}, 222), type);
        settings.put(TextDecoder.decode(new byte[]{}, 48), platform);
        settings.put(TextDecoder.decode(new byte[]{}, 10), TextDecoder.decode(new byte[]{}, 74));
        settings.put(TextDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 117));
        AdRequest adParam = new AdRequest(settings);
        // If the SDK is not yet initialized, the built request waits in splashParam and init runs
        // with appId. Otherwise it is loaded at once.
        if(!VivoAdInitializer.getInstance().isInitSuccess()){
            splashParam = adParam;
            VivoAdInitializer.getInstance().init(AdManager2.getInstance().getApplication(),appId);
        }else {
            // The platform string selects the loader: one value uses the splash loader keyed by
            // posId, and any other value uses the message controller.
            if (platform.equals(StringDecoder.decode(new byte[]{}, 252))) {
                mVivoSplashAgent.loadSplash(posId, adParam, null);
            } else {
                // Creates the controller here if init() has not yet done so, so that the message
                // path does not hit a null field.
                if (mVivoNativeMAgent == null) {
                    mVivoNativeMAgent = new VivoAdController();
                }
                mVivoNativeMAgent.loadMsg(adParam);
            }
        }

    }
}
