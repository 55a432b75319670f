/*
 * Checks the force-show splash built with clicking turned off. After one second of main-looper
 * time, children 1 to 3 of the R.id.mvz layout are still GONE. The shared AdConfig.adConfig is
 * swapped for a fresh instance and put back in finally, so other tests keep theirs.
 */
package app.config.loader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.zf.kxts.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    // With clicking off, the force-show splash hides its three labels, and they stay hidden after the delayed reveal.
    @Test
    public void theForceShowLabelsStayHiddenWhenClickingIsOff() {
        // Saved so that the finally block can restore the shared instance even if an assertion
        // fails.
        AdConfig previous = AdConfig.adConfig;
        AdConfig.adConfig = new AdConfig();
        try {
            AdConfig.getInstance().setForceShow(true);
            AdConfig.getInstance().setClickable(false);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            View splash = AdConfig.getInstance().buildSplashView(activity, false, true);
            activity.setContentView(splash);
            // The splash's delayed reveal runs within this second, so the check below sees the
            // state after it.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

            LinearLayout labels = splash.findViewById(R.id.mvz);
            // Child 0 is not checked. Only the three labels at indexes 1 to 3 are checked.
            for (int i = 1; i <= 3; i++) {
                assertEquals(View.GONE, labels.getChildAt(i).getVisibility());
            }
        } finally {
            AdConfig.adConfig = previous;
        }
    }
}
