package ad.banner.view;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import ad.nativeproxy.AdRequest;
import app.ads.platform.nativead.VideoAdItem;

@RunWith(RobolectricTestRunner.class)
public class PromoCardViewTest {

    // The background colour view lies under the image container (and its buttons), not over it.
    @Test
    public void theBackgroundLiesUnderTheImage() {
        // the layout's key is a hidden string (""), so hasContent's placing ends in its caught JSONException
        VideoAdItem item = new VideoAdItem(RuntimeEnvironment.getApplication(), new AdRequest(new HashMap<>()));

        PromoCardView view = new PromoCardView(RuntimeEnvironment.getApplication(), item);

        assertTrue(view.rootLayout.indexOfChild(view.backgroundView) < view.rootLayout.indexOfChild(view.imageContainer));
    }
}
