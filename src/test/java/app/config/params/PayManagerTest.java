package app.config.params;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.social.plugin.SocialPlugin;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    // The order goes through the native bridge (which gives it its order no) to the pay core; with no pay channel
    // that serves it, the game gets the order back as failed.
    @Test
    public void anOrderComesBackToTheGameAsItsPayResult() {
        final List<ConfigState> results = new ArrayList<>();
        PayManager pay = PayManager.getInstance();
        pay.init(RuntimeEnvironment.getApplication());
        pay.setPayResultCallback(new PaymentManager.PayListener() {
            @Override
            public void payOrder(ConfigState orderInfo) {
                results.add(orderInfo);
            }

            @Override
            public void onChannelAdded(SocialPlugin channel) {
            }
        });

        pay.orderPay(7, 600, 99, "trade-1");

        assertEquals(1, results.size());
        ConfigState result = results.get(0);
        assertEquals(1, result.getErrorCode());
        assertEquals(7, result.getTileIndex());
        assertEquals(600, result.getFrameCount());
        assertEquals("trade-1", result.getFooter());
        assertEquals(true, result.getPrefix().startsWith("7"));
    }
}
