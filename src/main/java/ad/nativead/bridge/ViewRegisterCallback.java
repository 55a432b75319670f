/*
 * Connects an ad item's layout event to the manager. When the host lays out the ad, registerView
 * receives the holder's view, the click views and the layout params, together with the request and
 * item captured when the ad loaded.
 */
package ad.nativead.bridge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.platform.nativead.AdItem;
import app.ads.platform.nativead.ViewHolder;
import app.ads.platform.nativead.VideoAdItem;

import java.util.List;

public class ViewRegisterCallback implements AdItem.OnAdLayoutListener {
    public final NativeAdLoadListener loadListener;
    public final VideoAdItem videoItem;

    public ViewRegisterCallback(NativeAdLoadListener nativeAdLoadListener, VideoAdItem videoAdItem) {
        this.loadListener = nativeAdLoadListener;
        this.videoItem = videoAdItem;
    }

    @Override
    public void onAdLayout(ViewHolder viewHolder, List<View> list, FrameLayout.LayoutParams layoutParams) {
        // The holder's view is cast to ViewGroup, so the host's layout root must be a ViewGroup.
        this.loadListener.manager.registerView((ViewGroup) viewHolder.getView(), list, this.loadListener.request, layoutParams, this.videoItem);
    }
}
