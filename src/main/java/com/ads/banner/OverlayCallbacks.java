/*
 * Overlay operations: showing, dismissing, click handling, and registering a close listener.
 */
package com.ads.banner;

import ad.nativeproxy.AdHost;

public interface OverlayCallbacks {
	void show(AdHost listener);
	void setCloseListener(CloseListener listener);
	void dismiss();
	void onClick();
}
