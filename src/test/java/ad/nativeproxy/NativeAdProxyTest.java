/*
 * Robolectric tests that give a position a VideoAdItem wrapping a plain View, as a load would,
 * then make the game's CyveVia and splash calls. Each test checks whether that View is attached to
 * the activity's window. One activity is built per test instance, on the first give(), and reused
 * for every position.
 */
package ad.nativeproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telrorix.w.AppActivity;

import ads.banner.CyveVia;
import ads.banner.SplashManager;
import ads.sdk.runtime.AdSdkManager;
import app.ads.platform.nativead.VideoAdItem;

import java.util.ArrayList;
import java.util.List;

// The native ad display from the game manager's calls: a message ad that the game kept opens embedded over the
// game and closes on the game's calls; a native item that the splash position holds goes to the native splash.
@RunWith(RobolectricTestRunner.class)
public class NativeAdProxyTest {
    private AppActivity activity;

    private View give(String position) {
        // Built lazily so that both positions in one test share one activity.
        if (activity == null) {
            activity = Robolectric.buildActivity(AppActivity.class).setup().get();
            AdSdkManager.obtain().onActivityResumed(activity);
        }
        // the item as the vivo native load leaves it on its position
        AdRequest request = AdManager2.getInstance().findRequest(position);
        VideoAdItem item = new VideoAdItem(activity, request);
        View adView = new View(activity);
        item.setAdView(adView);
        request.setAdItem(item);
        return adView;
    }

    private boolean onScreen(View adView) {
        // Idling first runs any add or remove that the calls posted to the main thread.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // A removed view is its own root, so this is true only while the view sits under the
        // activity's decor view.
        return adView.getRootView() == activity.getWindow().getDecorView();
    }

    @Test
    public void aKeptMessageAdOpensEmbeddedAndClosesOnTheGamesCalls() {
        View msg = give("msg");
        final List<String> events = new ArrayList<>();
        AdController.getController().registerListener(new AdController.AdListener() {
            @Override public void onAdStatus(AdRequest r, int status) { }
            @Override public void onAdLoad(AdRequest r) { }
            @Override public void onAdStart(AdRequest r) { }
            @Override public void onAdEventType(AdRequest r, AdResultType e, AdInfo i) { events.add(e + " " + r.getName()); }
        });
        CyveVia game = CyveVia.getInstance();

        game.showMsgAD("msg", "msg");
        assertTrue(onScreen(msg));
        game.closeMSGAD("msg");
        assertFalse(onScreen(msg));
        // Closing the message ad gives exactly one CLOSE event, and the request ends closed.
        assertEquals("[CLOSE msg]", events.toString());
        assertEquals(AdRequest.STATUS_CLOSED, AdManager2.getInstance().findRequest("msg").getStatus());

        View icon = give("icon");
        game.showMsgAD("icon", "icon");
        assertTrue(onScreen(icon));
        // The icon position closes through closeAd, not closeMSGAD.
        game.closeAd("icon");
        assertFalse(onScreen(icon));
    }

    @Test
    public void theSplashPositionsNativeItemGoesToTheNativeSplash() {
        give("splash");
        try {
            SplashManager.getInstance().showSplash(activity);
            // Reaching this line means showSplash returned without throwing, which fails the test.
            fail();
        } catch (StringIndexOutOfBoundsException e) {
            // the native splash view's colour is a hidden string: Color.parseColor("") in SplashBannerView.setupViews
            assertTrue(java.util.Arrays.toString(e.getStackTrace()).contains("SplashBannerView.setupViews"));
        } finally {
            // Releasing the splash request in finally keeps its item from reaching later tests.
            AdManager2.getInstance().findRequest("splash").release();
        }
    }
}
