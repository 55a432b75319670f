/*
 * Runs a one-shot SNTP server on a thread, bound to loopback port 123, whose clock is one hour
 * ahead. NtpClient.requestTime must then report an offset of about an hour. A second reply on the
 * same socket carries mode 3, and the client must reject it. The server writes its timestamps with
 * the client's own writeTimestamp, so both sides use one encoding.
 */
package app.ads.util.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class NtpClientTest {
    /**
     * One hour in milliseconds (3,600 × 1,000).
     */
    private static final long AHEAD = 3_600_000L;

    // An SNTP server on this machine whose clock runs an hour ahead; it answers one request with the given mode.
    private Thread server(DatagramSocket socket, int mode) {
        Thread t = new Thread(() -> {
            try {
                byte[] buf = new byte[48];
                DatagramPacket request = new DatagramPacket(buf, 48);
                socket.receive(request);
                byte[] reply = new byte[48];
                // The first byte holds the version, 4, in bits 3 to 5 and the mode in the low
                // three bits: (4 << 3) | 4 is 36 for a server reply, and (4 << 3) | 3 is 35.
                reply[0] = (byte) ((4 << 3) | mode);
                reply[1] = 2;
                // Copies the request's transmit timestamp at offset 40 into the reply's originate
                // field at offset 24, so that the client can pair the reply with its request.
                System.arraycopy(buf, 40, reply, 24, 8);
                NtpClient codec = new NtpClient();
                long now = System.currentTimeMillis() + AHEAD;
                // The receive and transmit times are both now plus one hour. With a near-zero
                // round trip the offset ((T2 − T1) + (T3 − T4)) / 2 comes out at about 3,600,000.
                codec.writeTimestamp(reply, 32, now);
                codec.writeTimestamp(reply, 40, now);
                socket.send(new DatagramPacket(reply, 48, request.getSocketAddress()));
            } catch (Exception ignored) {
            }
        });
        t.start();
        return t;
    }

    @Test
    public void takesTheServersClockOffsetAndRejectsABadReply() throws Exception {
        // requestTime is given only a host, so the server listens on the standard NTP port 123 on
        // loopback.
        try (DatagramSocket socket = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"))) {
            server(socket, 4);
            NtpClient client = new NtpClient();
            assertTrue(client.requestTime("127.0.0.1", 5000));
            // A delta of 1,000 ms allows for the time the request and reply take on the loopback.
            assertEquals(AHEAD, client.getClockOffset(), 1000);

            // The same socket serves the second request, with a reply in mode 3, which requestTime
            // must answer with false.
            server(socket, 3);
            assertFalse(new NtpClient().requestTime("127.0.0.1", 5000));
        }
    }
}
