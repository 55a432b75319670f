/*
 * A singleton that keeps no items of its own: getAd asks AdManager2 for the position's item on
 * every call.
 */
package ad.nativeproxy;

import app.ads.platform.nativead.AdItem;

/** The native ad items loaded so far, by position: the hub's requests hold them. */
public class NativeAdCache {

    private static final NativeAdCache INSTANCE = new NativeAdCache();

    public static NativeAdCache getInstance() {
        return INSTANCE;
    }

    public AdItem getAd(String position) {
        return AdManager2.getInstance().getAdItem(position);
    }
}
