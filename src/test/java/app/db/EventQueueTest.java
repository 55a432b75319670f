/*
 * Checks that EventQueue hands an event back to insertRecord when the retried upload cannot
 * connect. The test points az's "server" value at a local port that has no listener, uploads one
 * event, then restores the saved value, and expects the event's JSON text to be stored exactly
 * once.
 */
package app.db;

import static org.junit.Assert.assertEquals;

import com.reyun.tracking.utils.az;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventQueueTest {

    @Test
    public void keepsTheEventsWhenTheRetryCannotReachTheServer() throws Exception {
        String server = az.PWOoJJYTApWonjGsBtE("", "");
        int port;
        // Binding to port 0 gets a free port from the OS, and closing the socket at once leaves
        // nothing listening there, so any connection to it is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        List<String> stored = new ArrayList<>();
        // The subclass collects in a list what would otherwise be written to storage.
        EventQueue queue = new EventQueue() {
            @Override
            public void insertRecord(String eventType, String content) {
                stored.add(content);
            }
        };
        JSONObject event = new JSONObject().put("event", "level_start");
        az.ljxKpcWFUkSZcvc("server", "http://127.0.0.1:" + port + "/");
        try {
            queue.uploadRecords(new byte[0], new JSONArray().put(event));
        } finally {
            az.ljxKpcWFUkSZcvc("server", server);
        }
        // Comparing with singletonList also proves the event was stored once, not once per
        // attempt.
        assertEquals(Collections.singletonList(event.toString()), stored);
    }
}
