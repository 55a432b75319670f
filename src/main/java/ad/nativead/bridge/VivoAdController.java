/*
 * Keeps express views and sizes by position, plus the current splash view and the view on screen.
 * loadMsg builds a NativeExpressListener from the request's width and height extras and starts an
 * SDK load. openSplash and register put a view on screen and record it as showingView. closeSplash
 * takes that view down, and clearTimeOutAd drops a position's stored view.
 */
package ad.nativead.bridge;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.HashMap;

import ad.nativeproxy.AdHost;
import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdRequest;
import app.ads.platform.nativead.ViewHolder;
import app.ads.util.runtime.IntPair;

/**
 * The vivo native express agent (message ads and native splash): loads the SDK's native express ad for the request's
 * position, whose callbacks NativeExpressListener hears, and shows the express view in the request's container over
 * the activity.
 */
public class VivoAdController {

    /**
     * Express views and their sizes by request position; clearTimeOutAd removes both entries for a
     * position together.
     */
    public final HashMap<Integer, View> mNativeViews = new HashMap<>();
    public final HashMap<Integer, IntPair> mSizes = new HashMap<>();
    public VivoNativeExpressView splashView;
    public View showingView;
    public int showAdId = -1;
    public ViewHolder mViewBinder;

    public void loadMsg(final AdRequest request) {
        final Activity activity = AdManager2.getInstance().getActivity();
        final NativeExpressListener listener = new NativeExpressListener(this, request,
                new IntPair(request.getExtraInt("width"), request.getExtraInt("height")));
        // No load starts without an activity; the failure goes through the same listener callback
        // an SDK failure uses, with code -1.
        if (activity == null) {
            listener.onAdFailed(new VivoAdError(-1, "no activity"));
            return;
        }
        new UnifiedVivoNativeExpressAd(activity, new AdParams.Builder(request.getPosId()).build(), listener).loadAd();
    }

    public RelativeLayout getCloseView(VivoNativeExpressView view) {
        // Finds the close button by the SDK's close tag and returns null when no view is given;
        // the cast throws if the tagged view is not a RelativeLayout.
        return view != null ? (RelativeLayout) view.findViewWithTag(UnifiedVivoNativeExpressAd.CLOSE_TAG) : null;
    }

    /** Shows the request's loaded express view (or the splash one) in the request's container. */
    public void openSplash(AdRequest request, AdHost host) {
        // Position -1 means the splash view; a real position with no stored view also falls back
        // to the splash view.
        View view = request.getPosition() != -1 ? mNativeViews.get(request.getPosition()) : splashView;
        if (view == null) view = splashView;
        FrameLayout container = AdManager2.getInstance().findContainer(request.getContainerName());
        if (view == null || container == null) {
            request.notifyShowFailed("show", "no express ad loaded");
            return;
        }
        // Detached first, because a view can have only one parent.
        AdManager2.removeFromParent(view);
        // Full width and its own height, centered in the full-screen container.
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        showingView = view;
    }

    public void closeSplash(AdRequest request) {
        AdManager2.removeFromParent(showingView);
        showingView = null;
        // The splash view is cleared too, so a later openSplash that falls back to it fails until
        // another splash view is set.
        splashView = null;
        request.notifyClosed();
    }

    /** A native item renders into the game's layout: the express view goes in it. */
    public void register(VivoNativeExpressView expressView, ViewGroup parent, AdRequest request) {
        // Returns without a word when either view is missing; unlike openSplash, no failure is
        // reported.
        if (expressView == null || parent == null) return;
        AdManager2.removeFromParent(expressView);
        parent.addView(expressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showingView = expressView;
    }

    public void clearTimeOutAd(AdRequest request) {
        View view = mNativeViews.remove(request.getPosition());
        mSizes.remove(request.getPosition());
        // Only express views are destroyed; both maps lose the position's entry either way.
        if (view instanceof VivoNativeExpressView) {
            ((VivoNativeExpressView) view).destroy();
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
