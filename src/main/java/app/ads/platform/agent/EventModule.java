/*
 * initialized starts false for subclasses to set. loadSource reports through Callback2, whose
 * onResult does nothing unless a caller overrides it.
 */
package app.ads.platform.agent;

import ad.nativeproxy.AdConfig;

/** The platform's start agent: loads the ad source (the platform's ids), then is initialized. */
public abstract class EventModule extends BaseComponent {
    public boolean initialized = false;

    public interface Callback2 {
        default void onResult(boolean success) {}
    }

    public abstract void loadSource(AdConfig config, Callback2 callback);
}
