package app.config.params;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.social.plugin.SocialPlugin;
import com.synevo.pay.VivoSdkManager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.AppServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    private final PaymentManager.PayListener gameListener = com.cyvevia.CyveVia.resultListener;

    @After
    public void tearDown() {
        com.cyvevia.CyveVia.resultListener = gameListener;
    }

    private static PayManager payManager(final LinkedBlockingQueue<ConfigState> results) throws Exception {
        PayTestSupport.reset();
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
        return pay;
    }

    // The order goes through the native bridge (which gives it its order no) to the pay core and on to the vivo
    // channel. There the order number's format is a hidden string, so the channel fails and the order comes back
    // to the game failed.
    @Test
    public void anOrderReachesTheVivoPayChannel() throws Exception {
        LinkedBlockingQueue<ConfigState> results = new LinkedBlockingQueue<>();
        PayManager pay = payManager(results);
        pay.orderPay(7, 600, 107, "trade-1");
        assertEquals(1, results.peek().getErrorCode());

        ConfigState order = ((VivoSdkManager) PaymentManager.getManager().findChannel(107)).currentOrder;
        assertEquals(7, order.getTileIndex());
        assertEquals(600, order.getFrameCount());
        assertEquals("trade-1", order.getFooter());
        assertEquals(true, order.getPrefix().startsWith("7"));
    }

    // The order check asks the app's server about an order; an answer that doesn't confirm it (its keys are hidden
    // strings here) reaches the order bookkeeping as the order failed.
    @Test
    public void anOrderThatTheServerDoesNotConfirmComesBackFailed() throws Exception {
        LinkedBlockingQueue<ConfigState> results = new LinkedBlockingQueue<>();
        PaymentManager.getManager().setOrderHandler(results::add);
        try (AppServerStandIn server = new AppServerStandIn(exchange -> "{\"state\":\"unpaid\"}")) {
            PayManager.getInstance().checkOrderId("order-9");

            ConfigState result = results.poll(10, TimeUnit.SECONDS);
            assertEquals("order-9", result.getPrefix());
            assertEquals(1, result.getErrorCode());
        }
    }
}
