package app.net.report;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ads.sdk.runtime.AdSdkManager;
import ads.sdk.runtime.ByteStringDecoderA;
import app.config.loader.DomConfig;

@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {

    // The upload address is read from the SDK config under a hidden key ("" with the stand-in decoders).
    @Test
    public void postsTheQueuedLogToTheConfiguredServer() throws Exception {
        LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes()));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            DomConfig config = new DomConfig();
            config.values.put("", "http://127.0.0.1:" + server.getAddress().getPort() + "/log");
            AdSdkManager.obtain().setConfig(ByteStringDecoderA.PRIMARY, config);

            LogUploader.sharedInstance().enqueue("level=3");

            assertEquals("level=3", received.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }
}
