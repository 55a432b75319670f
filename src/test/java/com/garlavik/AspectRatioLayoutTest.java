/*
 * Measures AspectRatioLayout built from XML attributes. R.attr.hvo gives the ratio, and R.attr.lg1
 * set to "1" makes the height follow the width. Without lg1 the width follows the height.
 */
package com.garlavik;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zf.kxts.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioLayoutTest {

    @Test
    public void theLayoutAttributesSetWhichSideFollowsTheRatio() {
        AspectRatioLayout byWidth = new AspectRatioLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.hvo, "2.0").addAttribute(R.attr.lg1, "1").build());
        byWidth.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST));
        // With an exact width of 600, the height comes out as 600 / 2.0 = 300, within the limit of
        // 900.
        assertEquals(300, byWidth.getMeasuredHeight());

        AspectRatioLayout byHeight = new AspectRatioLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.hvo, "1.5").build());
        byHeight.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // With an exact height of 200, the width comes out as 200 × 1.5 = 300, within the limit of
        // 900.
        assertEquals(300, byHeight.getMeasuredWidth());
    }
}
