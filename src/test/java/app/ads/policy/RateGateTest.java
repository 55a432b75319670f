/*
 * Exercises the exposure listener held in ModuleRegistry. Its caps come from a JSON value placed
 * in a system property under "native.config." plus SplashAdController.CONFIG_KEY. The first test
 * calls init and allow directly, and uses scheduleRun to count shown special ads against the cap.
 * The second test goes through CyveVia.openAd and the AdManager2 request states. It then swaps in
 * a policy that gives the icon a priority, and loads it by calling AdSdkManager.setConfig.
 */
package app.ads.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telrorix.w.AppActivity;

import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdRequest;
import ads.banner.CyveVia;
import ads.sdk.runtime.AdSdkManager;
import ads.sdk.runtime.ByteStringDecoderA;
import app.ads.core.bus.events.exposure.AdExposureListener;
import app.config.loader.DomConfig;
import app.sdk.common.base.module.ModuleRegistry;

// The ad exposure policy as the start loads it, with its caps from the app's config (read through the native
// config stand-in).
@RunWith(RobolectricTestRunner.class)
public class RateGateTest {

    @After
    public void tearDown() {
        // Cleared so that a later test, or a later init, does not read this test's caps.
        System.clearProperty("native.config." + SplashAdController.CONFIG_KEY);
    }

    @Test
    public void specialAdsStopAtTheDailyCapAndOtherAdsNeedAWeight() {
        System.setProperty("native.config." + SplashAdController.CONFIG_KEY, "{\"count\":2,\"total\":5}");
        AdExposureListener policy = ModuleRegistry.exposureListener;
        // init reads the property set just above, so it must come after setProperty.
        policy.init();

        assertTrue(policy.allow(true, "banner", "main"));
        // an ad type with no weight in the policy is never drawn
        assertFalse(policy.allow(false, "banner", "main"));
        policy.scheduleRun(1, "banner", "main");
        policy.scheduleRun(2, "banner", "main");
        assertFalse(policy.allow(true, "banner", "main"));
    }

    // The shipped policy lets the video through to the ad hub (which loads it) and gives the icon weight 0; once the
    // core's config holds a policy that gives the icon a weight, the icon goes through too.
    @Test
    public void theGamesAdsPassTheGateAsTheShippedPolicyAndThenTheCoresConfigSay() {
        // Building the activity loads the shipped policy and registers the "video" and "icon"
        // requests with AdManager2.
        Robolectric.buildActivity(AppActivity.class).setup();
        AdRequest video = AdManager2.getInstance().findRequest("video");
        AdRequest icon = AdManager2.getInstance().findRequest("icon");
        // back to idle, whatever another test left (release puts a request in flight back to idle)
        for (AdRequest request : new AdRequest[] {video, icon}) {
            // Marking a request as requested and then releasing it brings it to STATUS_IDLE
            // whatever state it was in, so the status checks below start from a known state.
            request.markRequested();
            request.release();
        }

        open("icon");
        // (the game manager takes one call of an id a second: the video's call comes between the icon's)
        open("video");
        assertEquals(AdRequest.STATUS_REQUESTED, video.getStatus());
        assertEquals(AdRequest.STATUS_IDLE, icon.getStatus());

        System.setProperty("native.config." + SplashAdController.CONFIG_KEY,
                "{\"count\":5,\"total\":9,\"positions\":{\"icon-local\":{\"priority\":100}}}");
        AdSdkManager.obtain().setConfig(ByteStringDecoderA.PRIMARY, new DomConfig());
        open("icon");
        assertEquals(AdRequest.STATUS_REQUESTED, icon.getStatus());
    }

    private static void open(String id) {
        // The open's work is posted to the main looper, so the looper is idled before a status is
        // read.
        CyveVia.getInstance().openAd(id);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
