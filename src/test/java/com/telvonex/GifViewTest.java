package com.telvonex;

import static org.junit.Assert.assertEquals;

import android.graphics.Movie;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GifViewTest.ShadowGif.class)
public class GifViewTest {

    // Robolectric decodes no gif: this movie is a 200 x 100 gif.
    @Implements(Movie.class)
    public static class ShadowGif {
        @Implementation
        protected int width() { return 200; }

        @Implementation
        protected int height() { return 100; }
    }

    // A 200 x 100 gif in a parent that allows 100 x 100 is shrunk to fit, not enlarged past the limit.
    @Test
    public void aGifWiderThanAllowedIsShrunkToFit() {
        GifView view = new GifView(RuntimeEnvironment.getApplication());
        view.movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));

        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));

        assertEquals(100, view.getMeasuredWidth());
    }
}
