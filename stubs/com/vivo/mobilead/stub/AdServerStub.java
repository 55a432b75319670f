package com.vivo.mobilead.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the vivo ad server (not rebuilt): a small HTTP server on 127.0.0.1 at a port chosen when it
 * starts. Its address is the setting "vivo.ad.server" (see ApiUrls). Every answer is computed from the request:
 * POST /adList answers one ad whose id is a hash of the request body; POST /config answers a config that counts
 * the request's parameters; anything else is 404. It keeps the requests it read.
 */
public final class AdServerStub implements AutoCloseable {
    /** One request as the server read it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String body;

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }
    }

    private final ServerSocket socket;
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    private AdServerStub() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "ad-server-stub");
        accept.setDaemon(true);
        accept.start();
    }

    public static AdServerStub start() throws IOException {
        return new AdServerStub();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public List<Request> requests() {
        return requests;
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                final Socket client = socket.accept();
                Thread t = new Thread(() -> serve(client));
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            String requestLine = readLine(in);
            if (requestLine == null) {
                return;
            }
            String[] parts = requestLine.split(" ");
            int length = 0;
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            byte[] body = new byte[length];
            for (int read = 0; read < length; ) {
                int n = in.read(body, read, length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String path = parts.length > 1 ? parts[1] : "/";
            String bodyText = new String(body, StandardCharsets.UTF_8);
            requests.add(new Request(parts[0], path, bodyText));
            answer(c.getOutputStream(), parts[0], path, bodyText);
        } catch (Exception ignored) {
        }
    }

    private static void answer(OutputStream out, String method, String path, String body) throws Exception {
        int q = path.indexOf('?');
        String route = q < 0 ? path : path.substring(0, q);
        if ("POST".equals(method) && route.equals("/adList")) {
            String adId = hex(MessageDigest.getInstance("SHA-1").digest(body.getBytes(StandardCharsets.UTF_8))).substring(0, 12);
            send(out, 200, "application/json", ("{\"code\":1,\"msg\":\"ok\",\"ads\":[{\"adId\":\"" + adId + "\"}]}").getBytes(StandardCharsets.UTF_8));
        } else if ("POST".equals(method) && route.equals("/config")) {
            int params = body.isEmpty() ? 0 : body.split("&").length;
            send(out, 200, "application/json", ("{\"code\":1,\"msg\":\"ok\",\"config\":{\"params\":" + params + "}}").getBytes(StandardCharsets.UTF_8));
        } else {
            send(out, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(OutputStream out, int code, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return b == -1 && line.size() == 0 ? null : line.toString("US-ASCII");
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
