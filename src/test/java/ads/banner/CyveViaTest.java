/*
 * Drives the game manager singleton after the app's main activity has started. Every ArgsHolder it
 * posts on EventBus is captured as a "code [args]" string. The tests check those posted codes, the
 * intents started, toasts, analytics records, returned values and stream reading. setUp builds the
 * activity before fetching the singleton and registering. tearDown unregisters before destroying
 * the activity.
 */
package ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.telrorix.w.AppActivity;

// The game manager as the game calls it, from the program's start; what it hands the game is what it posts.
@RunWith(RobolectricTestRunner.class)
public class CyveViaTest {
    private final List<String> posted = new ArrayList<>();
    private ActivityController<AppActivity> controller;
    private CyveVia game;

    /**
     * The args array is copied into a list so its text reads as "[a, b]". For example, code 20
     * with false and "banner" becomes "20 [false, banner]".
     */
    @Subscribe
    public void onEvent(ArgsHolder event) {
        List<Object> args = new ArrayList<>();
        Collections.addAll(args, event.getArgs());
        posted.add(event.getCode() + " " + args);
    }

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        game = CyveVia.getInstance();
        // Registration comes after activity setup, so anything posted during startup is not in the
        // list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        controller.destroy();
    }

    /**
     * Runs the main looper's pending tasks so that posted callbacks land before the assertions.
     */
    private void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAdAskedForByIdAnswersTheGameWhetherItShows() {
        game.openAd("banner");
        idle();
        // the vivo stand-in's load stops at a hidden request method, so the banner is not shown
        assertTrue(posted.toString(), posted.contains("20 [false, banner]"));
        // The ad that failed to show is also reported as not ready.
        assertEquals(false, game.isAdReady("banner"));
    }

    @Test
    public void aSizedAdRequestKeepsTheSizesWhereTheNativeExpressLoaderReadsThem() {
        // Only the last two values, width 300 and height 200, are checked. They are read back from
        // the "msg" request's extras.
        game.openAd("msg", 2, 0, 300, 200);
        idle();
        ad.nativeproxy.AdRequest msg = ad.nativeproxy.AdManager2.getInstance().findRequest("msg");
        assertEquals(300, msg.getExtraInt("width"));
        assertEquals(200, msg.getExtraInt("height"));
    }

    @Test
    public void aChangeOfTheDevicesClockReachesTheGame() {
        // Startup tasks are drained first, so the broadcast reaches a fully started activity.
        idle();
        controller.get().sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_TIME_CHANGED));
        idle();
        // A clock change arrives as code 27 with true.
        assertTrue(posted.toString(), posted.contains("27 [true]"));
    }

    @Test
    public void sceneStateAndCallsByNameReachTheGame() {
        game.setSceneName("level-1");
        game.getSceneName();
        // Exact equality means nothing else was posted since registration: 10 carries the new
        // name, and 9 has no args.
        assertEquals(List.of("10 [level-1]", "9 []"), posted);
        // The call by name returns the same value as getPrjid below.
        assertEquals("10001", game.doMethod("getPrjid", Collections.emptyList()));
    }

    // the order goes through the native bridge to the pay core, and its result back to the game, once
    @Test
    public void anOrderComesBackToTheGameAsItsPayResult() {
        game.orderPay(7, 600, 107, "trade-1");
        idle();
        // The prefix includes the space, so codes such as 110 are not counted.
        assertEquals(posted.toString(), 1, posted.stream().filter(e -> e.startsWith("11 ")).count());
    }

    @Test
    public void loginWithoutASocialAgentFailsToTheCaller() {
        List<String> results = new ArrayList<>();
        game.login(1, (ok, content) -> results.add(ok + " " + content));
        idle();
        // The callback runs exactly once, with ok false.
        assertEquals(List.of("false "), results);
    }

    @Test
    public void linksPrivacyAndDeviceInfoGoWhereTheGameExpects() {
        AppActivity activity = controller.get();
        game.openUrl("https://example.invalid/page");
        android.content.Intent link = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.invalid/page", link.getDataString());

        game.openPrivacyPolicy();
        android.content.Intent privacy = Shadows.shadowOf(activity).getNextStartedActivity();
        // The policy is opened as an explicit activity named by class.
        assertEquals("com.ralmevio.AgreementActivity", privacy.getComponent().getClassName());

        assertEquals("1", game.getAppid());
        assertEquals("10001", game.getPrjid());
    }

    @Test
    public void analyticsAndToastsGoOut() {
        // Cleared so that index 0 is this test's event, whatever earlier tests recorded.
        MobclickAgent.SENT.clear();
        game.TJCustomEvent("game_start");
        // startsWith allows the record to carry more after the event name.
        assertTrue(MobclickAgent.SENT.toString(), MobclickAgent.SENT.get(0).startsWith("event game_start"));
        game.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStreamThatGivesShortReadsIsReadToItsEnd() {
        // Each "añb" is four UTF-8 bytes, so 300 repeats give 1200 bytes. Reads capped at 100
        // bytes need at least twelve reads of the underlying stream.
        byte[] text = "añb".repeat(300).getBytes(StandardCharsets.UTF_8);
        InputStream network = new ByteArrayInputStream(text) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 100)); // a split é at byte 100
            }

            @Override
            public synchronized int available() {
                // Reporting nothing available means a reader must keep reading until the end of
                // the stream, not stop when available reaches zero.
                return 0;
            }
        };
        // The whole text must come back, so a reader that stopped at the first short read would
        // fail.
        assertEquals(new String(text), game.getStrFromBufferInputSteam(new BufferedInputStream(network)));
    }
}
