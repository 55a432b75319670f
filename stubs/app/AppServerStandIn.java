package app;

import com.reyun.tracking.utils.az;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/*
 * A stand-in for the app's server (not rebuilt) on this machine. The program's start serves it on the address of
 * the app's "server" setting, answering each path from the request (ROUTES; an unknown path or a refused request
 * answers 404); a test serves it at a port chosen at run time with its own answer function, and the setting points
 * at it while it runs. Every request ("path?query") is kept in order in RECEIVED.
 */
public final class AppServerStandIn implements AutoCloseable {
    // a route's answer from the request; null, or an answer that can't be made from it (a JSON error), refuses it
    private interface Route {
        String answer(HttpExchange exchange) throws JSONException;
    }

    public static final List<String> RECEIVED = new CopyOnWriteArrayList<>();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final Set<String> redeemed = ConcurrentHashMap.newKeySet();
    private static final Map<String, Integer> reports = new ConcurrentHashMap<>();

    static {
        ROUTES.put("/cdkey", AppServerStandIn::cdkey);
        ROUTES.put("/notice", AppServerStandIn::notice);
        ROUTES.put("/config", AppServerStandIn::config);
        ROUTES.put("/report", AppServerStandIn::report);
        ROUTES.put("/update", AppServerStandIn::update);
        ROUTES.put("/agecheck", AppServerStandIn::agecheck);
        ROUTES.put("/remoteconfig", AppServerStandIn::remoteConfig);
    }

    private final HttpServer server;
    private final String appServer = az.PWOoJJYTApWonjGsBtE("", "");

    public AppServerStandIn(Function<HttpExchange, String> answer) throws IOException {
        this(new InetSocketAddress("127.0.0.1", 0), answer);
        az.ljxKpcWFUkSZcvc("server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private AppServerStandIn(InetSocketAddress address, Function<HttpExchange, String> answer) throws IOException {
        server = HttpServer.create(address, 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            RECEIVED.add(uri.getRawQuery() == null ? uri.getRawPath() : uri.getRawPath() + "?" + uri.getRawQuery());
            String answered = answer.apply(exchange);
            byte[] body = answered == null ? new byte[0] : answered.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answered == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    // The program's start: serves the routes on the address of the "server" setting.
    public static AppServerStandIn serve() throws IOException {
        URI address = URI.create(az.PWOoJJYTApWonjGsBtE("", ""));
        return new AppServerStandIn(new InetSocketAddress(address.getHost(), address.getPort()),
                exchange -> {
                    try {
                        return ROUTES.getOrDefault(exchange.getRequestURI().getPath(), e -> null).answer(exchange);
                    } catch (JSONException e) {
                        return null;
                    }
                });
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    // A gift code is good once: its token is the digest of the app id and the code; an empty or used code is refused.
    private static String cdkey(HttpExchange exchange) throws JSONException {
        Map<String, String> query = query(exchange);
        String key = query.getOrDefault("key", "");
        if (key.isEmpty() || !redeemed.add(key)) {
            return null;
        }
        String base = az.PWOoJJYTApWonjGsBtE("", "");
        return new JSONObject().put("serverUrl", base + "gift/" + key).put("fallbackUrl", base)
                .put("token", sha256(query.get("appid") + ":" + key)).put("open", "1").put("internal", "0")
                .put("noid", "0").toString();
    }

    // The notice config of the app's channel and region: a game or login notice; another kind is refused. The
    // stand-in holds no notices of its own.
    private static String notice(HttpExchange exchange) throws JSONException {
        Map<String, String> query = query(exchange);
        String kind = query.getOrDefault("kind", "");
        if (!kind.equals("game") && !kind.equals("login")) {
            return null;
        }
        return new JSONObject().put("kind", kind).put("channel", query.getOrDefault("channel", ""))
                .put("region", query.getOrDefault("region", "")).put("notices", new JSONArray()).toString();
    }

    // The age-check rules for the asking app at the server's time: minors play from 20:00 to 21:00 on Fridays,
    // Saturdays and Sundays; "minutes" is the play time left. A request with no app id is refused.
    private static String agecheck(HttpExchange exchange) throws JSONException {
        if (query(exchange).getOrDefault("appid", "").isEmpty()) {
            return null;
        }
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        boolean playDay = now.getDayOfWeek().compareTo(java.time.DayOfWeek.FRIDAY) >= 0;
        long minutes = playDay && now.getHour() == 20 ? 60 - now.getMinute() : 0;
        return new JSONObject().put("playable", minutes > 0).put("minutes", minutes).toString();
    }

    // A black-list or mail config names the key that it is for; an empty key is refused.
    private static String config(HttpExchange exchange) throws JSONException {
        Map<String, String> query = query(exchange);
        String key = query.getOrDefault("key", "");
        if (key.isEmpty()) {
            return null;
        }
        return new JSONObject().put("kind", query.getOrDefault("kind", "")).put("key", key)
                .put("channel", query.getOrDefault("channel", "")).put("region", query.getOrDefault("region", ""))
                .toString();
    }

    // A report is recorded and answered with how many of its kind came, and what it held; one that holds nothing
    // (no argument set, no app key) is refused.
    private static String report(HttpExchange exchange) throws JSONException {
        Map<String, String> query = query(exchange);
        String kind = query.getOrDefault("kind", "");
        JSONArray args = new JSONArray(query.getOrDefault("args", "[]"));
        boolean holds = !query.getOrDefault("appkey", "").isEmpty();
        for (int i = 0; i < args.length(); i++) {
            String arg = args.isNull(i) ? "" : args.getString(i);
            holds |= !arg.isEmpty() && !arg.equals("0") && !arg.equals("false");
        }
        if (kind.isEmpty() || !holds) {
            return null;
        }
        return new JSONObject().put("kind", kind).put("count", reports.merge(kind, 1, Integer::sum))
                .put("args", args).toString();
    }

    // Any version (numbers and dots) has an update: the next one, forced when the request says so ("state" 1, else
    // 2); a version that isn't one is refused.
    private static String update(HttpExchange exchange) throws JSONException {
        Map<String, String> query = query(exchange);
        String version = query.getOrDefault("version", "");
        if (!version.matches("[0-9]+(\\.[0-9]+)*")) {
            return null;
        }
        int dot = version.lastIndexOf('.') + 1;
        String next = version.substring(0, dot) + (Long.parseLong(version.substring(dot)) + 1);
        return new JSONObject().put("state", "1".equals(query.get("force")) ? "1" : "2").put("version", next)
                .put("description", version + " -> " + next).toString();
    }

    // The remote config of the asking app: status 0 and, as data, its app key (the digest of its id); a request with
    // no app id is refused.
    private static String remoteConfig(HttpExchange exchange) throws JSONException {
        String appid = query(exchange).getOrDefault("appid", "");
        if (appid.isEmpty()) {
            return null;
        }
        String data = new JSONObject().put("appid", appid).put("appkey", sha256("config:" + appid)).toString();
        return new JSONObject().put("status", 0).put("data", data).toString();
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        az.ljxKpcWFUkSZcvc("server", appServer);
        server.stop(0);
    }
}
