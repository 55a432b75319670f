package app.ads.util.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MmkvStoreTest {

    @Test
    public void startOpensTheStoreAndKeepsTheFirstLaunchTime() throws InterruptedException {
        // the application's start has initialised the store and the launch times
        long first = TimeSyncState.getShared().firstLaunchTime;
        assertTrue(first > 0);
        MmkvStore.putString("k", "v");
        assertEquals("v", MmkvStore.getString("k", ""));

        Thread.sleep(5);
        TimeSyncState.getShared().init();
        assertTrue(TimeSyncState.getShared().lastLaunchTime > first);
        assertTrue(TimeSyncState.getShared().getMillisSinceFirstLaunch() >= 0);
    }
}
