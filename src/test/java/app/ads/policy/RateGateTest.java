package app.ads.policy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.core.bus.events.exposure.AdExposureListener;
import app.sdk.common.base.module.ModuleRegistry;

// The ad exposure policy as the start loads it, with its caps from the app's config (read through the native
// config stand-in).
@RunWith(RobolectricTestRunner.class)
public class RateGateTest {

    @After
    public void tearDown() {
        System.clearProperty("native.config." + SplashAdController.CONFIG_KEY);
    }

    @Test
    public void specialAdsStopAtTheDailyCapAndOtherAdsNeedAWeight() {
        System.setProperty("native.config." + SplashAdController.CONFIG_KEY, "{\"count\":2,\"total\":5}");
        AdExposureListener policy = ModuleRegistry.exposureListener;
        policy.init();

        assertTrue(policy.allow(true, "banner", "main"));
        // an ad type with no weight in the policy is never drawn
        assertFalse(policy.allow(false, "banner", "main"));
        policy.scheduleRun(1, "banner", "main");
        policy.scheduleRun(2, "banner", "main");
        assertFalse(policy.allow(true, "banner", "main"));
    }
}
