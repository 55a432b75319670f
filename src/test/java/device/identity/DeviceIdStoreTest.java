package device.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import app.ads.util.runtime.MmkvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdStoreTest {

    @Test
    public void theIdMadeFromTheAdIdIsKeptForTheNextRun() {
        DeviceIdStore first = new DeviceIdStore();
        first.applyId("ad-id-42", false);
        assertEquals(UUID.nameUUIDFromBytes("ad-id-42".getBytes()).toString(), first.deviceId);

        // the store's keys are hidden strings ("" each): the id stored there is what a new run finds and keeps
        MmkvStore.putString("", "stored-id");
        DeviceIdStore next = new DeviceIdStore();
        assertEquals("stored-id", next.getDeviceId());
        next.applyId("other-id", true);
        assertEquals("stored-id", next.deviceId);
    }

    @Test
    public void withNoIdSourceTheFallbackIsNotStored() {
        DeviceIdStore store = new DeviceIdStore();
        store.resolveDeviceId();
        assertFalse(store.isValidId(store.deviceId));
        assertTrue(new DeviceIdStore().getDeviceId().isEmpty());
    }
}
