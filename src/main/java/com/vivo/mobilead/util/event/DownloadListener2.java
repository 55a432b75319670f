/*
 * DownloadHelper.register adds a listener only once per uuid, because it checks hasListener first.
 */
package com.vivo.mobilead.util.event;

/** Receives the download events that ReceiverRegistry hands out per ad uuid. */
public interface DownloadListener2 {
    void onEvent(BroadcastEvent event);
}
