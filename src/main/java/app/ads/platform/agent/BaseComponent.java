/*
 * Root of every platform agent class here; each subclass adds the steps of its own ad kind.
 */
package app.ads.platform.agent;

import ad.nativeproxy.AdRequest;

/** What every ad agent of a platform does: drop a request that timed out. */
public abstract class BaseComponent {
    public abstract void clearTimeout(AdRequest request);
}
