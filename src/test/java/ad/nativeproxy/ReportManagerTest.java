/*
 * A fresh ReportManager gets nine events, each kept as a timestamp; the tenth, within the same
 * window, clears the list and brings callCount to 10.
 */
package ad.nativeproxy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The ad-event watchdog: a burst of ten events in the window is reported and the window starts again.
@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    @Test
    public void aBurstOfEventsIsCaughtAndTheWindowStartsAgain() {
        // A new instance rather than the shared one, so its counts start at zero.
        ReportManager watchdog = new ReportManager();
        for (int i = 0; i < 9; i++) {
            watchdog.recordEvent("show");
        }
        assertEquals(9, watchdog.timestamps.size());
        // the clock stands still here, so the tenth event falls in the same window
        watchdog.recordEvent("show");
        assertEquals(0, watchdog.timestamps.size());
        assertEquals(10, watchdog.callCount);
    }
}
