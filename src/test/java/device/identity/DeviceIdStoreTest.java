/*
 * Checks how DeviceIdStore picks and keeps a device id. It makes a name-based UUID from an id
 * source, keeps a stored id that a new store finds, and does not store its fallback when no source
 * gives an id. The tests read and move the store's own fields deviceId, firstCheckTime and the
 * static instance.
 */
package device.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.reyun.tracking.utils.az;

import java.util.UUID;

import app.ads.util.runtime.MmkvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telrorix.w.AppActivity;

import ads.banner.CyveVia;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdStoreTest {

    // The game asks for the device's uuid (the tracking SDK's, which the device id store resolves): none is stored,
    // so the store asks again after a second and a half, then makes it from the first id that the device gives.
    @Test
    public void theGamesUuidIsMadeFromTheDevicesAndroidId() {
        // The activity is set up first so that the game singleton has its host.
        Robolectric.buildActivity(AppActivity.class).setup();
        // Clearing the static instance makes the game's uuid come from a new store.
        DeviceIdStore.instance = null;
        // its key is hidden (""), as are the keys where the Reyun tracker puts its id 6 s after an earlier first event
        MmkvStore.remove("");
        // Puts android-7 under uPtKXRp, and the expected uuid below is made from that value. The
        // finally block puts back an empty value.
        az.ljxKpcWFUkSZcvc("uPtKXRp", "android-7");
        try {
            CyveVia game = CyveVia.getInstance();
            // The first ask gives an empty string because nothing is stored and the wait has not
            // yet passed.
            assertEquals("", game.getUuid());
            // the second and a half passes on the store's clock, so that no such late write lands in between
            DeviceIdStore.instance.firstCheckTime -= 1600;
            // nameUUIDFromBytes makes an MD5-based version 3 UUID, so the same bytes always give
            // the same id.
            assertEquals(UUID.nameUUIDFromBytes("android-7".getBytes()).toString(), game.getUuid());
        } finally {
            az.ljxKpcWFUkSZcvc("uPtKXRp", "");
        }
    }

    @Test
    public void theIdMadeFromTheAdIdIsKeptForTheNextRun() {
        DeviceIdStore first = new DeviceIdStore();
        // The stored result is the UUID made from ad-id-42.
        first.applyId("ad-id-42", false);
        assertEquals(UUID.nameUUIDFromBytes("ad-id-42".getBytes()).toString(), first.deviceId);

        // the store's keys are hidden strings ("" each): the id stored there is what a new run finds and keeps
        MmkvStore.putString("", "stored-id");
        DeviceIdStore next = new DeviceIdStore();
        assertEquals("stored-id", next.getDeviceId());
        // Even when another id is applied with true, the id that was already stored stays.
        next.applyId("other-id", true);
        assertEquals("stored-id", next.deviceId);
    }

    @Test
    public void withNoIdSourceTheFallbackIsNotStored() {
        DeviceIdStore store = new DeviceIdStore();
        // This sandbox has no id source, so the fallback that results is not a valid id.
        store.resolveDeviceId();
        assertFalse(store.isValidId(store.deviceId));
        // A new store finds nothing stored and returns an empty id.
        assertTrue(new DeviceIdStore().getDeviceId().isEmpty());
    }
}
