/*
 * Builds one banner for each request with this key that has an item when the carousel is made,
 * then rotates them. show stores the host and starts showNext. Each step cleans up the previous
 * banner, advances the index and shows the next banner through an AdHost wrapper that puts its
 * view inside this carousel. The carousel joins the real host only once, a delayed repost keeps
 * the cycle going, and dismiss sets the flag that stops it.
 */
package ad.banner.view;

import android.content.Context;
import android.widget.FrameLayout;

import ad.nativeproxy.AdHost;
import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdRequest;
import app.ads.platform.nativead.VideoAdItem;
import app.ads.util.runtime.MainThreadPoster;
import com.ads.banner.CloseListener;
import com.ads.banner.OverlayCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * The native banners of the requests that share a key, shown in turn in one place: each stays SWITCH_MS, then the
 * next loaded one takes its place, until the carousel is dismissed.
 */
public class AdCarouselView extends FrameLayout implements OverlayCallbacks {

    public static final long SWITCH_MS = 10_000L;

    private final String key;
    private final List<NativeBannerView> banners = new ArrayList<>();
    private CloseListener closeListener;
    private AdHost host;
    /**
     * Index of the banner on screen; it stays -1 until the first showNext, so onClick and the
     * cleanup step do nothing before then.
     */
    private int current = -1;
    private boolean dismissed;

    public AdCarouselView(Context context, String key) {
        super(context);
        this.key = key;
        // Only requests whose item is already loaded now get a banner; requests that load later
        // are never added, and with none loaded the carousel never shows anything.
        for (AdRequest request : AdManager2.getInstance().getRequestsByKey(key)) {
            VideoAdItem item = request.getAdItem();
            if (item != null) banners.add(new NativeBannerView(context, item));
        }
    }

    public String getKey() {
        return key;
    }

    @Override
    public void show(AdHost listener) {
        host = listener;
        showNext();
    }

    private void showNext() {
        // After dismiss, a delayed call that is already posted returns here without showing
        // anything.
        if (dismissed || banners.isEmpty() || host == null) return;
        if (current >= 0) banners.get(current).cleanup(0);
        // Wraps around: with 3 banners the index goes -1, 0, 1, 2, 0 and so on.
        current = (current + 1) % banners.size();
        banners.get(current).show(new AdHost() {
            @Override
            public void addADView(android.view.View view, String name) {
                // The view is detached from any earlier parent first, because a view that already
                // has a parent cannot be added again.
                AdManager2.removeFromParent(view);
                addView(view);
                // The carousel is handed to the real host only while it has no parent; later
                // banners only add views inside it.
                if (getParent() == null) host.addADView(AdCarouselView.this, name);
            }

            @Override
            public android.app.Activity getActivity() {
                return host.getActivity();
            }
        });
        // A single banner is shown once with no timer; with two or more, each show schedules the
        // next one after SWITCH_MS.
        if (banners.size() > 1) {
            MainThreadPoster.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNext();
                }
            }, SWITCH_MS);
        }
    }

    @Override
    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void dismiss() {
        // Set before the banners are torn down, so any showNext already posted does nothing.
        dismissed = true;
        for (NativeBannerView banner : banners) banner.dismiss();
        removeAllViews();
        AdManager2.removeFromParent(this);
        if (closeListener != null) closeListener.onClose();
    }

    @Override
    public void onClick() {
        if (current >= 0) banners.get(current).onClick();
    }
}
