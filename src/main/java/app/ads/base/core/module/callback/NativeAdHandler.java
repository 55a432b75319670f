/*
 * canHandle answers for an ad described by position, type, and video, cached and splash flags;
 * bind receives the shown view and its position to take over.
 */
package app.ads.base.core.module.callback;

import android.view.View;

/** An optional module that takes over the click area of a shown native express ad (ModuleRegistry.nativeAdHandler). */
public interface NativeAdHandler {
    boolean canHandle(String posId, String adType, boolean video, boolean cached, boolean splash);

    void bind(View adView, int position, String posId, String adType);
}
