package ad.nativeproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telrorix.w.AppActivity;

import ads.banner.SplashManager;
import ads.sdk.runtime.AdSdkManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    /** A platform that loads at once and records what the hub asks of it. */
    static class RecordingPlatform extends AdPlatformBase {
        final List<String> calls = new ArrayList<>();
        AdHost host;

        @Override public String getName() { return "recording"; }
        @Override public void checkAD(AdRequest lastAd) { }
        @Override public void loadAD(AdRequest ad) { calls.add("load " + ad.getName()); ad.notifyLoaded(); }
        @Override public void openAD(AdRequest ad, AdHost host) { calls.add("open " + ad.getName()); this.host = host; ad.notifyShown(); }
        @Override public void closeAD(AdRequest ad) { calls.add("close " + ad.getName()); ad.notifyClosed(); }
    }

    @Test
    public void positionAskedBeforeItLoadedOpensOnLoadAndClosesOnTheGamesCall() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // the SDK core follows the first application of the process; each test class has its own
        AdSdkManager.obtain().onActivityResumed(activity);
        RecordingPlatform platform = new RecordingPlatform();
        AdController hub = AdController.getController();
        hub.getAdapters().clear(); // the program's own adapter, once it is in the build, stands aside for the test's
        hub.registerAdapter(platform);
        final List<String> events = new ArrayList<>();
        hub.registerListener(new AdController.AdListener() {
            @Override public void onAdStatus(AdRequest r, int status) { }
            @Override public void onAdLoad(AdRequest r) { events.add("loaded " + r.getName()); }
            @Override public void onAdStart(AdRequest r) { events.add("shown " + r.getName()); }
            @Override public void onAdEventType(AdRequest r, AdResultType e, AdInfo i) { events.add(e + " " + r.getName()); }
        });
        AdRequest banner = AdManager2.getInstance().findRequest("banner");
        banner.release();

        assertFalse(hub.canShow("banner"));
        assertFalse(hub.requestAdDefault("banner"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[load banner, open banner]", platform.calls.toString());
        assertSame(activity, platform.host);
        hub.recordShown("banner");
        assertEquals("[loaded banner, shown banner, CLOSE banner]", events.toString());
        assertEquals(AdRequest.STATUS_CLOSED, banner.getStatus());
        platform.calls.clear();
        assertFalse(hub.requestAdDefault("nowhere"));
        assertTrue(platform.calls.isEmpty());
    }

    @Test
    public void startSplashAsksTheHubForTheSplashPositionOncePerRun() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AdSdkManager.obtain().onActivityResumed(activity);
        RecordingPlatform platform = new RecordingPlatform();
        AdController.getController().getAdapters().clear();
        AdController.getController().registerAdapter(platform);
        AdManager2.getInstance().findRequest("splash").release();
        // the start's own init chain (CyveVia on resume) may have asked already in this sandbox
        java.lang.reflect.Field sent = ChannelConfig.class.getDeclaredField("sent");
        sent.setAccessible(true);
        sent.set(ChannelConfig.obtain(), false);

        boolean first = ChannelConfig.obtain().sendIfReady();
        if (first) SplashManager.getInstance().showSplash(activity);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(first);
        assertFalse(ChannelConfig.obtain().sendIfReady());
        assertEquals("[load splash, open splash]", platform.calls.toString());
    }
}
