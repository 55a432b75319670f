/*
 * Singleton registry that routes ad lifecycle callbacks to listeners held in three public maps:
 * load listeners by ad unit id, event listeners by ad unit id, and event listeners by request id.
 * Callers register by writing to these maps directly. Each notify method looks up the listener
 * matching an AdRequest and does nothing when none is found. Event lookups prefer the request-id
 * map, and closeAd removes only that entry once the close is delivered.
 */
package ad.nativeproxy;

import android.text.TextUtils;

import app.ads.util.runtime.AppLog;
import app.base.Singleton;
import app.ads.platform.nativead.AdItem;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;

public class AdManager extends Singleton {

	/**
	 * Fetches the shared instance from Singleton.getInstance and casts it.
	 */
	public static AdManager instance() {
		return (AdManager) Singleton.getInstance(AdManager.class);
	}
	
	public AdManager() {
	}
	
	public final AdLoadListener findLoadListener(AdRequest adItem) {
		AdLoadListener loadListener = null;
		if (adItem != null && !TextUtils.isEmpty(adItem.getAdUnitId())) {
			loadListener = loadListeners.get(adItem.getAdUnitId());
		}
		return loadListener;
	}
	
	/**
	 * A request-id match wins; otherwise the unit-id map is used, and a null request or empty unit
	 * id yields null.
	 */
	public final AdEventListener findAdItem(AdRequest adItem) {
		AdEventListener adItemEvent = null;
		if (adItem != null) {
			if (adItemsById.size() > 0 && adItemsById.containsKey(adItem.getRequestId())) { // by id
				adItemEvent = adItemsById.get(adItem.getRequestId());
			} else if (adItems.size() > 0 && !TextUtils.isEmpty(adItem.getAdUnitId())) {
				adItemEvent = adItems.get(adItem.getAdUnitId());
			}
		}
		return adItemEvent;
	}
	
	/**
	 * Only the per-request entry is dropped; a listener registered under the unit id stays for
	 * later requests.
	 */
	public final void removeAdItem(AdRequest adItem) {
		if (adItem != null && adItemsById.size() > 0) {
			adItemsById.remove(adItem.getRequestId());
		}
	}

	public void notifyAdListener(AdRequest adItem) {
		AdLoadListener loadListener = findLoadListener(adItem);
		if (loadListener != null) {
			loadListener.onLoadStart(adItem);
		}
	}
	
	public void dispatchLoadResult(AdRequest adItem, AdInfo adData) {
		AdLoadListener loadListener = findLoadListener(adItem);
		if (loadListener != null) {
			loadListener.onLoadResult(adItem, adData);
		}
	}
	
	/**
	 * Looks up the given string directly instead of deriving a unit id from an AdRequest; an
	 * unknown or null id does nothing.
	 */
	public void notifyLoadEnd(String adId) {
		AdLoadListener loadListener = loadListeners.get(adId);
		if (loadListener != null) {
			loadListener.onLoadEnd();
		}
	}

	public void notifyShow(AdRequest adItem) {
		AdEventListener adItemEvent = findAdItem(adItem);
		final String namePrefix = StringDecoder.decode(new byte[]{}, 48);
		// Logs the size of the unit-id map on every call, even when no listener is found.
		AppLog.debug(StringDecoder.decode(new byte[]{}, 40), namePrefix + adItems.size());
		if (adItemEvent != null) {
			AppLog.debug(StringDecoder2.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 143));
			adItemEvent.onAdShown(adItem);
		}
	}
	
	public void closeAd(AdRequest adItem) {
		AdEventListener adItemEvent = findAdItem(adItem);
		AppLog.debug(StringDecoder2.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 210));
		if (adItemEvent != null) {
			AppLog.debug(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 91));
			adItemEvent.onAdClosed(adItem);
			removeAdItem(adItem);
		}
	}
	
	public void notifyClicked(AdRequest adItem) {
		AdEventListener adItemEvent = findAdItem(adItem);
		if (adItemEvent != null) {
			adItemEvent.onAdClicked(adItem);
		}
	}
	
	/**
	 * Failure is reported through onAdClosed, but unlike closeAd the request-id entry is kept.
	 */
	public void notifyFailed(AdRequest adItem) {
		AdEventListener adItemEvent = findAdItem(adItem);
		if (adItemEvent != null) {
			adItemEvent.onAdClosed(adItem);
		}
	}
	
	public void notifyInfo(AdRequest adItem, AdInfo info) {
		AdEventListener adItemEvent = findAdItem(adItem);
		if (adItemEvent != null) {
			adItemEvent.onAdInfo(adItem, info);
		}
	}
	
	/**
	 * Reads from NativeAdCache; none of this class's maps is consulted.
	 */
	public AdItem getCachedAd(String unitId) {
		return NativeAdCache.getInstance().getAd(unitId);
	}

	public final HashMap<String, AdLoadListener> loadListeners = new HashMap<>();
	public final HashMap<String, AdEventListener> adItems = new HashMap<>();
	public final HashMap<Integer, AdEventListener> adItemsById = new HashMap<>();

	public interface AdLoadListener {
		void onLoadStart(AdRequest adItem);
		void onLoadResult(AdRequest adItem, AdInfo adData);
		void onLoadEnd();
	}
	public interface AdEventListener {
		void onAdInfo(AdRequest adItem, AdInfo info);
		void onAdClicked(AdRequest adItem);
		void onAdExposed(AdRequest adItem);
		void onAdClosed(AdRequest adItem);
		void onAdShown(AdRequest adItem);
	}
	
}
