/*
 * Handles the layout callback for a native express ad: it stores the supplied ViewHolder on the
 * controller and registers the express view with the holder's root view, once per ad id.
 */
package ad.nativead.bridge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import app.ads.platform.nativead.AdItem;
import app.ads.platform.nativead.ViewHolder;

public class ViewBinderCallback implements AdItem.OnAdLayoutListener {

    private final NativeExpressListener listener;
    private final VivoNativeExpressView view;

    public ViewBinderCallback(NativeExpressListener listener, VivoNativeExpressView view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onAdLayout(ViewHolder holder, List<View> clickViews, FrameLayout.LayoutParams params) {
        // Stored on every call, even when registration below is skipped for a repeated id.
        this.listener.controller.mViewBinder = holder;
        if (this.listener.controller.showAdId != this.listener.request.getAdId()) {
            this.listener.controller.showAdId = this.listener.request.getAdId();
            // The holder's view must be a ViewGroup, or the cast throws ClassCastException.
            this.listener.controller.register(this.view, (ViewGroup) holder.getView(), this.listener.request);
        }
    }

}
