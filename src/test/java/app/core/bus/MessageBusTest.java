/*
 * Sends empty message 1 to the MessageBus singleton. After the main looper idles, it checks that
 * no message 1 is still queued, which shows the bus handles messages on that looper.
 */
package app.core.bus;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageBusTest {

    @Test
    public void aMessageSentToTheBusIsHandledOnTheMainLooper() {
        MessageBus.getInstance().sendEmptyMessage(1);

        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MessageBus.getInstance().hasMessages(1));
    }
}
