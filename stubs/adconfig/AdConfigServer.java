/*
 * A local HTTP server on the loopback address. At start it reads the games array from a JSON data
 * file, then answers POST requests to /buys/getAdConfig. The form fields gameId and channelId pick
 * the matching game's adConfig, which is returned under data.adConfig with code 200. Wrong paths,
 * other methods and unknown or missing ids get a JSON error with status 404 or 405, and any JSON
 * or runtime error gets 500. Port 0 binds a free port, which getPort and url then report.
 */
package adconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the remote ad-config server, written for this project: a local HTTP server on
 * 127.0.0.1 answering POST /buys/getAdConfig from its own data file (adconfig.json).
 */
public class AdConfigServer {

    private static final String PATH = "/buys/getAdConfig";

    private final int port;
    private final Path dataFile;
    private HttpServer server;
    private JSONArray games;

    public AdConfigServer(int port, Path dataFile) {
        this.port = port;
        this.dataFile = dataFile;
    }

    /** Reads the data file and starts listening. */
    public void start() {
        try {
            String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
            games = new JSONObject(text).getJSONArray("games");
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad data file " + dataFile, e);
        }
        server.createContext(PATH, this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The bound port once started, else the port given to the constructor. */
    public int getPort() {
        return server != null ? server.getAddress().getPort() : port;
    }

    public String url() {
        return "http://127.0.0.1:" + getPort() + PATH;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!PATH.equals(exchange.getRequestURI().getPath())) {
                reply(exchange, 404, error(404, "not found"));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Allow", "POST");
                reply(exchange, 405, error(405, "method not allowed"));
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = parseForm(body);
            String gameId = form.get("gameId");
            String channelId = form.get("channelId");
            JSONObject adConfig = find(gameId, channelId);
            if (adConfig == null) {
                reply(exchange, 404, error(404, "no ad config for gameId=" + gameId + ", channelId=" + channelId));
                return;
            }
            JSONObject answer = new JSONObject();
            answer.put("code", 200);
            answer.put("msg", "ok");
            answer.put("data", new JSONObject().put("adConfig", adConfig));
            reply(exchange, 200, answer.toString());
        } catch (JSONException | RuntimeException e) {
            reply(exchange, 500, "{\"code\":500,\"msg\":\"server error\"}");
        } finally {
            exchange.close();
        }
    }

    private JSONObject find(String gameId, String channelId) throws JSONException {
        if (gameId == null || channelId == null) {
            return null;
        }
        for (int i = 0; i < games.length(); i++) {
            JSONObject game = games.getJSONObject(i);
            if (gameId.equals(game.optString("gameId")) && channelId.equals(game.optString("channelId"))) {
                return game.getJSONObject("adConfig");
            }
        }
        return null;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String error(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Optional arguments: port (default 8089) and data file (default stubs/adconfig/adconfig.json). */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/adconfig/adconfig.json");
        AdConfigServer server = new AdConfigServer(port, data);
        server.start();
        System.out.println(server.url());
    }
}
