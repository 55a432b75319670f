/*
 * init runs once: it reads the positions from the classpath JSON into AdManager2 and builds the
 * adapters by reflection. The first activityOnCreate then starts each adapter with the platform
 * config and loads every position. Only the first adapter loads and opens ads. requestAdDefault
 * opens a loaded request, or marks it in pendingOpen and loads it; onLoadResult, reached through
 * the AdManager registry, then opens the marked request on the main thread. Events come back
 * through onStatus, onEvent, onFailed and the listener methods and end in dispatch, which also
 * releases a request on close.
 */
package ad.nativeproxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.ads.core.bus.events.exposure.AdExposureListener;
import app.ads.platform.nativead.AdItem;
import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MainThreadPoster;
import app.sdk.common.base.module.ModuleRegistry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

/**
 * The ad hub that the game's ad calls and the lifecycle service reach: it reads the ad positions, looks up the
 * platform adapters by class name, loads and opens each position's request on them (when the ad exposure policy
 * allows it), tells the ad-event watchdog (ReportManager) of loads, fills and failures, and hands the requests'
 * loads and events through the load/event registry (AdManager), where it is the listener, to its own listeners.
 */
public class AdController implements AdManager.AdLoadListener, AdManager.AdEventListener {

    public static final String TAG = "AdController";
    /** The ad positions and the platform's ids: a classpath resource. */
    public static final String CONFIG = "ad_positions.json";
    /** The platform adapters that the program knows, looked up by class name. */
    public static final String[] ADAPTERS = {"com.ads.adapter.AdsAdapter"};

    /**
     * Game-side listener: status changes, loads, show starts and every typed event with its AdInfo
     * go to each registered one.
     */
    public interface AdListener {
        void onAdStatus(AdRequest request, int status);
        void onAdLoad(AdRequest request);
        void onAdStart(AdRequest request);
        void onAdEventType(AdRequest request, AdResultType event, AdInfo info);
    }

    /**
     * Simpler callbacks: loaded, shown and dismissed fire from the registry events; nothing in
     * this class calls onAdProgress.
     */
    public interface AdCallback {
        void onAdLoaded();
        void onAdShow();
        void onAdProgress(int progress);
        void onAdDismiss();
    }

    private static AdController controller;

    private final List<AdPlatformBase> adapters = new ArrayList<>();
    private final List<AdListener> listeners = new ArrayList<>();
    private final List<AdCallback> callbacks = new ArrayList<>();
    /**
     * Ids of requests that were asked to open before they had loaded; onLoadResult and
     * onPendingShow open them and drop the id, and recordShown drops it without opening.
     */
    private final HashMap<Integer, Boolean> pendingOpen = new HashMap<>();
    private AdConfig platformConfig = new AdConfig();
    private boolean initialized;
    /**
     * True from the first activityOnCreate until a finishing activity is destroyed, so adapters
     * start and positions load once in each such span.
     */
    private boolean adaptersStarted;

    public static synchronized AdController getController() {
        if (controller == null) {
            controller = new AdController();
        }
        return controller;
    }

    // ---- start ----
    public void init() {
        // A second init returns at once, so the config is read and the adapters are built only
        // once.
        if (initialized) return;
        initialized = true;
        loadConfig();
        for (String name : ADAPTERS) {
            try {
                // Each name is loaded by reflection and needs an accessible no-argument
                // constructor; a class that is missing or fails is logged and skipped, which can
                // leave the list empty.
                adapters.add((AdPlatformBase) Class.forName(name).newInstance());
            } catch (Throwable e) {
                AppLog.w(TAG, "no ad adapter " + name + ": " + e);
            }
        }
        Activity activity = AdManager2.getInstance().getActivity();
        // If the activity already exists when init runs, its create step runs here, so adapters
        // start without waiting for the next lifecycle call.
        if (activity != null) activityOnCreate(activity);
    }

