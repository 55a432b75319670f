/*
 * Interstitial steps, namely load, request and preload, then click, close and dismiss, each take
 * the AdRequest; subclasses decide how close and dismiss differ.
 */
package app.ads.platform.agent;

import ad.nativeproxy.AdRequest;

/** The platform's interstitial agent. */
public abstract class AbstractLifecycleListener extends BaseComponent {
    public abstract void loadAd(AdRequest request);
    public abstract void requestAd(AdRequest request);
    public abstract void preloadAd(AdRequest request);
    public abstract void clickAd(AdRequest request);
    public abstract void closeAd(AdRequest request);
    public abstract void dismissAd(AdRequest request);
}
