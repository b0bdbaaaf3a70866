/*
 * Stand-in for the retailer app's REST backend (not the real server): a small HTTP server on
 * loopback, with the same AES envelope as the app's EncryptionInterceptor/DecryptionInterceptor,
 * its state in memory, seeded from seed.json. Tests start it in-process on a free port; `main`
 * runs it alone (port from -Dbackend.port, default 8080).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Backend {

    /**
     * What a route gets: the path's {params}, the decrypted JSON body (or a multipart form's parts:
     * a text part's value, a file part's file name) and the caller's token.
     */
    public record Request(String method, Map<String, String> params, JsonObject body, String token) {
        public String str(String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? params.get(name) : value.getAsString();
        }
    }

    /**
     * What a route answers: an HTTP code and a JSON object whose object/array "data" is encrypted,
     * or (for files) bytes of a content type.
     */
    public record Reply(int code, JsonObject json, byte[] bytes, String contentType) {
        public Reply(int code, JsonObject json) {
            this(code, json, null, null);
        }
    }

    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    private static final byte[] KEY = "12345678901234567890123456789012".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "1234567890123456".getBytes(StandardCharsets.UTF_8);

    /** The in-memory state, seeded from seed.json; routes read and change it, tests may too. */
    public final JsonObject state;
    private final HttpServer server;
    private final List<String[]> patterns = new ArrayList<>();
    private final Map<String, Route> routes = new HashMap<>();
    /** The registered method-and-path shapes ({params} unnamed), to refuse a second registration. */
    private final Set<String> shapes = new HashSet<>();

    public Backend(int port, Path seed) throws IOException {
        state = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        Routes.register(this);
    }

    /** The base URL the app uses: http://127.0.0.1:port/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Backend start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Registers a route such as "GET api/RetailerAppDet/{id}". A second route for the same method
     * and path (whatever its {param} names) is refused: only one of them could ever answer.
     */
    public void on(String methodAndPath, Route route) {
        if (!shapes.add(methodAndPath.replaceAll("\\{[^}]*}", "{}"))) {
            throw new IllegalStateException("Route registered twice: " + methodAndPath);
        }
        patterns.add(methodAndPath.split("[ /]"));
        routes.put(methodAndPath, route);
    }

    public static Reply ok(JsonObject json) {
        return new Reply(200, json);
    }

    public static Reply fail(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", false);
        json.addProperty("message", message);
        json.addProperty("msg", message);
        return new Reply(code, json);
    }

    public static Reply file(byte[] bytes, String contentType) {
        return new Reply(200, null, bytes, contentType);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Exception e) {
            reply = fail(500, String.valueOf(e.getMessage()));
        }
        byte[] bytes = reply.bytes();
        if (bytes == null) {
            JsonObject json = reply.json().deepCopy();
            JsonElement data = json.get("data");
            if (data != null && (data.isJsonObject() || data.isJsonArray())) {
                json.addProperty("data", aes(Cipher.ENCRYPT_MODE, data.toString()));
            }
            bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType() != null ? reply.contentType() : "application/json");
        exchange.sendResponseHeaders(reply.code(), bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        for (String[] pattern : patterns) {
            Map<String, String> params = match(pattern, exchange.getRequestMethod(), path);
            if (params != null) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
                Request request = new Request(exchange.getRequestMethod(), params, body(exchange), token);
                String route = String.join(" ", pattern[0], String.join("/", List.of(pattern).subList(1, pattern.length)));
                if (!Routes.OPEN.contains(route) && !state.getAsJsonObject("sessions").has(token)) {
                    return fail(401, "Session expired");
                }
                return routes.get(route).handle(request);
            }
        }
        return fail(404, "No route for " + exchange.getRequestURI().getPath());
    }

    private static Map<String, String> match(String[] pattern, String method, String[] path) {
        if (!pattern[0].equals(method) || pattern.length - 1 != path.length) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < path.length; i++) {
            String part = pattern[i + 1];
            if (part.startsWith("{")) {
                params.put(part.substring(1, part.length() - 1), path[i]);
            } else if (!part.equals(path[i])) {
                return null;
            }
        }
        return params;
    }

    /**
     * A JSON body, plain or as the app's {"data": base64(AES(json))}; none reads as {}. A
     * multipart/form-data body reads as its fields (CustomerRoutes.multipart).
     */
    private static JsonObject body(HttpExchange exchange) throws Exception {
        try (InputStream in = exchange.getRequestBody()) {
            byte[] bytes = in.readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                return CustomerRoutes.multipart(type, bytes);
            }
            String text = new String(bytes, StandardCharsets.UTF_8).trim();
            if (!text.startsWith("{")) {
                return new JsonObject();
            }
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            if (json.size() == 1 && json.has("data") && json.get("data").isJsonPrimitive()) {
                String plain = aes(Cipher.DECRYPT_MODE, json.get("data").getAsString()).trim();
                return plain.isEmpty() ? new JsonObject() : JsonParser.parseString(plain).getAsJsonObject();
            }
            return json;
        }
    }

    static String aes(int mode, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad envelope", e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("backend.port", 8080);
        Backend backend = new Backend(port, Path.of(System.getProperty("backend.seed", "stubs/backend/seed.json"))).start();
        System.out.println("Backend stand-in listening on " + backend.url());
    }
}
