/*
 * Tears down a native express ad when its host view is destroyed. It destroys the
 * VivoNativeExpressView stored under the request's ad id in the listener's controller, removes
 * that entry and clears the controller's showingView. If the request asks for the container to be
 * resized, the named ad container's layout is reset. Two particular container names get a
 * wrap-content height, and every other container is set to match-parent in both directions.
 */
package ad.nativead.bridge;

import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdRequest;
import app.ads.util.runtime.AppLog;

public class NativeDestroyCallback implements AdRequest.DestroyListener {
    private final NativeExpressListener listener;

    public NativeDestroyCallback(NativeExpressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewDestroy() {
        VivoNativeExpressView mVivoNativeExpressView = (VivoNativeExpressView) this.listener.controller.mNativeViews.get(this.listener.request.getAdId());
        if (mVivoNativeExpressView != null) {
            mVivoNativeExpressView.destroy();
        }
        // Removal runs even when no view was stored, so the map never keeps the id afterwards.
        this.listener.controller.mNativeViews.remove(this.listener.request.getAdId());
        this.listener.controller.showingView = null;
        AppLog.trace(StringDecoder.decode(new byte[0], 110), StringDecoder2.decode(new byte[0], 7));
        FrameLayout mAdContainer = AdManager2.getInstance().getAdContainer(this.listener.request.getContainerName());
        if (mAdContainer != null) {
            AppLog.trace(StringDecoder2.decode(new byte[0], 250), StringDecoder.decode(new byte[0], 179) + this.listener.request.getContainerName());
        }
        if (this.listener.request.shouldResizeContainer() && mAdContainer != null) {
            // Assumes the container's layout params are FrameLayout.LayoutParams; any other type
            // throws ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAdContainer.getLayoutParams();
            if (this.listener.request.getContainerName().equals(StringDecoder2.decode(new byte[0], 8)) || this.listener.request.getContainerName().equals(StringDecoder.decode(new byte[0], 172))) {
                // Only the height changes here; the width keeps its current value.
                params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mAdContainer.setLayoutParams(params);
        }
    }
}
