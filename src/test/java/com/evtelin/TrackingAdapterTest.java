/*
 * Checks that TrackingAdapter forwards events, level results and exit to the Tracking class, and
 * that each event carries the common parameters.
 */
package com.evtelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import android.app.Application;

import com.reyun.tracking.sdk.Tracking;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackingAdapterTest {

    @Test
    public void eventsAndLevelsReachTheTrackerWithTheCommonParameters() {
        Application app = RuntimeEnvironment.getApplication();
        TrackingAdapter adapter = new TrackingAdapter();
        // Attach comes before init, in the same order as an application's start.
        adapter.applicationAttachBaseContext(app);
        adapter.init(app);
        Map<String, Object> common = new HashMap<>();
        common.put("prj", "7");
        // These common parameters must appear in every later event.
        adapter.trackCommonParameter(common);
        // Clears what init sent, so only the three calls below are counted.
        Tracking.SENT.clear();

        HashMap<String, String> params = new HashMap<>();
        params.put("k", "v");
        // The event's own parameter and the common "prj" are sent together.
        adapter.event(app, "open", params);
        // "win" is expected to be recorded as status=1 for level 3.
        adapter.finishLevel("3", "win");
        // Ending the adapter records "exit", even with a null argument.
        adapter.onDestroy(null);

        assertEquals(3, Tracking.SENT.size());
        assertTrue(Tracking.SENT.get(0).startsWith("event open "));
        assertTrue(Tracking.SENT.get(0).contains("k=v") && Tracking.SENT.get(0).contains("prj=7"));
        assertTrue(Tracking.SENT.get(1).contains("level=3") && Tracking.SENT.get(1).contains("status=1"));
        assertEquals("exit", Tracking.SENT.get(2));
    }
}
