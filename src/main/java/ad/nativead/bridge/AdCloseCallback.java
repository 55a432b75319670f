/*
 * When a shown ad is closed, this callback clears the request's cached view and ad item from the
 * owning manager's maps, then has the manager stop its tracked video. Any exception thrown during
 * this cleanup is caught and ignored, so a failed cleanup never reaches the caller.
 */
package ad.nativead.bridge;

import ad.nativeproxy.AdRequest;

public class AdCloseCallback implements AdRequest.CloseListener {
    public final NativeAdLoadListener loadListener;

    public AdCloseCallback(NativeAdLoadListener nativeAdLoadListener) {
        this.loadListener = nativeAdLoadListener;
    }

    @Override
    public void clearAd() {
        // Both maps are keyed by request id, so removing an id that was never stored leaves them
        // unchanged.
        try {
            NativeAdLoadListener nativeAdLoadListener = this.loadListener;
            nativeAdLoadListener.manager.mNativeViews.remove(nativeAdLoadListener.request.getId());
            NativeAdLoadListener nativeAdLoadListener2 = this.loadListener;
            nativeAdLoadListener2.manager.mNativeBeans.remove(nativeAdLoadListener2.request.getId());
            NativeAdLoadListener nativeAdLoadListener3 = this.loadListener;
            nativeAdLoadListener3.manager.closeMsg(nativeAdLoadListener3.request);
        } catch (Throwable th) {
        }
    }
}
