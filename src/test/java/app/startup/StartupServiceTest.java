/*
 * Checks the application start. StartupManager and StartupInitializer both report themselves
 * initialized, and one second of main-looper time later the initializer sends its age-check
 * request. AppServerStandIn.RECEIVED records each request's path and query, so the test reads the
 * first entry added after its own starting point.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.torvelia.StartupInitializer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import app.AppServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class StartupServiceTest {

    // the application of this test starts afresh (an earlier test's start ran in this sandbox)
    @BeforeClass
    public static void freshStart() {
        // Both flags are static, so without this reset they would still hold true from the earlier
        // start and the assertions below would prove nothing.
        StartupManager.getManager().initialized = false;
        StartupInitializer.inited = false;
    }

    // The application's startup module (service table com.evsarix.ServiceProviders) calls back when its tasks are
    // done; the startup initializer then goes on: with no skip to the game, to the age check a second later.
    @Test
    public void theStartGoesOnToTheAgeCheckOnceTheStartupTasksAreDone() throws Exception {
        // By the time the test runs, the application's start has set both flags again.
        assertTrue(StartupManager.getManager().initialized);
        assertTrue(StartupInitializer.inited);
        try (AppServerStandIn server = new AppServerStandIn(exchange -> "{}")) {
            // Remembers how many requests were already recorded, so requests from before this
            // point are ignored.
            int before = AppServerStandIn.RECEIVED.size();
            // Advances the main looper's clock by one second, which runs the step the initializer
            // delayed.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The next recorded request carries the path and query of the age check, with appid 1.
            assertEquals("/agecheck?appid=1", AppServerStandIn.RECEIVED.get(before));
        }
    }
}
