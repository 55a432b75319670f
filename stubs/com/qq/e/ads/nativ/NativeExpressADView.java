// Stand-in for the GDT SDK native express ad view.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    public NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    // Nothing to draw: the ad's content would come from the GDT server.
    public void render() {
        listener.onRenderFail(this);
    }

    public void destroy() {
        removeAllViews();
    }
}
