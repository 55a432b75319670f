/*
 * Redeems a gift code through ReportClient against AppServerStandIn. It checks that one answer is
 * split across two callbacks: the static config callback receives the open, internal and noid
 * flags, and the per-request callback receives the address and token.
 */
package app.net.report;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.AppServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ReportClientTest {

    // A gift code is redeemed at the app's server: the answer's addresses and token reach the game's callback, its
    // settings the config callback.
    @Test
    public void aRedeemedCodeAnswersTheServersAddressesAndToken() throws Exception {
        try (AppServerStandIn server = new AppServerStandIn(exchange -> {
            // The greedy pattern drops everything up to the last "key=", so a query such as
            // "a=1&key=GIFT42" gives "GIFT42".
            String key = exchange.getRequestURI().getQuery().replaceAll(".*key=", "");
            // Echoing the key back in the address and the token proves that the code sent is the
            // code the answer belongs to.
            return "{\"serverUrl\":\"http://s/" + key + "\",\"fallbackUrl\":\"http://f\",\"token\":\"t-" + key
                    + "\",\"open\":\"1\",\"internal\":\"0\",\"noid\":\"2\"}";
        })) {
            LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<>();
            // The three flags are joined without separators, so "1", "0" and "2" arrive as "102".
            ReportClient.setCallback((open, internal, noid) -> answers.add(open + internal + noid));

            ReportClient.requestReport("GIFT42", result -> answers.add(result.serverUrl + " " + result.token));

            // The config callback is expected first. Each poll waits up to 10 s and returns null
            // if nothing arrives.
            assertEquals("102", answers.poll(10, TimeUnit.SECONDS));
            assertEquals("http://s/GIFT42 t-GIFT42", answers.poll(10, TimeUnit.SECONDS));
        }
    }
}
