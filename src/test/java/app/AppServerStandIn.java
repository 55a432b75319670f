package app;

import com.reyun.tracking.utils.az;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.Function;

/*
 * A stand-in for the app's server on this machine, at a port chosen at run time: the app's "server" setting points
 * at it while it runs; each request is answered 200 with what the answer function computes from it.
 */
public final class AppServerStandIn implements AutoCloseable {
    private final HttpServer server;
    private final String appServer = az.PWOoJJYTApWonjGsBtE("", "");

    public AppServerStandIn(Function<HttpExchange, String> answer) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = answer.apply(exchange).getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        az.ljxKpcWFUkSZcvc("server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @Override
    public void close() {
        az.ljxKpcWFUkSZcvc("server", appServer);
        server.stop(0);
    }
}
