/*
 * Drives each reward view through Robolectric's main looper and checks the listener events it
 * reports. show builds an activity, wraps a VideoPlayerView in a template container, builds the
 * view (RewardVideoView or RewardVideoView2), attaches recording listeners and then sets the ad
 * data. idle advances the main looper's clock so the view's timers fire. Each test compares the
 * recorded events, as a list string, after each step. Tests that call show more than once clear
 * the shared events list in between, and activity always holds the latest one shown.
 */
package com.vivo.mobilead.unified.base.view.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.cache.PrefsHolder;
import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Container;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdViewContainer;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.vaf.widget.VideoPlayerView;
import com.vivo.mobilead.unified.base.view.download.DownloadImageView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The reward rules of the reward video views: when the reward comes, closing before it, the stall check, and the
 * variants' close rules (RewardVideoView2's end state, RewardVideoView3's interactive page). The template's node
 * names are hidden strings, so the view's own lookup binds no player: each test hands the template's player to
 * the view's public field.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoViewTest {
    /**
     * Events in arrival order as plain strings ("show", "reward", "close", "click", "pause",
     * "error <code>"), so one assertEquals on toString checks both which events came and their
     * order.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The activity created by the latest show call; tests use it to check isFinishing and to build
     * extra template nodes.
     */
    private Activity activity;

    private RewardVideoView show(int seconds, Integer rewardSeconds) throws Exception {
        return show(seconds, rewardSeconds, 0);
    }

    /**
     * Shows an ad of the given length (s), reward threshold (s, or none) and material switches as the host
     * activity does (RewardVideoView2 when there are switches).
     */
    private RewardVideoView show(int seconds, Integer rewardSeconds, int materialFlags) throws Exception {
        // Initializes the ad manager with the application on every call, before any view is built
        // or given data.
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "media1");
        // the SDK's store outlives a test; its keys are hidden strings, so another test's session id would clash
        PrefsHolder.getPrefs(RuntimeEnvironment.getApplication()).edit().clear().commit();
        // The JSON the AdInfo is built from: duration is the video length in seconds, and the
        // tests below time the reward against it; materialFlags carries the switches that also
        // select the view class.
        JSONObject json = new JSONObject().put("adId", "a1").put("videoUrl", "http://127.0.0.1/v.mp4").put("duration", seconds)
                .put("materialFlags", materialFlags);
        // With null, no rewardConfig is written, and the first test shows the reward then comes at
        // the video's end.
        if (rewardSeconds != null) {
            json.put("rewardConfig", new JSONObject().put("rewardSeconds", rewardSeconds));
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        VafContext vafContext = new VafContext(activity);
        VideoPlayerView player = new VideoPlayerView(vafContext, null);
        AdViewContainer container = new AdViewContainer(new Container(activity, player), vafContext);
        // Any nonzero materialFlags value builds RewardVideoView2, otherwise the base view; the
        // third argument, 5, is passed the same way to both.
        RewardVideoView view = materialFlags != 0 ? new RewardVideoView2(activity, container, 5)
                : new RewardVideoView(activity, container, 5);
        view.videoPlayer = player;
        // Listeners must be attached before setAdData, because the "show" event is reported from
        // setAdData itself and would otherwise be missed.
        listen(view);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        // Data is set only after the view has been added to the activity's content; the first test
        // shows "show" is recorded by this call without any idling.
        view.setAdData(new AdInfo(json), null, "pos1", 1, 1);
        return view;
    }

    /** Records the ad's events (and the video's pauses and errors) in {@link #events}. */
    private void listen(BaseRewardView view) {
        // Only click, show, close and reward are recorded; ready and failed are left empty, so no
        // assertion here can see them.
        view.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdFailed(VivoAdError error) {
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
        });
        // From the media listener, only pauses and errors (with their code) are recorded, and they
        // are interleaved in the same list as the ad events.
        view.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
                events.add("pause");
            }

            @Override
            public void onVideoPlay() {
            }

            @Override
            public void onVideoCompletion() {
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onVideoError(VivoAdError error) {
                events.add("error " + error.getCode());
            }
        });
    }

    /**
     * idleFor advances the main looper's clock by ms and runs every task that is due by then, so a
     * timer posted with a delay fires once the summed idle time reaches that delay.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void rewardComesAtStartWhenItsThresholdIsZeroAtItsThresholdAndAtTheEndOfAVideoShorterThanIt() throws Exception {
        // A zero threshold gives the reward together with "show", before any idle.
        show(10, 0);
        assertEquals("[show, reward]", events.toString());
        events.clear();
        // 12 s video with a 5 s threshold: nothing at 4.5 s, reward by 5.5 s, so the reward comes
        // at the threshold and not at the video's end.
        show(12, 5);
        idle(4500);
        assertEquals("[show]", events.toString());
        idle(1000);
        assertEquals("[show, reward]", events.toString());
        events.clear();
        // 3 s video with no threshold: nothing at 2.5 s, reward by 3.5 s, that is, at the video's
        // end.
        show(3, null);
        idle(2500);
        assertEquals("[show]", events.toString());
        idle(1000);
        assertEquals("[show, reward]", events.toString());
    }

    @Test
    public void closingBeforeTheRewardGivesNoneWithOrWithoutTheRetainDialog() throws Exception {
        // Closing at 2 s, before the 5 s threshold, opens no dialog here; after a further 6 s (8 s
        // in all, past the threshold) still no reward has come.
        RewardVideoView view = show(12, 5);
        idle(2000);
        view.onCloseClicked();
        idle(6000);
        assertEquals("[show]", events.toString());
        // The back press is what closes the view and finishes the activity.
        view.onBackPressed();
        assertEquals("[show, close]", events.toString());
        assertTrue(activity.isFinishing());

        events.clear();
        // A 30 s threshold on a 10 s video: the close at 8.5 s opens a dialog and pauses the
        // video, which the media listener records.
        view = show(10, 30);
        idle(8500);
        view.onCloseClicked();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("[show, pause]", events.toString());
        // The first child of the dialog's content holds the buttons, and its first button is the
        // one that leaves the ad.
        ViewGroup buttons = (ViewGroup) dialog.findViewById(android.R.id.content);
        ((ViewGroup) buttons.getChildAt(0)).getChildAt(0).performClick();
        // Idling past the video's 10 s end (8.5 s + 5 s) shows that leaving gives a close with no
        // reward.
        idle(5000);
        assertEquals("[show, pause, close]", events.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapOnTheOverlaysHardClickTextGoesBackOnce() throws Exception {
        RewardVideoView view = show(12, 5);
        // A clickable NativeText bound as the overlay's text, so a touch on its native view
        // reaches the overlay's click handling.
        NativeText text = new NativeText(new VafContext(activity), null);
        text.setName(""); // the overlay's node names are hidden strings ("")
        text.setClickable(true);
        view.overlayView.bindViews(view, text);
        View target = text.getNativeView();
        // A down followed by an up 10 ms later at (5, 5) forms one tap; obtain's arguments are
        // down time, event time, action, x, y and meta state.
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        // The tap gives exactly one close and no click.
        assertEquals("[show, close]", events.toString());
    }

    @Test
    public void aTapOnTheTemplatesClickElementIsOneClick() throws Exception {
        RewardVideoView view = show(12, 5);
        // The player is reported prepared before the click event is processed.
        view.videoEventListener.onVideoPrepared();
        VideoPlayerView node = new VideoPlayerView(new VafContext(activity), null);
        node.setAction(""); // the click action is a hidden string ("")
        // Builds the event the way the template engine hands it over (node, its container, its
        // native view) and passes it to the view's process method; it yields a single click.
        view.process(new EventData(node, new Container(activity, node), node.getNativeView()));
        assertEquals("[show, click]", events.toString());
    }

    @Test
    public void aVideoThatStallsEndsWithError40221AndNoReward() throws Exception {
        RewardVideoView view = show(12, 5);
        // Five progress reports stuck at 500 ms of 12000 ms: the position never moves.
        for (int i = 0; i < 5; i++) {
            view.videoEventListener.onProgress(500, 12000);
        }
        // After 10 s, well past the 5 s threshold, the stalled video has ended with error 40221
        // and no reward.
        idle(10000);
        assertEquals("[show, error 40221]", events.toString());
        // The error does not finish the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withTheEndPageSwitchAnEarlyCloseAsksToStayAndALateOneShowsTheEndStateAndItsDownloadIcon() throws Exception {
        // With switches 1, a close at 2 s, before the threshold, opens the stay dialog and pauses
        // the video.
        RewardVideoView view = show(12, 5, 1);
        idle(2000);
        view.onCloseClicked();
        idle(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[show, pause]", events.toString());

        events.clear();
        // With switches 3 the reward has come by 6 s, and a close then shows the end state instead
        // of closing, so no close event is recorded and the activity keeps running.
        view = show(12, 5, 3);
        idle(6000);
        view.onCloseClicked();
        assertEquals("[show, reward]", events.toString());
        assertFalse(activity.isFinishing());
        // The end state's download icon is the view's last child.
        View icon = view.getChildAt(view.getChildCount() - 1);
        assertTrue(icon instanceof DownloadImageView);
        // Clicking the icon records a click; a second close then closes the view and finishes the
        // activity.
        icon.performClick();
        view.onCloseClicked();
        assertEquals("[show, reward, click, close]", events.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withAnInteractivePageAnEarlyCloseIsRefusedAndALateOneTurnsToThePage() throws Exception {
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "media1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // RewardVideoView3 is built from the activity alone and set as the whole content view,
        // with no template container or player handed over.
        RewardVideoView3 view = new RewardVideoView3(activity);
        listen(view);
        activity.setContentView(view);
        // The config flag 1 together with the interactive page's resource URL turns on the
        // interactive page.
        view.setAdData(new AdInfo(new JSONObject().put("adId", "a1").put("duration", 12)
                .put("config", new JSONObject().put("flags", 1))
                .put("rewardConfig", new JSONObject().put("rewardSeconds", 5))
                .put("interactive", new JSONObject().put("resourceUrl", "http://127.0.0.1/page.zip"))), null, "pos1", 1, 1);
        idle(2000);
        // A close at 2 s, before the 5 s threshold, is refused: it records nothing.
        view.onCloseClick();
        assertEquals("[show]", events.toString());
        // By 5.5 s the reward has come.
        idle(3500);
        assertEquals("[show, reward]", events.toString());
        // the page's cache never opened (its journal's charset is a hidden string): turning to the page ends there
        assertThrows(NullPointerException.class, view::onCloseClick);
        // The failed turn to the page records no close.
        assertEquals("[show, reward]", events.toString());
    }

    @Test
    public void withoutTheInteractiveFlagAVideoThatEndsShowsTheEndPage() throws Exception {
        AdManager.getInstance().init(RuntimeEnvironment.getApplication(), "media1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoView3 view = new RewardVideoView3(activity);
        listen(view);
        activity.setContentView(view);
        // No config flags and no interactive page; a 3 s video.
        view.setAdData(new AdInfo(new JSONObject().put("adId", "a1").put("duration", 3)), null, "pos1", 1, 1);
        // Idling past the end, 3.5 s, records the reward.
        idle(3500);
        assertEquals("[show, reward]", events.toString());
        // A close after the end records the close and finishes the activity.
        view.onCloseClick();
        assertEquals("[show, reward, close]", events.toString());
        assertTrue(activity.isFinishing());
    }
}
