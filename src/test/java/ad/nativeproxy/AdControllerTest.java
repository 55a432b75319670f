package ad.nativeproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.telrorix.w.AppActivity;

import ads.banner.SplashManager;
import ads.sdk.runtime.AdSdkManager;
import app.ad.vivo.init.VivoAdInitializer;
import app.ads.platform.nativead.VideoAdItem;
import app.ads.policy.SplashAdController;
import app.sdk.common.base.module.ModuleRegistry;

import java.util.ArrayList;
import java.util.List;

// The ad hub as the start joins it, on AdsAdapter and VivoAdManager2 (whose routing by type is hidden), with the
// exposure policy, the load/event registry and the ad-event watchdog on the way.
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        System.clearProperty("native.config." + SplashAdController.CONFIG_KEY);
    }

    private AppActivity start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AdSdkManager.obtain().onActivityResumed(activity);
        AdController.getController().registerListener(new AdController.AdListener() {
            @Override public void onAdStatus(AdRequest r, int status) { }
            @Override public void onAdLoad(AdRequest r) { events.add("loaded " + r.getName()); }
            @Override public void onAdStart(AdRequest r) { }
            @Override public void onAdEventType(AdRequest r, AdResultType e, AdInfo i) { events.add(e + " " + r.getName()); }
        });
        return activity;
    }

    private static void policy(int dailyCap) {
        System.setProperty("native.config." + SplashAdController.CONFIG_KEY,
                "{\"count\":" + dailyCap + ",\"total\":5,\"positions\":{\"native-local\":{\"priority\":100}}}");
        ModuleRegistry.exposureListener.init();
    }

    @Test
    public void aPositionLoadsAndOpensOnlyWhenThePolicyAllowsAndItsFailureIsNoExposure() {
        AppActivity activity = start();
        AdController hub = AdController.getController();
        ReportManager watchdog = ReportManager.getInstance2();
        int calls = watchdog.callCount;
        int errors = watchdog.errorCount;
        AdRequest msg = AdManager2.getInstance().findRequest("msg");
        // release keeps a close (NativeAdProxyTest closes msg): a request in flight is what it puts back to idle
        msg.markRequested();
        msg.release();

        policy(0);
        assertFalse(hub.requestAdDefault("msg"));
        assertEquals(AdRequest.STATUS_IDLE, msg.getStatus());
        policy(5);
        assertFalse(hub.requestAdDefault("msg"));
        // AdsAdapter hands the load to VivoAdManager2, which keeps it for an SDK that never starts
        assertEquals(AdRequest.STATUS_REQUESTED, msg.getStatus());
        assertEquals(calls + 1, watchdog.callCount);

        // the vivo native load's result as its listener leaves it on the request
        VideoAdItem item = new VideoAdItem(activity, msg);
        item.setAdView(new View(activity));
        msg.setAdItem(item);
        msg.notifyLoaded();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // the native ad display chooses its view by hidden type names and reports its failure, a failure not an exposure
        assertEquals("[loaded msg, FAIL msg]", events.toString());
        assertEquals(errors + 1, watchdog.errorCount);
        assertEquals(calls + 2, watchdog.callCount);
    }

    @Test
    public void theStartsSplashStartsTheVivoSdkOnItsAppIdThroughThePlatformAdapter() throws Exception {
        AppActivity activity = start();
        // the start's own init chain may have shown the splash already in this sandbox
        java.lang.reflect.Field sent = ChannelConfig.class.getDeclaredField("sent");
        sent.setAccessible(true);
        sent.set(ChannelConfig.obtain(), false);
        // and an earlier start's splash may have started the SDK (once a run) on its own application
        java.lang.reflect.Field vivo = VivoAdInitializer.class.getDeclaredField("instance");
        vivo.setAccessible(true);
        vivo.set(null, null);

        assertTrue(ChannelConfig.obtain().sendIfReady());
        assertTrue(SplashManager.getInstance().showSplash(activity));
        assertFalse(ChannelConfig.obtain().sendIfReady());
        // VivoAdManager2 keeps the splash and starts the SDK, whose manifest check ends at a hidden activity name
        assertTrue(AdManager2.getInstance().isEnabled());
        assertSame(activity.getApplication(), com.vivo.mobilead.manager.AdManager.getInstance().getContext());
        assertFalse(VivoAdInitializer.getInstance().isInitSuccess());
    }

    @Test
    public void aStartAfterAFinishedOneStartsTheAdaptersAndLoadsThePositionsAgain() {
        ActivityController<AppActivity> first = Robolectric.buildActivity(AppActivity.class).setup();
        first.get().finish();
        // the hub frees its adapters for an activity that is finishing
        first.pause().stop().destroy();
        AdRequest msg = AdManager2.getInstance().findRequest("msg");
        msg.markRequested();
        msg.release();

        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(AdRequest.STATUS_REQUESTED, msg.getStatus());
    }
}
