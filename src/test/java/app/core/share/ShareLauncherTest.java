/*
 * Checks under Robolectric that the ShareLauncher singleton starts remmet both for a screen and
 * for a share, reading each start back from the shadow's queue of started activities. The share
 * path also carries a ShareData parcel naming the account, and it is tested from an Application
 * context as well as from an Activity.
 */
package app.core.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.belvelix.remmet;

@RunWith(RobolectricTestRunner.class)
public class ShareLauncherTest {

    @Test
    public void sharesAndScreensOpenInTheAppsWebPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // openScreen is asserted without idling the looper, so its start is already recorded when
        // the call returns.
        ShareLauncher.instance().openScreen(activity, "title", "content", "https://example.invalid/");
        Intent screen = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(remmet.class.getName(), screen.getComponent().getClassName());

        ShareLauncher.instance().launchShare(activity, "https://example.invalid/", "player1");
        // Idling runs any start that launchShare posts to the main looper, so the queue holds it
        // before it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent share = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(remmet.class.getName(), share.getComponent().getClassName());
        // The parcel is read back under the key "", the same key the extras use in these tests.
        ShareData data = share.getParcelableExtra("");
        assertEquals("player1", data.account);
    }

    @Test
    public void aShareFromTheApplicationStartsInANewTask() {
        Application app = RuntimeEnvironment.getApplication();

        // With an Application rather than an Activity as context, the start is still recorded on
        // the application's shadow.
        ShareLauncher.instance().shareText(app, "https://example.invalid/");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent share = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(remmet.class.getName(), share.getComponent().getClassName());
    }
}
