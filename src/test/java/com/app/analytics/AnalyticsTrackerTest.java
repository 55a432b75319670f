/*
 * Checks that StatsManager's tracker list includes an AnalyticsTracker, and that after a first
 * event the EventUploader's messages reach the Tracking class as events.
 */
package com.app.analytics;

import static org.junit.Assert.assertTrue;

import com.reyun.tracking.sdk.Tracking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.stats.service.StatsManager;
import app.stats.service.TrackerAdapter;
import app.stats.upload.EventUploader;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    // The stats engine loads the Reyun plugin; the first event enables it, and from then on the event uploader's
    // messages go to Reyun as events.
    @Test
    public void theEngineLoadsThePluginAndTheUploadersMessagesReachReyun() {
        boolean loaded = false;
        // Scans every loaded tracker, because the plugin's position in the list is not fixed.
        for (TrackerAdapter tracker : StatsManager.getInstance().trackers) {
            loaded |= tracker instanceof AnalyticsTracker;
        }
        assertTrue(loaded);

        // The first event is what enables the plugin; messages sent before it are not expected to
        // arrive.
        StatsManager.getInstance().event("start", new HashMap<>());
        EventUploader.getInstance().reportListener.onMessage("level_5");

        // Tracking.SENT is printed if the check fails. The trailing "null" is the parameter part,
        // since the message carries no parameters.
        assertTrue(Tracking.SENT.toString(), Tracking.SENT.contains("event level_5 null"));
    }
}