    private void loadConfig() {
        InputStream in = AdController.class.getClassLoader().getResourceAsStream(CONFIG);
        // A missing resource leaves no positions and an empty platform config, and nothing is
        // logged.
        if (in == null) return;
        // The \A delimiter makes next() return the whole stream as one token; an empty stream
        // parses as {}.
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONObject root = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
            JSONObject platform = root.optJSONObject("platform");
            if (platform != null) {
                platformConfig.values = toMap(platform);
            }
            JSONArray positions = root.optJSONArray("positions");
            for (int i = 0; positions != null && i < positions.length(); i++) {
                // Each position object becomes an AdRequest built from its string map; an entry
                // that is not an object throws, is logged below and ends the loop, so later
                // positions are not added.
                AdManager2.getInstance().addRequest(new AdRequest(toMap(positions.getJSONObject(i))));
            }
        } catch (Exception e) {
            AppLog.error(TAG, "ad config: " + e);
        }
    }

    private static HashMap<String, String> toMap(JSONObject json) {
        HashMap<String, String> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString turns every value, numbers and nested objects included, into a string, so
            // the map is flat.
            map.put(key, json.optString(key));
        }
        return map;
    }

    // ---- lifecycle ----
    public void applicationAttachBaseContext(Application application, Context base) {
        for (AdPlatformBase adapter : adapters) adapter.applicationAttachBaseContext(application, base);
    }

    public void applicationOnCreate(Application application) {
        for (AdPlatformBase adapter : adapters) adapter.applicationOnCreate(application);
    }

    public void activityOnCreate(Activity activity) {
        // Skips when already started or when no adapter could be made; otherwise every adapter
        // gets the activity and the platform config before any position loads.
        if (adaptersStarted || adapters.isEmpty()) return;
        adaptersStarted = true;
        for (AdPlatformBase adapter : adapters) {
            adapter.init(activity);
            adapter.loadAdSource(platformConfig);
        }
        for (AdRequest request : AdManager2.getInstance().getRequests()) {
            // Every position is loaded at start; load skips any position that is already
            // requested.
            load(request);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AdPlatformBase adapter : adapters) adapter.onResume();
    }

    public void activityOnPause(Activity activity) {
        for (AdPlatformBase adapter : adapters) adapter.onPause();
    }

    public void destroyActivity(Activity activity) {
        // Only a finishing activity tears the adapters down and lets the next activityOnCreate
        // start them again; a recreated activity keeps them running.
        if (activity != null && activity.isFinishing()) {
            for (AdPlatformBase adapter : adapters) adapter.onDestroy();
            adaptersStarted = false;
        }
    }

    // ---- the game's calls ----
    public void registerListener(AdListener listener) {
        listeners.add(listener);
    }

    public void registerCallback(AdCallback callback) {
        callbacks.add(callback);
    }

    private AdPlatformBase adapter() {
        // Only the first adapter that could be made ever serves requests.
        return adapters.isEmpty() ? null : adapters.get(0);
    }

    private void load(AdRequest request) {
        AdPlatformBase adapter = adapter();
        // A request in STATUS_REQUESTED is not loaded twice; with no adapter nothing loads and the
        // status is unchanged.
        if (adapter == null || request.getStatus() == AdRequest.STATUS_REQUESTED) return;
        request.markRequested();
        AdManager registry = AdManager.instance();
        // This hub is registered under the ad unit id before the adapter starts, so the registry's
        // load callbacks for that unit reach it.
        registry.loadListeners.put(request.getAdUnitId(), this);
        registry.adItems.put(request.getAdUnitId(), this);
        registry.notifyAdListener(request);
        adapter.loadAD(request);
    }

    /** Opens a loaded request: a native item goes to the native ad display, the rest to the platform adapter. */
    private void open(AdRequest request, AdPlatformBase adapter) {
        // Registered under the request id, so the registry's events for this request come back to
        // this hub.
        AdManager.instance().adItemsById.put(request.getId(), this);
        AdHost host = AdManager2.getInstance().getHost(request);
        if (request.getAdItem() == null) {
            adapter.openAD(request, host);
            return;
        }
        // The item is stored under the request id first and then dispatched with the host, which
        // is null when the activity is not an AdHost.
        NativeAdProxy.getInstance().putNativeData(request.getId(), request.getAdItem());
        NativeAdProxy.getInstance().dispatchAd(request, host);
    }

    /** The ad exposure policy that the start loads (RateGate) says whether the position's ad may show. */
    private static boolean allowed(AdRequest request) {
        AdExposureListener policy = ModuleRegistry.exposureListener;
        // With no policy registered every ad is allowed; otherwise the policy gets whether the
        // platform id is special, the id itself and the request's type.
        return policy == null || policy.allow(policy.isSpecialKey(request.getPosId()), request.getPosId(), request.getType());
    }

    /** The start's splash: a native item that the position holds shows as the native splash, else the adapter opens it. */
    public boolean openSplash(AdRequest request) {
        AdPlatformBase adapter = adapter();
        // A native item is used before the adapter, even when no adapter exists; false comes only
        // when there is neither an item nor an adapter.
        if (request.getAdItem() != null) {
            NativeAdProxy.getInstance().nativeApi.showNatSplash(request.getAdItem());
            return true;
        }
        if (adapter == null) return false;
        adapter.openSplash(request.getPosId(), request.getAppId(), request.getType(), request.getDisplayType());
        return true;
    }

    /** Opens the position's ad when it is loaded; else loads it and opens it once loaded. */
    public boolean requestAdDefault(String name) {
        AdRequest request = AdManager2.getInstance().findRequest(name);
        AdPlatformBase adapter = adapter();
        // Refuses when the name is unknown, no adapter exists or the exposure policy says no;
        // nothing is marked pending then.
        if (request == null || adapter == null || !allowed(request)) {
            AppLog.debug(TAG, "no position or adapter for " + name + ", or the policy refuses it");
            return false;
        }
        if (canShow(request)) {
            open(request, adapter);
            return true;
        }
        // Not ready yet: the id is marked and a load is started; the open happens later in
        // onLoadResult or onPendingShow, and false tells the caller that nothing showed now.
        pendingOpen.put(request.getId(), true);
        load(request);
        return false;
    }

    public boolean requestAdWithSize(String name, int width, int height, int type) {
        return requestAd(name, width, height, type, 0);
    }

    public boolean requestAd(String name, int width, int height, int type, int size) {
        AdRequest request = AdManager2.getInstance().findRequest(name);
        // Size and style are stored on the request as string extras, which the express loader
        // reads back as width and height; for an unknown name they are dropped, and
        // requestAdDefault then returns false.
        if (request != null) {
            request.putExtra("width", String.valueOf(width));
            request.putExtra("height", String.valueOf(height));
            request.putExtra("style", String.valueOf(type));
            request.putExtra("size", String.valueOf(size));
        }
        return requestAdDefault(name);
    }

    private boolean canShow(AdRequest request) {
        int status = request.getStatus();
        // Loaded and ready both count as showable; every other status, shown included, does not.
        return status == AdRequest.STATUS_LOADED || status == AdRequest.STATUS_READY;
    }

    public boolean canShow(String name) {
        AdRequest request = AdManager2.getInstance().findRequest(name);
        return request != null && canShow(request);
    }

    /** Closes the ad shown at this position: its native view and the platform's ad. */
    public void recordShown(String name) {
        AdRequest request = AdManager2.getInstance().findRequest(name);
        AdPlatformBase adapter = adapter();
        // The pending open is dropped first, so a load that finishes later does not show the ad
        // after it was closed.
        pendingOpen.remove(request != null ? request.getId() : -1);
        // The native view is closed by name even when no request or adapter matches.
        NativeAdProxy.getInstance().closeNativeAd(name);
        if (request != null && adapter != null) {
            adapter.closeAD(request);
        }
    }

    /** Closes a native (message) ad that the game shows from a cached item: its embedded view, then the request. */
    public void onAdEvent(AdRequest request) {
        if (request == null) return;
        NativeAdProxy.getInstance().closeEmbeddedAd(request);
        request.notifyClosed();
    }

    /** Shows a native (message) ad that the game kept, embedded over the game, on the item's own request. */
    public void loadCachedAd(AdItem item, String name) {
        if (item == null || item.getVideoHost() == null) return;
        NativeAdProxy.getInstance().putNativeData(item.getVideoHost().getId(), item);
        NativeAdProxy.getInstance().openEmbeddedAd(item, AdManager2.getInstance().getHost(item.getVideoHost()));
    }

    /** Drops what timed out or failed, so that the next request loads again (every 30 s from the game manager). */
    public void releaseAd() {
        AdPlatformBase adapter = adapter();
        for (AdRequest request : AdManager2.getInstance().getRequests()) {
            // Only failed requests are cleared and released; loaded, shown and requested ones are
            // kept.
            if (request.getStatus() == AdRequest.STATUS_FAILED) {
                if (adapter != null) {
                    try {
                        adapter.clearTimeOutAd(request);
                    } catch (RuntimeException e) {
                        AppLog.w(TAG, "clearTimeOutAd: " + e);
                    }
                }
                request.release();
            }
        }
    }

    /** The window got focus again: opens what was asked for while it was away. */
    public void onPendingShow() {
        for (AdRequest request : AdManager2.getInstance().getRequests()) {
            // Only requests that are both marked and loaded open here; marked ones still loading
            // stay marked for onLoadResult.
            if (pendingOpen.containsKey(request.getId()) && canShow(request)) {
                pendingOpen.remove(request.getId());
                AdPlatformBase adapter = adapter();
                if (adapter != null) open(request, adapter);
            }
        }
    }

    /** An ad session lets go of its request; nothing registers sessions with the hub, so there is nothing to drop. */
    public void removeAdSlot(Object session) {
    }

    // ---- the requests' events: loads, shows, clicks, closes and failures go through the registry ----
    void onStatus(AdRequest request, int status) {
        // Listeners are copied before the loop, so one that registers another during the call does
        // not break the iteration.
        for (AdListener listener : new ArrayList<>(listeners)) listener.onAdStatus(request, status);
    }

    void onLoaded(AdRequest request) {
        AdManager registry = AdManager.instance();
        // The load result goes to the registry before notifyLoadEnd, with an AdInfo made of the
        // position name twice and two empty strings.
        registry.dispatchLoadResult(request, new AdInfo(request.getName(), request.getName(), "", ""));
        registry.notifyLoadEnd(request.getAdUnitId());
    }

    void onShown(AdRequest request) {
        onStatus(request, AdRequest.STATUS_SHOWN);
        AdManager.instance().notifyShow(request);
    }

    void onEvent(AdRequest request, AdResultType type, AdInfo info) {
        // Clicks and closes are handed to the registry; every other type goes straight to the
        // listeners.
        if (type == AdResultType.CLICK) {
            AdManager.instance().notifyClicked(request);
        } else if (type == AdResultType.CLOSE) {
            AdManager.instance().closeAd(request);
        } else {
            dispatch(request, type, info);
        }
    }

    /** A failure, named by its code: the watchdog counts it and reports the request's parameters. */
    void onFailed(AdRequest request, String code) {
        // The code is counted and the request's params are reported before the registry hears of
        // the failure.
        ReportManager watchdog = ReportManager.getInstance2();
        watchdog.recordEvent(code);
        watchdog.reportParams(request.getParams());
        AdManager.instance().notifyFailed(request);
    }

    @Override
    public void onLoadStart(AdRequest request) {
        ReportManager watchdog = ReportManager.getInstance2();
        // The rate limit for the request's type is checked before the load start is counted under
        // that type.
        watchdog.checkRateLimit(request.getType());
        watchdog.recordEvent(request.getType());
    }

    @Override
    public void onLoadResult(AdRequest request, AdInfo info) {
        ReportManager.getInstance2().recordSlot(request.getType());
        for (AdListener listener : new ArrayList<>(listeners)) listener.onAdLoad(request);
        for (AdCallback callback : new ArrayList<>(callbacks)) callback.onAdLoaded();
        // remove both tests the mark and clears it, so a load result opens the request at most
        // once; the open is posted to the main thread, where views must be touched.
        if (pendingOpen.remove(request.getId()) != null) {
            final AdRequest loaded = request;
            MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    AdPlatformBase adapter = adapter();
                    if (adapter != null) open(loaded, adapter);
                }
            });
        }
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onAdShown(AdRequest request) {
        for (AdListener listener : new ArrayList<>(listeners)) listener.onAdStart(request);
        for (AdCallback callback : new ArrayList<>(callbacks)) callback.onAdShow();
    }

    @Override
    public void onAdClicked(AdRequest request) {
        dispatch(request, AdResultType.CLICK, null);
    }

    @Override
    public void onAdExposed(AdRequest request) {
        dispatch(request, AdResultType.EXPOSE, null);
    }

    /** The registry's close, which a failure also ends in: the request's state tells the two apart. */
    @Override
    public void onAdClosed(AdRequest request) {
        dispatch(request, request.getStatus() == AdRequest.STATUS_FAILED ? AdResultType.FAIL : AdResultType.CLOSE, null);
    }

    @Override
    public void onAdInfo(AdRequest request, AdInfo info) {
    }

    private void dispatch(AdRequest request, AdResultType type, AdInfo info) {
        // A missing info is replaced by one built from the position name, so listeners never get
        // null.
        if (info == null) info = new AdInfo(request.getName(), request.getName(), "", "");
        for (AdListener listener : new ArrayList<>(listeners)) listener.onAdEventType(request, type, info);
        // Only a close also reaches the callbacks' onAdDismiss and releases the request; a FAIL
        // from onAdClosed goes to the listeners only.
        if (type == AdResultType.CLOSE) {
            for (AdCallback callback : new ArrayList<>(callbacks)) callback.onAdDismiss();
            request.release();
        }
    }
}
