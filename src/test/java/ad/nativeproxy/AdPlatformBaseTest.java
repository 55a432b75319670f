/*
 * Checks that a load given a delay is dispatched once the main looper passes that delay. The
 * anonymous platform loads nothing, so the request ends FAILED.
 */
package ad.nativeproxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AdPlatformBaseTest {

    @Test
    public void aDelayedLoadIsDispatchedOnceTheDelayHasPassed() {
        AdPlatformBase platform = new AdPlatformBase() {
            @Override public String getName() { return "test"; }
            @Override public void checkAD(AdRequest lastAd) { }
        };
        AdRequest request = new AdRequest(new HashMap<>());
        // The delay is 1, while the looper is idled for two seconds. The load therefore comes due
        // whether the delay unit is seconds or anything smaller.
        platform.setDelayLoadAdTime(1);

        platform.loadAD(request);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(AdRequest.STATUS_FAILED, request.getStatus());
    }
}
