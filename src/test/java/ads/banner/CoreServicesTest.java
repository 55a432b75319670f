/*
 * Robolectric tests that start the whole app against an AppServerStandIn answering with each
 * test's function, then call CyveVia and check what comes back. Replies reach the test as EventBus
 * events with code 17 or 23, collected in posted. After every call, each test waits with await for
 * the count to grow before the next call, which also fixes their order. tearDown undoes the shared
 * settings a test may change.
 */
package ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.game.GameCore;
import com.zf.kxts.vivo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.telrorix.w.AppActivity;

import ads.sdk.runtime.AdSdkManager;
import app.AppServerStandIn;
import app.net.report.UpdateDialogs;

// The game manager's calls that the SDK core, the native core and the tracking SDK answer, from the program's start;
// the app's server answers as each test says.
@RunWith(RobolectricTestRunner.class)
public class CoreServicesTest {
    /**
     * A CopyOnWriteArrayList, so entries added from whichever thread posts the event can be read
     * while the test thread polls it.
     */
    private final List<String> posted = new CopyOnWriteArrayList<>();
    private final CyveVia game = CyveVia.getInstance();
    private AppServerStandIn server;
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Subscribe
    public void onEvent(ArgsHolder event) {
        // Other codes are dropped; kept events read like "17 [args]".
        if (event.getCode() == 17 || event.getCode() == 23) {
            posted.add(event.getCode() + " " + Arrays.toString(event.getArgs()));
        }
    }

    // The app's server answers with the test's function (of the request's address); then the program starts.
    private void start(Function<URI, String> answer) throws Exception {
        // The server starts before the activity, so requests made during start-up reach it.
        server = new AppServerStandIn(exchange -> answer.apply(exchange.getRequestURI()));
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Registered after setup, so events posted during the start are not collected.
        EventBus.getDefault().register(this);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about five seconds, idling the main looper each round so
        // posted callbacks run. On timeout it just returns, and the following asserts fail.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        controller.destroy();
        server.close();
        GameCore.setForceUpdate(false);
        // An empty key, an empty channel and region 0 are what other tests' expected queries hold,
        // such as appkey=&channel=&region=0.
        AdSdkManager.obtain().setAppKey("");
        AdSdkManager.obtain().setChannel("");
        AdSdkManager.obtain().setRegion(0);
    }

    // The server echoes what it got, and refuses an empty key or a report of nothing.
    private static String echo(URI request) {
        String query = request.getQuery();
        // Example: a query with key=player-1& is echoed as path?query, while one with &key=& (an
        // empty key) matches and gives null, meaning no answer.
        return query.matches(".*(&key=|args=\\[\"\",\"\"\\])&.*") ? null : request.getPath() + "?" + query;
    }

    @Test
    public void noticeConfigsAnswerTheGameAndTheNoticeListener() throws Exception {
        // Only the login notice request gets an answer; the game notice request gets none.
        start(request -> request.getQuery().contains("kind=login") ? "notices" : null);
        List<String> login = new ArrayList<>();
        game.getLoginNoticeConfig(new CyveVia.NoticeConfigListener() {
            @Override
            public void onFailure(boolean succ, String info) {
                login.add("failure " + info);
            }

            @Override
            public void onSuccess(boolean succ, String info) {
                login.add("success " + info);
            }
        });
        await(() -> posted.size() >= 1);
        game.getGameNoticeConfig();
        await(() -> posted.size() >= 2);

        // The listener hears success with the body. In the posted events, the second argument is 0
        // for the answered login and 1 for the unanswered game notice, which comes back as a 404
        // JSON.
        assertEquals(List.of("success notices"), login);
        assertEquals(List.of("23 [login, 0, notices]", "23 [game, 1, {\"request\":\"notice\",\"status\":404}]"), posted);
    }

    @Test
    public void blackListAndMailConfigsComeBackToTheGame() throws Exception {
        start(CoreServicesTest::echo);
        // These show up as channel=vivo and region=3 in the echoed query.
        game.setGameSystemUrl("vivo");
        game.initGameConfig(3);
        game.getBlackConfig("player-1");
        await(() -> posted.size() >= 1);
        // An empty key gets no answer from echo, so the mail request comes back as a 404.
        game.getMailConfig("");
        await(() -> posted.size() >= 2);

        assertEquals(List.of("17 [/config?kind=black&key=player-1&appid=1&appkey=&channel=vivo&region=3]",
                "17 [{\"request\":\"config/mail\",\"status\":404}]"), posted);
    }

