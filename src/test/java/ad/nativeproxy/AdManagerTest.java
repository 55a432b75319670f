/*
 * Checks how AdManager routes one request's events between two listeners. The listener registered
 * under the request's id gets clicked, shown and closed. After the close, a failure reaches only
 * the listener registered under the request's pos id, and it arrives there as a close.
 */
package ad.nativeproxy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Each callback appends its name and event to one shared list, so the order across both
     * listeners can be asserted together.
     */
    static class Recorder implements AdManager.AdEventListener {
        final String name;
        final List<String> log;
        Recorder(String name, List<String> log) { this.name = name; this.log = log; }
        @Override public void onAdInfo(AdRequest r, AdInfo info) { log.add(name + " info"); }
        @Override public void onAdClicked(AdRequest r) { log.add(name + " clicked"); }
        @Override public void onAdExposed(AdRequest r) { log.add(name + " exposed"); }
        @Override public void onAdClosed(AdRequest r) { log.add(name + " closed"); }
        @Override public void onAdShown(AdRequest r) { log.add(name + " shown"); }
    }

    @Test
    public void eventsGoToTheRequestsOwnListenerUntilClosedThenToItsUnitAndAFailureIsAClose() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdRequest.KEY_POS_ID, "unit-1");
        AdRequest request = new AdRequest(params);
        AdManager registry = AdManager.instance();
        List<String> log = new ArrayList<>();
        registry.adItemsById.put(request.getRequestId(), new Recorder("byId", log));
        // Keyed by the same "unit-1" the request was given as its pos id.
        registry.adItems.put("unit-1", new Recorder("byUnit", log));

        registry.notifyClicked(request);
        registry.notifyShow(request);
        registry.closeAd(request);
        // The close has already happened, so this failure goes to byUnit, and byUnit records it as
        // closed.
        registry.notifyFailed(request);

        // Exact list equality also proves that nothing else was logged, and no info or exposed
        // events.
        assertEquals("[byId clicked, byId shown, byId closed, byUnit closed]", log.toString());
    }
}
