/*
 * Reward video steps are load, open and close, each on the ad's AdRequest, with clearTimeout from
 * BaseComponent.
 */
package app.ads.platform.agent;

import ad.nativeproxy.AdRequest;

/** The platform's reward video agent. */
public abstract class AbstractPageListener extends BaseComponent {
    public abstract void loadAd(AdRequest request);
    public abstract void openAd(AdRequest request);
    public abstract void closeAd(AdRequest request);
}
