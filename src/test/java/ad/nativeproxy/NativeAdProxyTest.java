package ad.nativeproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telrorix.w.AppActivity;

import ads.banner.CyveVia;
import ads.sdk.runtime.AdSdkManager;
import app.ads.platform.nativead.VideoAdItem;

import java.util.ArrayList;
import java.util.List;

// The game shows a native ad that its position holds and closes it, through the game manager: the hub hands the
// item to the native ad display, whose choice of view by the request's type meets hidden type names ("") and
// ends in its own failure report.
@RunWith(RobolectricTestRunner.class)
public class NativeAdProxyTest {

    @Test
    public void nativeAdGoesToTheDisplayThenClosesOnTheGamesCall() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AdSdkManager.obtain().onActivityResumed(activity);
        final List<String> events = new ArrayList<>();
        AdController.getController().registerListener(new AdController.AdListener() {
            @Override public void onAdStatus(AdRequest r, int status) { }
            @Override public void onAdLoad(AdRequest r) { }
            @Override public void onAdStart(AdRequest r) { events.add("shown " + r.getName()); }
            @Override public void onAdEventType(AdRequest r, AdResultType e, AdInfo i) { events.add(e + " " + r.getName()); }
        });
        // the item as the vivo native load leaves it on its position
        AdRequest request = AdManager2.getInstance().findRequest("msg");
        VideoAdItem item = new VideoAdItem(activity, request);
        item.setAdView(new View(activity));
        request.setAdItem(item);

        CyveVia.getInstance().showMsgAD("msg", "msg");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // the display's failure report, and the item it was given dropped
        assertEquals("FAIL msg", events.get(0));
        assertNull(NativeAdProxy.getInstance().getNativeData(request.getId()));

        CyveVia.getInstance().closeMSGAD("msg");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CLOSE msg", events.get(events.size() - 1));
        assertEquals(AdRequest.STATUS_CLOSED, request.getStatus());
    }
}
