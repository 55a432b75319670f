/*
 * Checks the network side of CyveVia's init, which runs when AppActivity is built. The test server
 * records each request as "METHOD URI". It answers a GET with "{}" and gives null to anything
 * else. setUp clears the static flags that otherwise let the init run only once per sandbox, and
 * only then builds the activity. The tests then wait for the requests that the init makes in the
 * background.
 */
package ads.sdk.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.telrorix.w.AppActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.banner.CyveVia;
import app.AppServerStandIn;
import app.sdk.config.AppPaths;

// The game manager's init ("report and init", at the host activity's start) against the app's server stand-in.
@RunWith(RobolectricTestRunner.class)
public class SdkBootstrapTest {
    /**
     * The server's handler thread appends while the test thread reads, so a copy-on-write list is
     * used.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private AppServerStandIn server;
    private ActivityController<AppActivity> controller;

    @Before
    public void setUp() throws Exception {
        // the init of this test runs afresh (an earlier test's ran in this sandbox)
        CyveVia.getInstance().isInit = false;
        // The static started flag in SdkBootstrap is private, so reflection resets it; if it
        // stayed true, the activity's start would skip the bootstrap.
        Field started = SdkBootstrap.class.getDeclaredField("started");
        started.setAccessible(true);
        started.set(null, false);
        AppPaths.instance = null;
        server = new AppServerStandIn(exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // a config for a fetch; the sync's address is one that the server doesn't know
            return "GET".equals(exchange.getRequestMethod()) ? "{}" : null;
        });
        // Built last, once the server is listening, because building the activity starts the
        // requests.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.close();
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds in all, and then asserts with the full
     * request list as the message.
     */
    private void awaitRequest(String request) throws InterruptedException {
        for (int i = 0; i < 100 && !requests.contains(request); i++) {
            Thread.sleep(50);
        }
        assertTrue(requests.toString(), requests.contains(request));
    }

    // The local overrides file's name is a hidden string: the app's external files folder itself, which can't be
    // read as one, so no override is taken.
    @Test
    public void theInitReadsTheLocalOverrides() {
        assertEquals(-1, AppPaths.instance.getMode());
    }

    // The remote config's module names its address on the app's server; the answer's keys are hidden strings, so
    // its data is read as none and the reports start without it.
    @Test
    public void theInitFetchesTheRemoteConfigThatItsModuleNames() throws InterruptedException {
        awaitRequest("GET /remoteconfig?appid=1");
    }

    // The config sync posts the app's ids (the query's names are hidden strings) to the app's server.
    @Test
    public void theInitSyncsTheConfigWithTheAppsServer() throws InterruptedException {
        // The path holds the appid "1" and the prjid "10001", the same ids that getAppid and
        // getPrjid give in the CyveVia test.
        awaitRequest("POST /1vivo10001");
    }
}
