package com.vivo.mobilead.unified.base.view.express;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * Stand-in for the vivo ad SDK's wrapper of another ad network's native express view: the media gets a vivo
 * express view that holds the network's view.
 */
public class WrappedExpressView extends VivoNativeExpressView {
    public WrappedExpressView(Context context, NativeExpressADView adView, String sourceId, String requestId,
                              String positionId, boolean fromServer) {
        super(context);
        addView(adView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
