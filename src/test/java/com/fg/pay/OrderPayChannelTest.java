/*
 * Checks OrderPayChannel two ways. After the game starts, PaymentManager holds it as channel 13.
 * An order given to a channel that was never set up is answered with error -2, and the order's own
 * values are kept in the result.
 */
package com.fg.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.social.plugin.SocialPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telrorix.w.AppActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.params.ConfigState;
import app.config.params.PayTestSupport;
import app.config.params.PaymentManager;

@RunWith(RobolectricTestRunner.class)
public class OrderPayChannelTest {

    @Test
    public void theStartRegistersTheChooserFromItsFeeInfo() throws Exception {
        // Clears the payment state, so the channel must be registered again by this start.
        PayTestSupport.reset();
        Robolectric.buildActivity(AppActivity.class).setup();

        SocialPlugin channel = PaymentManager.getManager().findChannel(13);
        assertTrue(channel instanceof OrderPayChannel);
        // After the start, the registered channel reports itself destroyed.
        assertTrue(channel.isDestroyed());
    }

    @Test
    public void anOrderBeforeSetUpIsAnsweredAsCancelledWithItsExtraValues() {
        // Built directly, so the channel is never set up.
        OrderPayChannel channel = new OrderPayChannel();
        List<ConfigState> results = new ArrayList<>();
        channel.setResultListener(results::add);
        HashMap<String, String> order = new HashMap<>();
        order.put("tileIndex", "2");
        order.put("sku", "gold");

        // With a null first argument the order is answered at once through the result listener.
        channel.processResponse(null, new ConfigState(order));

        // -2 is the code such an order gets, and "sku" survives into the result's map.
        assertEquals(-2, results.get(0).getErrorCode());
        assertEquals("gold", ConfigState.toMap(results.get(0)).get("sku"));
    }
}
