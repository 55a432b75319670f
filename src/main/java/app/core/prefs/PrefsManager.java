/*
 * Singleton facade over a RemoteConfig store, taken from the ad SDK's context when the singleton
 * is first built, that returns configuration strings by key.
 */
package app.core.prefs;

import app.base.Singleton;
import app.ads.util.runtime.RemoteConfig;
import ads.sdk.runtime.AdSdkManager;

public class PrefsManager extends Singleton {
    public RemoteConfig store = null;

    public PrefsManager() {
        store = RemoteConfig.getInstance(AdSdkManager.obtain().getContext());
    }

    public static PrefsManager instance() {
        return (PrefsManager) Singleton.getInstance(PrefsManager.class);
    }

    public String getString(String key, String defaultValue) {
        // When the store is null this returns "", not defaultValue; the same rule holds for every
        // getter here.
        return store == null ? "" : store.findGroupValue(key, defaultValue);
    }

    public String getStringFlagged(String key, boolean isDefaultValue) {
        return store == null ? "" : store.resolveValue(key, isDefaultValue);
    }

    public String getValue(String key) {
        return store == null ? "" : store.lookupOrSelf(key);
    }

}
