/*
 * Keeps the requests in two maps that addRequest fills together, one by name in insertion order
 * and one by id. The activity and the application come from AdSdkManager on every call, and the
 * host is that activity only when it implements AdHost. Named full-screen containers are cached
 * for one activity: a new activity empties the cache, and new containers are added to its content.
 */
package ad.nativeproxy;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.sdk.runtime.AdSdkManager;
import app.ads.platform.nativead.AdItem;
import app.ads.util.runtime.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad positions and what they show on: the requests by position name and id, their loaded native items,
 * the activity that hosts the ad views and the named containers laid over it.
 */
public class AdManager2 {

    private static AdManager2 instance;

    /**
     * LinkedHashMap keeps the config order, so getRequests and getRequestsByKey list positions in
     * the order they were added.
     */
    private final Map<String, AdRequest> requests = new LinkedHashMap<>();
    private final Map<Integer, AdRequest> requestsById = new HashMap<>();
    private final Map<String, FrameLayout> containers = new HashMap<>();
    private Activity containerOwner;
    private boolean enabled;
    private int mode;

    public static synchronized AdManager2 getInstance() {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    // ---- positions ----
    public void addRequest(AdRequest request) {
        // A second request with the same name or id replaces the first one in that map.
        requests.put(request.getName(), request);
        requestsById.put(request.getId(), request);
    }

    public AdRequest findRequest(String name) {
        return name != null ? requests.get(name) : null;
    }

    public AdRequest getRequestById(int id) {
        return requestsById.get(id);
    }

    public List<AdRequest> getRequestsByKey(String key) {
        List<AdRequest> list = new ArrayList<>();
        for (AdRequest request : requests.values()) {
            // Every request's key must be non-null, or equals throws; a null key argument matches
            // nothing.
            if (request.getKey().equals(key)) list.add(request);
        }
        return list;
    }

    public List<AdRequest> getRequests() {
        // Returns a copy, so callers can loop over it while requests are added.
        return new ArrayList<>(requests.values());
    }

    public AdRequest getAdByIndex(int id) {
        return getRequestById(id);
    }

    public AdItem getAdItem(AdRequest request) {
        return request != null ? request.getAdItem() : null;
    }

    public AdItem getAdItem(String name) {
        return getAdItem(findRequest(name));
    }

    /** Closes the ad of the position with this name or platform id. */
    public void closeAd(String nameOrPosId) {
        for (AdRequest request : requests.values()) {
            // One pass matches either the name or the platform id; the first match in insertion
            // order is closed through the hub's recordShown.
            if (request.getName().equals(nameOrPosId) || request.getPosId().equals(nameOrPosId)) {
                AdController.getController().recordShown(request.getName());
                return;
            }
        }
    }

    /** The platform SDK is up (enabled) and in which mode it serves. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public static void removeFromParent(View view) {
        // Views with no parent or a parent that is not a ViewGroup are left alone, and null is
        // accepted.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // ---- host ----
    public Application getApplication() {
        return AdSdkManager.obtain().getApplication();
    }

    public Activity getActivity() {
        return AdSdkManager.obtain().getActivity();
    }

    public Activity getCurrentActivity() {
        return getActivity();
    }

    public Activity getTopActivity() {
        return getActivity();
    }

    public AdHost getHost(AdRequest request) {
        Activity activity = getActivity();
        // The request argument is ignored: the host is the current activity if it implements
        // AdHost, else null.
        return activity instanceof AdHost ? (AdHost) activity : null;
    }

    public void addADView(View view, String name) {
        // When the activity is not an AdHost, the view is not added and only a warning is logged.
        AdHost host = getHost(null);
        if (host == null) {
            AppLog.w("AdManager2", "no ad host for " + name);
            return;
        }
        removeFromParent(view);
        host.addADView(view, name);
    }

    /** The full-screen container of this name over the current activity, made on first use. */
    public FrameLayout findContainer(String name) {
        Activity activity = getActivity();
        // A different activity, null included, empties the cache, so an old activity's containers
        // are never reused.
        if (activity != containerOwner) {
            containers.clear();
            containerOwner = activity;
        }
        FrameLayout container = containers.get(name);
        // With no activity, nothing is created and null is returned.
        if (container == null && activity != null) {
            container = new FrameLayout(activity);
            // addContentView lays the new container over the activity's content at full size.
            activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            containers.put(name, container);
        }
        return container;
    }

    public FrameLayout getAdContainer(String name) {
        return findContainer(name);
    }

    /** Drops the ad views of every container (on exit). */
    public void release() {
        // Only the cached containers of the current activity are emptied; the containers
        // themselves stay attached.
        for (FrameLayout container : containers.values()) {
            container.removeAllViews();
        }
    }
}
