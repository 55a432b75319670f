/*
 * Splash steps receive an AdRequest, and openAd also gets the AdHost to show in. closeAd takes no
 * argument, and initAgent holds the start agent, an EventModule, for subclasses to reach.
 */
package app.ads.platform.agent;

import ad.nativeproxy.AdHost;
import ad.nativeproxy.AdRequest;

/** The platform's splash agent. */
public abstract class AbstractEventDispatcher extends BaseComponent {
    public EventModule initAgent;

    public abstract void loadAd(AdRequest request);
    public abstract void openAd(AdRequest request, AdHost host);
    public abstract void closeAd();
    public abstract void show(String posId, String appId, String type, String platform);
}
