/*
 * Feeds events to the EventBridge singleton and checks both of its outputs. getStoredCount reports
 * the stored counts, and the listener is told only of events whose name is in the list given to
 * setEventNames.
 */
package app.stats.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

// The event and its field names are hidden strings: the stand-in decoders give "" for each.
@RunWith(RobolectricTestRunner.class)
public class EventBridgeTest {

    @Test
    public void countsTheEventAndTellsTheListenerOfTheNamedOnes() {
        List<String> seen = new ArrayList<>();
        EventBridge bridge = EventBridge.getInstance();
        // The listener records the value that data holds under the empty key, so each call adds
        // "level".
        bridge.setListener((event, data) -> seen.add(data.get("")));
        bridge.setEventNames(new ArrayList<>(Collections.singletonList("")));

        HashMap<String, String> data = new HashMap<>();
        data.put("", "level");
        bridge.notifyEvent("", data);
        // The count after one event; it becomes the unit for the later check.
        int once = bridge.getStoredCount("level");
        bridge.notifyEvent("", data);
        // "other" is not in the name list, so it must change neither the count nor the listener's
        // record.
        bridge.notifyEvent("other", data);

        assertTrue(once > 0);
        // the count by name and the count of valid values share one key while their names are hidden
        assertEquals(2 * once, bridge.getStoredCount("level"));
        // The listener is told twice, once for each named event.
        assertEquals(Collections.nCopies(2, "level"), seen);
    }
}
