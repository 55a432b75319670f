/*
 * Tests UmengTracker against MobclickAgent.SENT, which records each call as a line of text in call
 * order. Each test clears SENT before acting, so the asserted indexes count from 0.
 */
package com.talmetec.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;

import analytics.bridge.umeng.UmengEventTracker;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UmengTrackerTest {

    @Test
    public void thePluginSetsUpUmengAndSendsEventsLevelsAndPays() throws Exception {
        // the app's start may have set Umeng up already in this sandbox
        Field initialized = UmengEventTracker.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // The static flag is reset through reflection, so that applicationOnCreate runs its setup
        // again.
        initialized.set(null, false);
        Application app = RuntimeEnvironment.getApplication();
        UmengTracker tracker = new UmengTracker();
        tracker.applicationOnCreate(app);
        // SENT is cleared after applicationOnCreate, so index 0 is the first line that init sends.
        MobclickAgent.SENT.clear();
        tracker.init(app);
        assertEquals("game init", MobclickAgent.SENT.get(0));
        assertEquals("init  vivo", MobclickAgent.SENT.get(1));

        HashMap<String, String> params = new HashMap<>();
        params.put("k", "v");
        tracker.event(app, "open", params);
        tracker.startLevel("3");
        String event = MobclickAgent.SENT.get(2);
        // A HashMap's text order is not fixed, so only the prefix and the k=v pair are checked.
        assertTrue(event, event.startsWith("event open {") && event.contains("k=v"));
        assertEquals("level start 3", MobclickAgent.SENT.get(3));
    }

    @Test
    public void payTypesAreMappedIntoUmengsRange() {
        UmengTracker tracker = new UmengTracker();
        MobclickAgent.SENT.clear();
        // Pay types are mapped as the assertions show: 5 becomes 25, 120 becomes 70 and 40 becomes
        // 1, while the two amounts pass through unchanged.
        tracker.pay(6.0, 600.0, 5);
        tracker.pay(6.0, 600.0, 120);
        tracker.pay(6.0, 600.0, 40);
        assertEquals("pay 6.0 600.0 25", MobclickAgent.SENT.get(0));
        assertEquals("pay 6.0 600.0 70", MobclickAgent.SENT.get(1));
        assertEquals("pay 6.0 600.0 1", MobclickAgent.SENT.get(2));
    }
}
