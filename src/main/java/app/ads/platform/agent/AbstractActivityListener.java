/*
 * Every step of a native ad, from load and request through show and click to close, receives the
 * same AdRequest, and clearTimeout comes from BaseComponent.
 */
package app.ads.platform.agent;

import ad.nativeproxy.AdRequest;

/** The platform's native (message) ad agent. */
public abstract class AbstractActivityListener extends BaseComponent {
    public abstract void loadAd(AdRequest request);
    public abstract void requestAd(AdRequest request);
    public abstract void showAd(AdRequest request);
    public abstract void clickAd(AdRequest request);
    public abstract void closeAd(AdRequest request);
}
