/*
 * Tracks one ad slot's binding to an AdRequest and forwards lifecycle events to an optional
 * SessionListener. The first request bound stays until clearAdItem, which unregisters the slot
 * from AdController, resets the request's load state and drops the listener, so no callbacks
 * arrive after close or release.
 */
package ad.nativeproxy;

import com.zxqlne.NativeCore;

public class AdSession {

	public String placement = "";
	public AdRequest adItem = null;
	public SessionListener listener = null;
	public int loadState = -1;
	public boolean started = false;
	
	public AdSession() {
	}
	
	/**
	 * Runs once per session: later calls return at once even if the first passed null, and
	 * onLoadFinished reports whether a request is bound.
	 */
	public void load(AdRequest adItem) {
		if (started)
			return;
		started = true;
		if (adItem != null && this.adItem == null) {
			bindAdItem(adItem);
			if (listener != null) listener.onLoaded();
		}
		if (listener != null) listener.onLoadFinished(this.adItem != null);
	}
	
	public int getLoadState() {
		return loadState;
	}
	
	public void setAdItemIfAbsent(AdRequest adItem) {
		if (this.adItem == null && adItem != null) {
			bindAdItem(adItem);
			if (listener != null) listener.onLoaded();
		}
	}
	
	public void bindAdItem(AdRequest adItem) {
		if (this.adItem == null) {
			this.adItem = adItem;
			// The request receives both the NativeCore-resolved placement and the raw one, then
			// load state 1; clearAdItem later sets it to 0.
			this.adItem.setResolvedPlacement(getPlacement());
			this.adItem.setPlacement(placement);
			this.adItem.setLoadState(1);
		}
	}
	
	public void clearAdItem() {
		AdController.getController().removeAdSlot(this);
		if (adItem != null) adItem.setLoadState(0);
		adItem = null;
		listener = null;
	}
	
	public String getPlacement() {
		return NativeCore.resolve(placement);
	}
	
	/**
	 * The listener hears onClose before release clears it.
	 */
	public void close() {
		if (this.listener != null) this.listener.onClose();
		release();
	}
	
	public void release() {
		clearAdItem();
	}
	
	public AdRequest getAdItem() {
		return adItem;
	}
	
	public void notifyReset() {
		if (this.listener != null) this.listener.onReset();
	}
	
	public void onAdLoaded(AdInfo adInfo) {
		if (listener != null) listener.onInfoReady(adInfo);
	}
	
	public void onPause() {
		if (listener != null) listener.onPause();
	}
	
	public void onInfoChanged(AdInfo adInfo) {
		if (listener != null) listener.onInfoChanged(adInfo);
	}
	
	public void notifyShow() {
		if (listener != null) listener.onShow();
	}

	public interface SessionListener {
		void onLoaded();
		void onLoadFinished(boolean success);
		void onInfoReady(AdInfo adInfo);
		void onPause();
		void onInfoChanged(AdInfo adInfo);
		void onReset();
		void onClose();
		void onShow();
	}
	
}
