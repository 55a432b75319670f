/*
 * Banner steps bracket the ad with onPageStart and onPageEnd on its AdRequest, and openAd also
 * gets the AdHost to show in.
 */
package app.ads.platform.agent;

import ad.nativeproxy.AdHost;
import ad.nativeproxy.AdRequest;

/** The platform's banner agent. */
public abstract class AbstractPageEventListener extends BaseComponent {
    public abstract void onPageStart(AdRequest request);
    public abstract void openAd(AdRequest request, AdHost host);
    public abstract void onPageEnd(AdRequest request);
}
