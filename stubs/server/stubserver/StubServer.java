/*
 * Stand-in for the app's servers (matchtips.example and api.example), which can't be had here.
 * A JDK HttpServer on 127.0.0.1 that the JVM's proxy setting sends the app's requests to, so the
 * URLs in the code stay as they are. It reads its records from the JSON files of a data folder on
 * every request: matches.json, videos.json, news.json, and images by name.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer {
    /** The sample data that ships with the stand-in. */
    public static final File SAMPLE_DATA = new File("stubs/server/data");

    private final HttpServer server;
    private final File dataDir;

    private StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (JSONException e) {
                send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    /** Starts a server on dataDir and points the JVM's http proxy at it. */
    public static StubServer start(File dataDir) throws IOException {
        StubServer stub = new StubServer(dataDir);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.server.getAddress().getPort()));
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        if (path.contains("/upload_images/")) {
            File image = new File(dataDir, path.substring(path.lastIndexOf('/') + 1));
            boolean found = image.isFile();
            send(exchange, found ? 200 : 404, found ? Files.readAllBytes(image.toPath()) : new byte[0]);
            return;
        }
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONArray data;
        String kind;
        if (path.endsWith("/app_match.php")) {
            String sport = formField(form, "match_type");
            kind = sport + " matches";
            data = new JSONArray();
            JSONArray matches = read("matches.json");
            for (int i = 0; i < matches.length(); i++) {
                JSONObject match = matches.getJSONObject(i);
                if (match.optString("match_type").equals(sport)) {
                    data.put(match);
                }
            }
        } else if (path.endsWith("/app_video.php")) {
            kind = "videos";
            data = read("videos.json");
        } else if (path.endsWith("/app_news.php")) {
            kind = "news";
            data = read("news.json");
        } else {
            send(exchange, 404, new byte[0]);
            return;
        }
        JSONObject answer = data.length() > 0
                ? new JSONObject().put("error", false).put("data", data)
                : new JSONObject().put("error", true).put("message", "No " + kind + " found");
        send(exchange, 200, new JSONObject().put("response", answer).toString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONArray read(String name) throws IOException, JSONException {
        return new JSONArray(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    /** The value of one field of an application/x-www-form-urlencoded body, or "" when absent. */
    private static String formField(String form, String name) {
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
