/*
 * Checks the full-screen native ad that AdActivity shows. The test builds a request and its video
 * item, gives the item a plain View as its ad view, and registers both by the request's id in
 * AdManager2 and NativeAdProxy. It then opens AdActivity with that id and checks the view's place
 * and the countdown. Finally it moves the looper clock 15 s and clicks close.
 */
package com.welrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import ad.nativeproxy.AdManager2;
import ad.nativeproxy.AdRequest;
import ad.nativeproxy.NativeAdProxy;
import app.ads.platform.nativead.VideoAdItem;

// The full-screen native ad as the native ad controller opens it: the ad's view in its container, a countdown, and
// the close button after 15 s that closes the ad's request and the screen.
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    @Test
    public void showsTheAdThenClosesItAfterTheCountdown() {
        AdRequest request = new AdRequest(new HashMap<>());
        // Registered before the activity opens, so that its lookup by id finds the request.
        AdManager2.getInstance().addRequest(request);
        VideoAdItem item = new VideoAdItem(RuntimeEnvironment.getApplication(), request);
        View adView = new View(RuntimeEnvironment.getApplication());
        item.setAdView(adView);
        NativeAdProxy.getInstance().putNativeData(request.getId(), item);

        // the index's extra key is a hidden string: ""
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class).putExtra("", request.getId());
        // Only create runs, so the countdown has not moved yet.
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class, intent).create();
        AdActivity activity = controller.get();
        assertSame(adView, ((LinearLayout) activity.findViewById(com.zf.kxts.vivo.R.id.sw)).getChildAt(0));
        assertEquals(View.VISIBLE, activity.countdownView.getVisibility());
        assertTrue(activity.closeButton.getVisibility() != View.VISIBLE);

        // Moves the looper clock 15 s forward and runs the countdown's delayed posts without any
        // real waiting.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.closeButton.getVisibility());
        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
        // Closing marks the request STATUS_CLOSED.
        assertEquals(AdRequest.STATUS_CLOSED, request.getStatus());
    }
}
