/*
 * Runs orders through PayManager, PaymentManager and the VivoSdkManager channel 107. The test
 * checks what reaches the channel's currentOrder and what comes back as a ConfigState with its
 * error code. PayTestSupport.reset puts PaymentManager's singleton state back to its start before
 * each set-up. The test also keeps the static com.cyvevia.CyveVia.resultListener and restores it
 * afterwards. QuotaManager.checkLimit is driven by its level field and by
 * ReportUploader.pendingCount, with the cap switched on by a system property.
 */
package app.config.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.telrorix.w.AppActivity;

import android.os.Looper;
import android.widget.TextView;

import com.social.plugin.SocialPlugin;
import com.synevo.pay.VivoSdkManager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ads.banner.CyveVia;
import app.AppServerStandIn;
import app.idcard.ReportUploader;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    /**
     * Held from class load so that tearDown can put back the listener, which the set-up below may
     * replace.
     */
    private final PaymentManager.PayListener gameListener = com.cyvevia.CyveVia.resultListener;

    @After
    public void tearDown() {
        com.cyvevia.CyveVia.resultListener = gameListener;
    }

    /**
     * Resets the pay core, initialises PayManager with the application, and registers a listener
     * that queues each order result, so a test can read the outcome from the queue.
     */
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
        // peek is read at once, without waiting, so the failed result reaches the listener during
        // orderPay, before it returns.
        assertEquals(1, results.peek().getErrorCode());

        // The channel keeps the order it was given even though it failed, so its fields can be
        // checked afterwards.
        ConfigState order = ((VivoSdkManager) PaymentManager.getManager().findChannel(107)).currentOrder;
        assertEquals(7, order.getTileIndex());
        assertEquals(600, order.getFrameCount());
        assertEquals("trade-1", order.getFooter());
        // The order number starts with the first argument, 7.
        assertEquals(true, order.getPrefix().startsWith("7"));
    }

    // The order check asks the app's server about an order; an answer that doesn't confirm it (its keys are hidden
    // strings here) reaches the order bookkeeping as the order failed.
    @Test
    public void anOrderThatTheServerDoesNotConfirmComesBackFailed() throws Exception {
        LinkedBlockingQueue<ConfigState> results = new LinkedBlockingQueue<>();
        // The check's result goes to this handler, which is a queue, so the test can wait for it
        // from another thread.
        PaymentManager.getManager().setOrderHandler(results::add);
        // Every request to the server gets the same body, with state "unpaid".
        try (AppServerStandIn server = new AppServerStandIn(exchange -> "{\"state\":\"unpaid\"}")) {
            PayManager.getInstance().checkOrderId("order-9");

            // The check answers from another thread, so the poll waits up to ten seconds; a null
            // here would fail at the next line.
            ConfigState result = results.poll(10, TimeUnit.SECONDS);
            // The result carries the checked order id in its prefix.
            assertEquals("order-9", result.getPrefix());
            assertEquals(1, result.getErrorCode());
        }
    }

    // The spending cap of minors, on when the native config holds its setting. Its age level is read from the store
    // under a hidden key ("" here, which the order's own bookkeeping has filled with another type), so the level
    // can't be read: the game's order ends there, failed, short of the vivo channel. With the cap off it goes on.
    @Test
    public void withTheSpendingCapOnTheGamesOrderEndsAtTheHiddenAgeLevel() throws Exception {
        // the pay core set up first on a plain activity, so that the vivo channel takes orders (on the program's
        // activity its set-up ends where the union SDK's start meets hidden strings)
        PayTestSupport.reset();
        // Sets up the pay core on a plain Activity first, so that channel 107 exists and takes
        // orders when AppActivity starts next.
        Robolectric.buildActivity(android.app.Activity.class).setup();
        Robolectric.buildActivity(AppActivity.class).setup();
        CyveVia game = CyveVia.getInstance();
        VivoSdkManager channel = (VivoSdkManager) PaymentManager.getManager().findChannel(107);
        System.setProperty("native.config.", "1");
        try {
            game.orderPay(7, 600, 107, "trade-2");
        } finally {
            System.clearProperty("native.config.");
        }
        // currentOrder may be null or may hold an earlier test's order; the only check is that
        // "trade-2" never reached it.
        assertNotEquals("trade-2", channel.currentOrder == null ? null : channel.currentOrder.getFooter());

        game.orderPay(7, 600, 107, "trade-3");
        assertEquals("trade-3", channel.currentOrder.getFooter());
    }

    // The cap's rules by age level (as the store would give it): under 8 no order; 8 to 15 at most 50 yuan an order
    // and 200 a month; 16 and 17 at most 100 and 400; 18 and over none. A refusal shows what is left of the month.
    @Test
    public void theSpendingCapsRulesByAgeLevel() {
        Robolectric.buildActivity(AppActivity.class).setup();
        System.setProperty("native.config.", "1");
        try {
            // Here checkLimit returns true when the amount is refused, and amounts are in cents:
            // 5,000 is 50 yuan.
            QuotaManager quota = new QuotaManager();
            ReportUploader.getInstance().pendingCount = 0;
            quota.level = 7;
            assertTrue(quota.checkLimit(100));
            quota.level = 10;
            // Level 10 allows 5,000 cents for one order, but refuses 5,001.
            assertFalse(quota.checkLimit(5000));
            assertTrue(quota.checkLimit(5001));
            // pendingCount is the month's spending so far. 19,000 plus 1,001 is 20,001, which is
            // over 20,000, so the order is refused. The 1,000 cents left show as "10.0".
            ReportUploader.getInstance().pendingCount = 19000;
            assertTrue(quota.checkLimit(1001));
            // The notice dialog is posted to the main looper, so the looper is idled before it is
            // read.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            TextView notice = ShadowDialog.getLatestDialog().findViewById(com.zf.kxts.vivo.R.id.tv_content);
            assertEquals("10.0", notice.getText().toString());
            quota.level = 16;
            // Level 16 allows 10,000 cents for one order and refuses 30,000; level 18 is not
            // capped, so 100,000 passes.
            assertFalse(quota.checkLimit(10000));
            assertTrue(quota.checkLimit(30000));
            quota.level = 18;
            assertFalse(quota.checkLimit(100000));
        } finally {
            System.clearProperty("native.config.");
            // pendingCount lives on the ReportUploader singleton, so it is zeroed for later tests
            // even when an assert fails.
            ReportUploader.getInstance().pendingCount = 0;
        }
    }
}
