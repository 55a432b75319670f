package ad.banner.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import ad.nativeproxy.AdRequest;
import app.ads.platform.nativead.VideoAdItem;

@RunWith(RobolectricTestRunner.class)
public class ResultCardViewTest {

    // A card whose top offset lies below the screen is rejected, not laid out with a width of screen height - top.
    @Test
    public void aTopOffsetBeyondTheScreenIsRejected() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdRequest.KEY_LAYOUT, "card");
        params.put(AdRequest.KEY_SUBTITLE, "plain");
        // the size and offset keys are hidden strings: "" (width, height, left and top all read 5000); so is the
        // window service's name, so the screen reads 0 x 0
        params.put("", "5000");
        VideoAdItem item = new VideoAdItem(RuntimeEnvironment.getApplication(), new AdRequest(params));
        item.setAdView(new View(RuntimeEnvironment.getApplication()));

        ResultCardView view = new ResultCardView(RuntimeEnvironment.getApplication(), item);

        assertNull(view.getLayoutParams());
        assertEquals(0, view.mainView.getChildCount());
    }

    // A card whose size and offset are missing is reported as failed, not a NumberFormatException from the constructor.
    @Test
    public void aMissingSizeIsReportedNotThrown() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdRequest.KEY_LAYOUT, "card");
        AdRequest request = new AdRequest(params);
        VideoAdItem item = new VideoAdItem(RuntimeEnvironment.getApplication(), request);

        ResultCardView view = new ResultCardView(RuntimeEnvironment.getApplication(), item);

        assertNull(view.getLayoutParams());
        assertEquals(AdRequest.STATUS_FAILED, request.getStatus());
    }
}
