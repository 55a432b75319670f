/*
 * Receives a single onClose call when an overlay view is dismissed.
 */
package com.ads.banner;

public interface CloseListener {
	void onClose();
}
