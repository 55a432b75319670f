/*
 * Registers a rendered native express ad with the listener's controller, once per ad id, when the
 * render callback supplies the ViewGroup that shows it.
 */
package ad.nativead.bridge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import app.ads.platform.nativead.AdItem;

public class NativeRegisterCallback implements AdItem.OnAdRenderListener {
    private final NativeExpressListener listener;
    private final VivoNativeExpressView view;

    public NativeRegisterCallback(NativeExpressListener listener, VivoNativeExpressView view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onAdRender(ViewGroup view, List<View> clickViews, FrameLayout.LayoutParams params) {
        // showAdId holds the last registered id, so repeated render callbacks for the same ad skip
        // registration; the parameter view is the rendered container, while this.view is the
        // express ad.
        if (this.listener.controller.showAdId != this.listener.request.getAdId()) {
            this.listener.controller.showAdId = this.listener.request.getAdId();
            this.listener.controller.register(this.view, view, this.listener.request);
        }
    }
}
