/*
 * Shows a native ad item full screen and keeps a separate block of texts that a caller places
 * wherever it likes. The constructor fills that block from the item's description, ad URL and
 * click URL. setHost then puts the item's view, or an ImageView built from its bitmap, into the
 * host under the request's name. It registers both views for clicks on the view's parent and
 * reports the ad as shown. release detaches the text block and drops the item, after which setHost
 * does nothing.
 */
package app.ads.nativead.platform.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ad.nativeproxy.AdHost;
import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdRequest;
import app.ads.platform.nativead.VideoAdItem;

/**
 * Renders a native ad item full screen: the item's own view (or its image) goes to the host, its texts
 * (title, description, action) form a block of their own (getView), and the item registers both for clicks.
 */
public class EventCache {

    private final Activity activity;
    /**
     * The item is not final because release clears it, and setHost checks for null for that
     * reason.
     */
    private VideoAdItem item;
    private final LinearLayout infoView;

    public EventCache(Activity activity, VideoAdItem item) {
        this.activity = activity;
        this.item = item;
        infoView = new LinearLayout(activity);
        infoView.setOrientation(LinearLayout.VERTICAL);
        // A null item leaves the text block empty but still usable as a view.
        if (item != null) {
            // The three texts always go in this order, each in its own TextView, top to bottom.
            for (String text : new String[]{item.getDesc(), item.getAdUrl(), item.getClickUrl()}) {
                TextView view = new TextView(activity);
                view.setText(text);
                infoView.addView(view);
            }
        }
    }

    public void setHost(AdHost host) {
        if (item == null || host == null) return;
        View adView = item.getAdView();
        // Without a view of its own, the item is shown as a centred image. The ImageView stays
        // blank when there is no bitmap.
        if (adView == null) {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (item.getImage() != null) image.setImageBitmap(item.getImage());
            adView = image;
        }
        // A view can have only one parent, so it is detached from any earlier one before the host
        // adds it.
        AdManager2.removeFromParent(adView);
        AdRequest request = item.getVideoHost();
        // Without a request, the view is added under an empty name.
        host.addADView(adView, request != null ? request.getName() : "");
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView);
        clickViews.add(infoView);
        // Click registration happens only if the host left the view inside a ViewGroup. Otherwise
        // it is skipped, but notifyShown below still runs.
        if (adView.getParent() instanceof ViewGroup) {
            item.renderOnGroup((ViewGroup) adView.getParent(), clickViews,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        if (request != null) request.notifyShown();
    }

    /**
     * Returns the same block on every call, and the caller decides where it goes.
     */
    public View getView() {
        return infoView;
    }

    public void release() {
        // Only the text block is detached. The ad view stays wherever the host put it.
        AdManager2.removeFromParent(infoView);
        item = null;
    }
}
