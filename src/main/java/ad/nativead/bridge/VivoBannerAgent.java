/*
 * Keeps loaded banner containers by request id, and marks the ids that must open as soon as they
 * load. openBanner shows a stored container, or marks the id and starts loadBanner. onADLoaded
 * builds a title-and-description row from the first response, stores the container, reports the
 * load and opens it if the id was marked. closeBanner and clearTimeOutAd forget both entries, so
 * the next open loads again.
 */
package ad.nativead.bridge;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.HashMap;
import java.util.List;

import ad.nativeproxy.AdHost;
import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdRequest;

/**
 * The vivo banner agent: loads a banner ad for the request's position, shows it at the bottom through the host's
 * addADView, and closes it; the SDK's show and click callbacks become the request's events.
 */
public class VivoBannerAgent {

    private final HashMap<Integer, View> banners = new HashMap<>();
    /**
     * Ids whose open arrived before their banner loaded; the value is only a marker, and the
     * presence of the key is what counts.
     */
    private final HashMap<Integer, Boolean> openWhenLoaded = new HashMap<>();

    public void loadBanner(final AdRequest request) {
        Activity activity = AdManager2.getInstance().getActivity();
        if (activity == null) {
            request.notifyLoadFailed("load", "no activity");
            return;
        }
        // Made before the load; onADLoaded fills this one container and stores it under the
        // request id.
        final VivoNativeAdContainer container = new VivoNativeAdContainer(activity);
        new VivoNativeAd(activity, new NativeAdParams.Builder(request.getPosId()).build(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> responses) {
                if (responses == null || responses.isEmpty()) {
                    request.notifyLoadFailed("load", "no ad");
                    return;
                }
                // Only the first response is used; any others are ignored.
                NativeResponse response = responses.get(0);
                LinearLayout row = new LinearLayout(container.getContext());
                TextView title = new TextView(container.getContext());
                title.setText(response.getTitle());
                TextView desc = new TextView(container.getContext());
                desc.setText(response.getDesc());
                row.addView(title);
                row.addView(desc);
                container.addView(row);
                // The container, not the row, is what openBanner later attaches to the host.
                response.registerView(container, row);
                banners.put(request.getId(), container);
                request.notifyLoaded();
                // remove both tests the marker and clears it, so an open asked for during the load
                // happens only once.
                if (openWhenLoaded.remove(request.getId()) != null) {
                    openBanner(request, AdManager2.getInstance().getHost(request));
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // Reports an empty message together with the SDK's error code, as a string, and
                // its error text.
                request.notifyLoadFailed("load", "", "" + error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onClick(NativeResponse response) {
                request.notifyClicked();
            }

            @Override
            public void onAdShow(NativeResponse response) {
                request.notifyShown();
            }
        }).loadAd();
    }

    public void openBanner(AdRequest request, AdHost host) {
        View banner = banners.get(request.getId());
        // No banner yet: the open is remembered and a load is started, and onADLoaded finishes the
        // open.
        if (banner == null) {
            openWhenLoaded.put(request.getId(), true);
            loadBanner(request);
            return;
        }
        if (host == null) {
            request.notifyShowFailed("show", "no host");
            return;
        }
        // Detached from any earlier parent before the host adds it.
        AdManager2.removeFromParent(banner);
        host.addADView(banner, request.getName());
    }

    /** Takes the banner down; the next open loads a fresh one. */
    public void closeBanner(AdRequest request) {
        // Clearing the marker first stops a load that is still running from opening the banner
        // after it was closed.
        openWhenLoaded.remove(request.getId());
        View banner = banners.remove(request.getId());
        // notifyClosed fires only when a banner was stored, so a second close reports nothing.
        if (banner != null) {
            AdManager2.removeFromParent(banner);
            request.notifyClosed();
        }
    }

    public void clearTimeOutAd(AdRequest request) {
        openWhenLoaded.remove(request.getId());
        // Unlike closeBanner, the view is not taken off the screen and no close is reported; only
        // the references are dropped.
        banners.remove(request.getId());
    }
}