    @Test
    public void reportsGoToTheServerAndItsAnswersToTheGame() throws Exception {
        start(CoreServicesTest::echo);
        // The eight arguments go out as a JSON array in args.
        game.gameSystemReport(1, "player-1", 2, 3, 4, "name", "store", "history");
        await(() -> posted.size() >= 1);
        // openFeedback's request, report/install, gets no answer and comes back as a 404.
        game.openFeedback();
        await(() -> posted.size() >= 2);
        // Between them, these two calls post one reply, and the stored value appears as
        // appkey=user-data in its query.
        game.reportUserData("user-data");
        game.getReportUserData();
        await(() -> posted.size() >= 3);

        assertEquals(List.of(
                "17 [/report?kind=raw&args=[1,\"player-1\",2,3,4,\"name\",\"store\",\"history\"]&appid=1&appkey=&channel=&region=0]",
                "17 [{\"request\":\"report/install\",\"status\":404}]",
                "17 [/report?kind=userdata&args=[]&appid=1&appkey=user-data&channel=&region=0]"), posted);
    }

    @Test
    public void theUserAgreementCallsShowTheAgreementScreen() throws Exception {
        start(request -> null);
        game.openUserAgreementNoCompany();
        assertEquals("com.ralmevio.AgreementActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRankAsksForTheDeclaredPermissionsNotYetGranted() throws Exception {
        start(request -> null);
        // INTERNET is granted before openRank, so it is left out of the request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        game.openRank();
        List<String> asked = Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Seven declared permissions remain to be asked for.
        assertEquals(7, asked.size());
        assertTrue(asked.contains(Manifest.permission.READ_PHONE_STATE));
        assertFalse(asked.contains(Manifest.permission.INTERNET));
    }

    // The update answer reaches the game; an update shows the prompt, the forced one after setForceUpdate(true).
    @Test
    public void anUpdateShowsThePromptFromTheStart() throws Exception {
        // The answer echoes the query, so the assertion below shows what the start's update check
        // sent.
        start(request -> "{\"state\":\"2\",\"for\":\"" + request.getQuery() + "\"}");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // getUpdateInfo returns the server's answer as received.
        assertEquals("{\"state\":\"2\",\"for\":\"appid=1&version=1.0&force=0\"}", game.getUpdateInfo());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(activity.getString(R.string.up), shadowOf(prompt).getTitle().toString());
    }

    @Test
    public void aForcedUpdateShowsTheForcedPrompt() throws Exception {
        // Set before start so that the start's update request carries force=1.
        game.setForceUpdate(true);
        // Any other query gets no answer, so a prompt here shows that force=1 was sent.
        start(request -> request.getQuery().endsWith("force=1") ? "{\"state\":\"1\"}" : null);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.s91), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    // ad_positions.json: a banner, an interstitial ("plaque") from level 2 on, no type "nowhere"
    @Test
    public void adTypesOpenAsTheAdHubsPositionsSay() throws Exception {
        start(request -> null);
        assertTrue(game.isAdTypeExist("banner"));
        assertFalse(game.isAdTypeExist("nowhere"));
        assertFalse(game.isAdBeOpenInLevel("plaque", 1));
        assertTrue(game.isAdBeOpenInLevel("plaque", 2));
    }

    @Test
    public void adParametersAndBannerHeightsComeFromThePositions() throws Exception {
        start(request -> null);
        assertEquals("video-local", game.getAdPositionParam("video", "posId"));
        // An unknown type gives an empty string rather than null.
        assertEquals("", game.getAdPositionParam("nowhere", "posId"));
        // the native position "msg" shows as a banner, of the default height; a video is no banner
        assertEquals(UpdateDialogs.dpToPx(activity, 50), game.getBannerHeight("msg"));
        // 50 dp converted by dpToPx for the native position shown as a banner; 0 for a type that
        // is no banner.
        assertEquals(0, game.getBannerHeight("video"));
    }

    @Test
    public void deviceFactsComeFromTheDevice() throws Exception {
        start(request -> null);
        BatteryManager battery = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
        // Battery and volume are set on the shadows before the calls that read them.
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
        shadowOf(battery).setIsCharging(true);
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        assertEquals("com.zf.kxts.vivo", game.getPkgName());
        assertEquals("app_name", game.getAppName());
        assertEquals(64, game.getCurBatteryLev());
        // Charging reads as 1.
        assertEquals(1, game.getChargeStatus());
        assertEquals(5, game.getMusicVolume());
        assertEquals(2, game.getNetState());
    }
}
