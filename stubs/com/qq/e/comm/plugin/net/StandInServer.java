// Stand-in for the GDT ad, report and config servers (not rebuilt): a small HTTP server on 127.0.0.1,
// on a port chosen at run time. GET /<name> answers the file <name> of its folder, or 204 when there
// is none (a report or tracking hit); every request path is kept in order.
package com.qq.e.comm.plugin.net;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInServer {
    private final HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public StandInServer(final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(query == null ? path : path + "?" + query);
            File file = new File(folder, path.substring(1));
            if (path.length() > 1 && file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(204, -1);
            }
            exchange.close();
        });
        server.start();
    }

    /** The address of name on this server, e.g. http://127.0.0.1:40123/name. */
    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    public List<String> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }
}
