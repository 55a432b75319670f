/*
 * Follows one game report from CyveVia.gameSystemBind through AdSdkManager to LogUploader.
 * AppServerStandIn records every request's path and body into a queue. The SDK config gets an
 * upload address ending in "log", and the test waits for a request on that path. The finally block
 * clears the config and the uploader's cache, because both outlive the test.
 */
package app.net.report;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telrorix.w.AppActivity;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ads.banner.CyveVia;
import ads.sdk.runtime.AdSdkManager;
import ads.sdk.runtime.ByteStringDecoderA;
import app.AppServerStandIn;
import app.config.loader.DomConfig;

@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {

    // The game's report goes to the app's server through the SDK core, whose log of it goes up to the upload address
    // of the SDK config (read under a hidden key: "" here, which the test's config fills; without it the built-in
    // address is hidden and the upload ends there).
    @Test
    public void theCoresLogGoesUpToTheSdkConfigsAddress() throws Exception {
        // Starts the game activity, which sets up the SDK core that the report passes through.
        Robolectric.buildActivity(AppActivity.class).setup();
        // The server handler runs on its own thread, so a blocking queue hands each request over
        // to the test thread safely.
        LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
        DomConfig config = new DomConfig();
        try (AppServerStandIn server = new AppServerStandIn(exchange -> {
            try {
                // Each entry reads as path, a space, then body, for example "/log AdSdkManager
                // report 200".
                received.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes()));
            } catch (java.io.IOException e) {
                // The handler lambda cannot throw a checked IOException, so it is wrapped in an
                // unchecked exception.
                throw new IllegalStateException(e);
            }
            // Every request gets an empty body back.
            return "";
        })) {
            // The upload address is the value returned by az.PWOoJJYTApWonjGsBtE with "log"
            // appended, which gives the "/log" path that the loop below waits for.
            config.values.put("", com.reyun.tracking.utils.az.PWOoJJYTApWonjGsBtE("", "") + "log");
            // Installs this config in the PRIMARY slot, where the core reads it.
            AdSdkManager.obtain().setConfig(ByteStringDecoderA.PRIMARY, config);
            // Starts the run with an empty cached response on the shared uploader.
            LogUploader.sharedInstance().cachedResponse = "";

            // Binding a player makes the game send the report that the core then logs.
            CyveVia.getInstance().gameSystemBind("wx", "player-1", "name", "token", "", 1);

            String log;
            // Skips requests on other paths, such as the report itself. A poll that waits 10 s
            // with nothing arriving returns null, which ends the loop and fails the assertion.
            do {
                log = received.poll(10, TimeUnit.SECONDS);
            } while (log != null && !log.startsWith("/log "));
            assertEquals("/log AdSdkManager report 200", log);
        } finally {
            // Clears the values so no later test sends uploads to this address.
            config.values.clear();
            LogUploader.sharedInstance().cachedResponse = "";
        }
    }
}
