// Stand-in for the library's config server (app.adsdk.example, not reachable here): a small HTTP
// server on this machine that answers the two requests WeldeRoAd makes, from a JSON data file.
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The data file holds "apps" (key -> {"uaid", "paid"}) and "units" (unit id -> one entry
 * {"netType", "format", "id", "frequency"} per waterfall level).
 * GET /api/v1/init?aid=KEY answers the key's ids (404 for an unknown key);
 * GET /api/v1/unit?pid=ID&o=LEVEL answers that level's entry, or {"id": null} past the last level
 * and for an unknown unit.
 */
public final class ConfigServer {
    private final HttpServer server;
    private final JSONObject data;
    /** Unit requests served, for callers that count them. */
    public final AtomicInteger unitRequests = new AtomicInteger();
    /** Init requests served, for callers that count them. */
    public final AtomicInteger initRequests = new AtomicInteger();

    public ConfigServer(JSONObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v1/init", this::init);
        server.createContext("/api/v1/unit", this::unit);
    }

    /** Starts serving; port 0 picks a free one. */
    public static ConfigServer start(String dataFile, int port) throws IOException, JSONException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        ConfigServer configServer = new ConfigServer(new JSONObject(text), port);
        configServer.server.start();
        return configServer;
    }

    /** The address to give WeldeRoAd.setServerUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void init(HttpExchange exchange) throws IOException {
        try {
            initAnswer(exchange);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void unit(HttpExchange exchange) throws IOException {
        try {
            unitAnswer(exchange);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void initAnswer(HttpExchange exchange) throws IOException, JSONException {
        initRequests.incrementAndGet();
        JSONObject app = data.getJSONObject("apps").optJSONObject(query(exchange).get("aid"));
        if (app == null) {
            answer(exchange, 404, "{}");
        } else {
            answer(exchange, 200, new JSONObject().put("uaid", app.getString("uaid")).put("paid", app.getString("paid")).toString());
        }
    }

    private void unitAnswer(HttpExchange exchange) throws IOException, JSONException {
        unitRequests.incrementAndGet();
        Map<String, String> query = query(exchange);
        JSONArray levels = data.getJSONObject("units").optJSONArray(query.get("pid"));
        int level = Integer.parseInt(query.getOrDefault("o", "0"));
        if (levels == null || level < 0 || level >= levels.length()) {
            answer(exchange, 200, new JSONObject().put("id", JSONObject.NULL).toString());
        } else {
            answer(exchange, 200, levels.getJSONObject(level).toString());
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** java configserver.ConfigServer DATA_FILE PORT */
    public static void main(String[] args) throws IOException, JSONException {
        ConfigServer configServer = start(args[0], Integer.parseInt(args[1]));
        System.out.println("Config server stand-in at " + configServer.url());
    }
}
