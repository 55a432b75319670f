package org.telrorix.w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startsAndPlacesAdViewAtBottomCentre() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        View ad = new View(activity);

        activity.addADView(ad, "banner");

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(ad, content.getChildAt(content.getChildCount() - 1));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(true, activity.ISVIVO());
    }
}
