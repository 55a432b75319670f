package com.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MirrorTextViewTest {

    // The view is built on a context and, once measured, mirrors its text onto its delegate.
    @Test
    public void aMeasuredViewMirrorsItsTextOntoTheDelegate() {
        MirrorTextView view = new MirrorTextView(RuntimeEnvironment.getApplication()) {};
        view.delegate = new TextView(RuntimeEnvironment.getApplication());
        view.setText("level 3");

        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        assertEquals("level 3", view.delegate.getText().toString());
    }
}
