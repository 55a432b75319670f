/*
 * Starts RewardVideoActivity with an ad passed through its static pending fields and watches the
 * listener events and the activity's finishing state under the main looper's virtual clock. The
 * first test expects that, without a bound player, nothing is shown or rewarded in 15 s and back
 * alone closes. The second closes early on an ad with an empty and then a real smartH5Url and
 * reads the SDK's log through VivoAgentsTest.stoppedAtAHiddenColour, expecting that building the
 * end page stopped inside the SDK's guarded run.
 */
package com.vivo.mobilead.unified.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.nativead.bridge.VivoAgentsTest;

/** The reward video ad, shown by the SDK's RewardVideoView in its host activity. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoActivityTest {

    @Test
    public void adShowsPlaysNothingWithoutItsHiddenNodesAndClosesOnBack() throws Exception {
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "media1");
        final List<String> events = new ArrayList<>();
        // A 12 s video with a 5 s reward threshold, set before the activity is built, which reads
        // it.
        RewardVideoActivity.pendingAd = new AdInfo(new JSONObject().put("adId", "a1").put("title", "Demo game")
                .put("videoUrl", "http://127.0.0.1/v.mp4").put("duration", 12)
                .put("rewardConfig", new JSONObject().put("rewardSeconds", 5)));
        RewardVideoActivity.pendingPositionId = "pos1";
        RewardVideoActivity.pendingListener = new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                events.add("failed");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void onRewardVerify() {
                events.add("reward");
            }
        };
        RewardVideoActivity activity = Robolectric.buildActivity(RewardVideoActivity.class).setup().get();
        // the template's node names are hidden: no player is bound, so the ad neither plays nor counts as shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // 15 s is past both the 12 s duration and the 5 s threshold, yet there is no show and no
        // reward.
        assertEquals("[]", events.toString());
        assertFalse(activity.isFinishing());
        // Back is the way out here: it reports close and finishes the activity.
        activity.onBackPressed();
        assertEquals("[close]", events.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void endPageShowsTheAdsCardOrItsH5PageEachStoppingAtItsHiddenColour() throws Exception {
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "media1");
        // an earlier start turns the SDK's log off; the test reads the stops that it logs
        com.vivo.mobilead.util.VOpenLog.setEnableLog(true);
        // An empty URL and a real one are tried in turn; the URL is the assertion's message, so a
        // failure names its case.
        for (String h5 : new String[] {"", "https://ads.example/end.html"}) {
            // Cleared per case, so the check reads only this case's log.
            ShadowLog.clear();
            RewardVideoActivity.pendingAd = new AdInfo(new JSONObject().put("adId", "a1").put("title", "Demo game")
                    .put("duration", 12).put("smartH5Url", h5)
                    .put("interactive", new JSONObject().put("resourceUrl", "http://127.0.0.1/page.zip")));
            RewardVideoActivity activity = Robolectric.buildActivity(RewardVideoActivity.class).setup().get();
            // 3 s in, well before the 12 s end, so back counts as an early close.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // closed early, the ad turns to its end page, whose card (or H5 page) is built in the SDK's safe run,
            // which logs its stop
            activity.onBackPressed();
            assertTrue(h5, VivoAgentsTest.stoppedAtAHiddenColour());
            // After the stop the activity stays open.
            assertFalse(activity.isFinishing());
        }
    }
}
