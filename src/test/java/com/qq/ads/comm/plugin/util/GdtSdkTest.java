/*
 * Exercises pieces of the GDT ad SDK's util package under Robolectric. Covered are start-up
 * through NativeExpressAD, activity tracking, the crash handler chain, cache trimming, HTTP
 * requests and monitor URLs, event reports, ad response parsing and sizing, redirects and a rate
 * limiter. Settings are written to the SM.PREFS shared preferences before GDTADManager.initWith
 * runs. Results are checked through ShadowLog lines under EventReporter.TAG, through files on
 * disk, and through the paths a local StandInServer records.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.util.Pair;

import org.robolectric.RuntimeEnvironment;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.plugin.adcore.AdType;
import com.qq.e.comm.plugin.adcore.LoadParams;
import com.qq.e.comm.plugin.error.SdkException;
import com.qq.e.comm.plugin.model.DpaFloatingZone;
import com.qq.e.comm.plugin.net.StandInServer;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.util.AdError;
import com.tencent.ams.a.a.a.a;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// The settings' keys are hidden strings that decode to "": one value under "" answers every key.
@RunWith(RobolectricTestRunner.class)
public class GdtSdkTest {
    private Application app;
    /**
     * Serves the files in served, so a test publishes a file just by writing it into that
     * directory.
     */
    private StandInServer server;
    private File served;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fresh temporary directory for each test keeps one test's served files away from the
        // next.
        served = Files.createTempDirectory("gdt").toFile();
        server = new StandInServer(served);
        // Clearing the log buffer means logged() sees only lines written during this test.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes one value under the key "" in SM.PREFS. An Integer is stored with putInt and anything
     * else is cast to String, so only those two types work here. commit() writes synchronously, so
     * the value is in place before the SDK reads it.
     */
    private void settings(Object value) {
        if (value instanceof Integer) {
            app.getSharedPreferences(SM.PREFS, Context.MODE_PRIVATE).edit().putInt("", (Integer) value).commit();
        } else {
            app.getSharedPreferences(SM.PREFS, Context.MODE_PRIVATE).edit().putString("", (String) value).commit();
        }
    }

    /**
     * Polls up to 100 times, checking, then idling the main looper, then sleeping 50 ms (about
     * five seconds in all). The final assertTrue checks once more after the last sleep, so a
     * condition met on the last round still passes.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    /**
     * Matches a substring of any message under EventReporter.TAG, so "event=90032" would also
     * match a longer event number that begins with those digits.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(EventReporter.TAG)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void nativeExpressAdStartsTheSdkWhichTracksActivities() throws Exception {
        // The value 1 answers every settings key for this test.
        settings(1);
        final List<AdError> noAd = new ArrayList<>();
        // ADSize(-1, -2) is the same size that calculateAdSize turns into (screen width in dp, 0)
        // below; the Listener base leaves every callback except onNoAD empty.
        NativeExpressAD ad = new NativeExpressAD(app, new ADSize(-1, -2), "pos1", new Listener() {
            @Override
            public void onNoAD(AdError adError) {
                noAd.add(adError);
            }
        });
        // Constructing the ad is enough to start the SDK: the manager now holds the application
        // context, and the start event 1130005 has been logged.
        assertSame(app, GDTADManager.getInstance().getAppContext());
        assertTrue(logged("event=1130005"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // taskActivityStates maps a task id to a map from activity hash code to state; after
        // setup() this activity's state reads 3.
        assertEquals(Integer.valueOf(3), ActivityStateTracker.getInstance().taskActivityStates
                .get(activity.getTaskId()).get(activity.hashCode()));

        // loadAD(1) asks for one ad; onNoAD arrives asynchronously, hence await, and it must carry
        // error code 5004.
        ad.loadAD(1);
        await(() -> noAd.size() == 1);
        assertEquals(5004, noAd.get(0).getErrorCode());
    }

    @Test
    public void crashHandlerHandsOnToThePreviousOne() throws Exception {
        settings(1);
        GDTADManager.getInstance().initWith(app);
        final List<Throwable> seen = new ArrayList<>();
        // Stands in for the handler already installed, recording each throwable it is handed.
        Thread.UncaughtExceptionHandler previous = (t, e) -> seen.add(e);
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before scheduleCrashInit, so the SDK's handler finds this one as the handler
        // to pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler(previous);
        try {
            CrashUtil.scheduleCrashInit();
            // The install happens on a schedule, so the test waits until the default handler is no
            // longer previous.
            await(() -> Thread.getDefaultUncaughtExceptionHandler() != previous);
            RuntimeException crash = new RuntimeException("boom");
            // Calling the new default handler directly must pass that same throwable on to
            // previous exactly once.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(1, seen.size());
            assertSame(crash, seen.get(0));
        } finally {
            // Restores the original default handler even when an assertion fails.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void cacheTrimDeletesExpiredFilesOnly() throws Exception {
        settings(1); // 1 MB at most, files expire after an hour
        GDTADManager.getInstance().initWith(app);
        File dir = FileUtil2.getDefaultDir();
        // Each file holds 600 KB, so the three (1800 KB) exceed the 1 MB limit; old1 and old2,
        // three and two hours old, are past the hour and go, while fresh stays.
        File old1 = file(dir, "old1", 3);
        File old2 = file(dir, "old2", 2);
        File fresh = file(dir, "fresh", 0);

        new CacheCleaner().doClean();

        assertFalse(old1.exists());
        assertFalse(old2.exists());
        assertTrue(fresh.exists());

        // each folder is asked only for what the ones before it left to free
        File d1 = Files.createTempDirectory("c1").toFile();
        File d2 = Files.createTempDirectory("c2").toFile();
        File a1 = file(d1, "a1", 5);
        File b1 = file(d2, "b1", 4);
        File b2 = file(d2, "b2", 3);
        // d1 and d2 hold 1800 KB against a 1024 KB limit, so 776 KB must go: deleting a1 frees 600
        // KB, d2 is asked only for the remaining 176 KB, and removing b1 alone covers that, so b2
        // stays.
        new CacheCleaner().cleanFiles(java.util.Arrays.asList(d1, d2), 1024 * 1024);
        assertFalse(a1.exists());
        assertFalse(b1.exists());
        assertTrue(b2.exists());
    }

    /**
     * Writes 600 KB of zeros, then backdates the modification time by hoursOld hours; the long
     * literal 3600_000L keeps the product from overflowing int.
     */
    private static File file(File dir, String name, int hoursOld) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[600 * 1024]);
        }
        f.setLastModified(System.currentTimeMillis() - hoursOld * 3600_000L);
        return f;
    }

    @Test
    public void getAndMonitorUrlReachTheStandIn() throws Exception {
        // The request may complete on another thread, so the test waits for the path to appear
        // among the server's recorded requests.
        HttpRequestUtil.requestGet(server.url("track?id=7"));
        await(() -> server.requests().contains("/track?id=7"));

        // Publishes a monitor config at monitor.json in served; the assertion below expects the
        // names ts and sig and the separators & and = given here.
        Files.write(new File(served, "monitor.json").toPath(), ("{\"b\":[{\"a\":\"m1\",\"b\":{\"a\":\"127.0.0.1\"},"
                + "\"c\":{\"b\":\"sig\"},\"e\":[{\"a\":\"\",\"b\":\"ts\",\"d\":true}],\"f\":\"&\",\"g\":\"=\"}]}").getBytes());
        // The config's URL becomes the answer to every settings key, which is how initWith learns
        // where monitor.json lives.
        settings(server.url("monitor.json"));
        GDTADManager.getInstance().initWith(app);
        // Reporting a click URL leads to the config being fetched; the test waits until the server
        // has seen /monitor.json and com.tencent.ams.a.a.c.c.a() returns something other than
        // null.
        SwitchUtil.reportEvent(server.url("click"));
        await(() -> server.requests().contains("/monitor.json")
                && com.tencent.ams.a.a.c.c.a() != null);
        String tracking = a.a().a(server.url("click"));
        // The URL must end in &ts= followed by digits, then &sig= followed by 40 lowercase hex
        // digits; the URL itself is the failure message.
        assertTrue(tracking, tracking.matches(".*&ts=\\d+&sig=[0-9a-f]{40}"));
    }

    @Test
    public void eventReportsAndPayloadErrors() throws Exception {
        settings(10000); // every SSL error sampled
        GDTADManager.getInstance().initWith(app);
        // An expired-certificate error with no certificate attached; with the 10000 setting the
        // report is logged as event 90032.
        SslErrorReporter.reportSslError(new SslError(SslError.SSL_EXPIRED, (SslCertificate) null, "https://x"));
        assertTrue(logged("event=90032"));

        // Code 5001 with a JSON message is logged as event 1030015 with code 0, the message parsed
        // into extras, and slot, type and ad null because the ReportParams are empty.
        AdEventReporter.reportSdkException(new SdkException(5001, "{\"k\":1}"), new ReportParams());
        assertTrue(logged("event=1030015 code=0 value=null params={slot=null, type=null, ad=null} extras={\"k\":1}"));
        // Null params are accepted; code 5018 is logged as event 1030025 and keeps its code.
        AdEventReporter.reportSdkException(new SdkException(5018, "x"), null);
        assertTrue(logged("event=1030025 code=5018"));

        // the cipher's transformation is a hidden string: encryption ends in the code's PayloadException
        try {
            ReportBuilder.encodeReport("payload");
            throw new AssertionError("encrypted without a cipher");
        } catch (CryptoUtil.PayloadException expected) {
        }
        try {
            // Five bytes without the expected header must end in PayloadException rather than in
            // any other exception.
            CryptoUtil.decodeData(new byte[] {1, 2, 3, 4, 5});
            throw new AssertionError("decoded a payload without the magic header");
        } catch (CryptoUtil.PayloadException expected) {
        }
    }

    @Test
    public void adResponseErrorsAndFilter() throws Exception {
        GDTADManager.getInstance().initWith(app);
        // A response whose only field, under "", is 7 gives no ad array and the error pair (5004,
        // 2001), and the 7 is logged as code=7.
        Pair<JSONArray, Pair<Integer, Integer>> failed =
                AdUtils.extractAdArray(new JSONObject("{\"\":7}"), "pos1", new ReportParams(), false);
        assertNull(failed.first);
        assertEquals(Pair.create(5004, 2001), failed.second);
        assertTrue(logged("code=7"));

        JSONArray ads = new JSONArray("[{\"\":1},{\"\":2}]");
        // Both ads survive the filter for a banner load at the same position, pos1.
        List<JSONObject> kept = AdUtils.filterAds(ads, new LoadParams("pos1", AdType.BANNER), "pos1");
        assertEquals(2, kept.size());

        // Non-empty text under "" becomes the zone's buttonText; an empty string gives no zone at
        // all.
        DpaFloatingZone zone = DpaZoneUtil.parseFloatingZone(new JSONObject("{\"\":\"T\"}"));
        assertEquals("T", zone.buttonText);
        assertNull(DpaZoneUtil.parseFloatingZone(new JSONObject("{\"\":\"\"}")));

        // The screen's width converted to dp, the reference for both sizes checked below.
        int screenDp = ScreenUtil.pxToDp(app, ScreenUtil.getScreenWidth(app));
        // Width -1 becomes the full screen width and height -2 becomes 0.
        assertEquals(Pair.create(screenDp, 0), AdSizeCalculator.calculateAdSize(new ADSize(-1, -2), app));
        // A width 9 dp wider than the screen is clamped to the screen width, while the height of
        // 50 passes through unchanged.
        assertEquals(Pair.create(screenDp, 50), AdSizeCalculator.calculateAdSize(new ADSize(screenDp + 9, 50), app));
    }

    @Test
    public void redirectToARelativePathIsFollowed() throws Exception {
        GDTADManager.getInstance().initWith(app);
        // The anonymous connection never opens a socket: it reports 302, and every header it is
        // asked for reads "/next".
        HttpURLConnection redirect = new HttpURLConnection(new URL(server.url("start"))) {
            @Override
            public void connect() {
            }

            @Override
            public int getResponseCode() {
                return 302;
            }

            @Override
            public String getHeaderField(String name) {
                return "/next";
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
        HttpURLConnection followed = NetworkUtil.followRedirects(redirect);
        assertEquals(204, followed.getResponseCode());
        assertEquals(server.url("next"), followed.getURL().toString());
    }

    @Test
    public void rateLimiterRefillsFromCallsCloserThanOneToken() {
        RateLimiter limiter = new RateLimiter(60); // one token a second
        // The loop makes 61 calls with the clock standing still, and every one is refused; the
        // 62nd is then granted.
        for (int i = 0; i <= 60; i++) {
            assertFalse(limiter.tryAcquire());
        }
        assertTrue(limiter.tryAcquire());
        // Half a second, half of one token's interval, still yields a grant after the previous
        // one, while the next half second does not.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertTrue(limiter.tryAcquire());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertFalse(limiter.tryAcquire());
    }

    /**
     * Gives every listener callback an empty body, so a test overrides only the one it watches;
     * the class is abstract because onNoAD is left to the subclass.
     */
    private abstract static class Listener implements NativeExpressAD.NativeExpressADListener {
        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
        }

        @Override
        public void onRenderFail(NativeExpressADView view) {
        }

        @Override
        public void onRenderSuccess(NativeExpressADView view) {
        }

        @Override
        public void onADExposure(NativeExpressADView view) {
        }

        @Override
        public void onADClicked(NativeExpressADView view) {
        }

        @Override
        public void onADClosed(NativeExpressADView view) {
        }

        @Override
        public void onADLeftApplication(NativeExpressADView view) {
        }

        @Override
        public void onADOpenOverlay(NativeExpressADView view) {
        }

        @Override
        public void onADCloseOverlay(NativeExpressADView view) {
        }
    }
}
