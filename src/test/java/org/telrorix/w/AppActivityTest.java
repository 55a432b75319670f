/*
 * Exercises the game's host activity under Robolectric: where ad views are placed in its content
 * frame, the flag getters it exposes, deep-link parameters handed to the CyveVia singleton, and
 * the forwarding of EventBus events to the game engine. Each test gets its own controller from the
 * field initialiser, and tearDown destroys it.
 */
package org.telrorix.w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import ads.banner.ArgsHolder;
import ads.banner.CyveVia;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Built in a field initialiser, so every test starts with an activity that is already created,
     * started and resumed.
     */
    private final ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void startsAndPlacesAdViewAtBottomCentre() {
        AppActivity activity = controller.get();
        View ad = new View(activity);

        activity.addADView(ad, "banner");

        ViewGroup content = activity.findViewById(android.R.id.content);
        // Being the last child of android.R.id.content shows that the ad was added above the
        // game's own views.
        assertSame(ad, content.getChildAt(content.getChildCount() - 1));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        // A MATCH_PARENT width with bottom and centre-horizontal gravity lays the ad across the
        // bottom edge of the screen.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
    }

    @Test
    public void flagsFollowTheGameManagersChannelAndProjectId() {
        AppActivity activity = controller.get();
        // the game manager maps a channel that holds a hidden name ("" here) to another hidden name: ""
        assertEquals("", activity.getChannel());
        assertEquals("10001", activity.getPrjid());
        // Every boolean flag reports false for this configuration, and ForceHideRVBtn is static
        // and returns its value as a string.
        assertEquals(false, activity.ISVIVO());
        assertEquals(false, activity.ISOPPO());
        assertEquals(false, activity.GETDRIVINGAD());
        assertEquals(false, activity.GetEmialState());
        assertEquals(false, activity.ISTEST());
        assertEquals("false", AppActivity.ForceHideRVBtn());
    }

    @Test
    public void aDeepLinksQueryParametersReachTheGameManager() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)
                .setData(Uri.parse("kxts://open?from=link&level=3"));

        // The link is delivered when the activity is created, so the query must be parsed during
        // setup: from=link maps from to "link" and level=3 maps level to the string "3".
        ActivityController<AppActivity> linked = Robolectric.buildActivity(AppActivity.class, link).setup();
        assertEquals("link", CyveVia.getInstance().getDeeplinkParams().get("from"));
        assertEquals("3", CyveVia.getInstance().getDeeplinkParams().get("level"));
        // Destroyed here because tearDown only destroys the field's controller.
        linked.destroy();
    }

    @Test
    public void handsTheGameManagersEventsToUnity() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Standard output is swapped to capture what the activity prints, and the finally block
        // restores it so that a throwing post cannot leave later tests writing into the buffer.
        System.setOut(new PrintStream(out, true));
        try {
            // Posts code 28 with the argument "3" on the default bus, which delivers it to every
            // subscribed activity.
            EventBus.getDefault().post(new ArgsHolder(28, "3"));
        } finally {
            System.setOut(stdout);
        }
        // each host activity still open in this sandbox hands it on
        String[] lines = out.toString().trim().split("\n");
        // Only the content of the lines is checked, not how many there are: each must carry code
        // 28 as JSON with args as a string array.
        for (String line : lines) {
            assertEquals("Unity <- GameManager.OnNativeEvent({\"code\":28,\"args\":[\"3\"]})", line);
        }
    }
}
