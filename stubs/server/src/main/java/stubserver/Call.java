package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the backend stand-in: one HTTP request as the handlers see it (normalised path, body,
 * form and JSON readers) and the replies they send.
 */
public final class Call {

    /** No HTML escaping: the client's error checks search the raw reply for texts such as ">=". */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final HttpExchange exchange;
    /** Without leading or trailing slash and with "//" folded: the client's sign-up path has a leading one. */
    final String path;
    final byte[] body;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        // Read raw: a request line "//oidc/signup" would otherwise parse as host "oidc".
        String target = exchange.getRequestURI().toString().split("\\?", 2)[0];
        this.path = target.replaceAll("/+", "/").replaceAll("^/|/$", "");
        this.body = exchange.getRequestBody().readAllBytes();
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** Base URL of this server as the client reached it, for links in replies. */
    public String origin() {
        return "http://" + header("Host") + "/";
    }

    /** An ordered map of the given keys and values, for JSON replies with a stable field order. */
    public static Map<String, Object> fields(Object... keysAndValues) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            fields.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return fields;
    }

    public JsonElement jsonBody() {
        try {
            return JsonParser.parseString(text());
        } catch (JsonParseException e) {
            throw Fail.api(400, "400", "Malformed JSON body");
        }
    }

    public JsonObject jsonObject() {
        JsonElement json = jsonBody();
        if (!json.isJsonObject()) {
            throw Fail.api(400, "400", "A JSON object is expected");
        }
        return json.getAsJsonObject();
    }

    /** Form fields of an x-www-form-urlencoded body. */
    public Map<String, String> form() {
        return decode(text());
    }

    public Map<String, String> query() {
        return decode(exchange.getRequestURI().getRawQuery());
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    public void json(int status, Object reply) throws IOException {
        send(status, "application/json; charset=UTF-8", reply instanceof String ? (String) reply : GSON.toJson(reply));
    }

    /** The REST envelope that the API client reads: {"result": ...}. */
    public void result(Object result) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.add("result", GSON.toJsonTree(result));
        json(200, envelope);
    }

    public void send(int status, String contentType, String text) throws IOException {
        send(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    public void send(int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A failed request: status plus the body that the client's error mapping reads. */
    public static final class Fail extends RuntimeException {
        final int status;
        final String body;

        Fail(int status, String body) {
            super(body);
            this.status = status;
            this.body = body;
        }

        /** {"errors":[{"code":..,"message":..}]}, the envelope the client's error mapper reads. */
        public static Fail api(int status, String code, String message) {
            return api(status, code, message, null);
        }

        /** oauthError also fills the OAuth-style "Error" key that the token error checks read. */
        public static Fail api(int status, String code, String message, String oauthError) {
            JsonObject reply = new JsonObject();
            if (oauthError != null) {
                reply.addProperty("Error", oauthError);
            }
            JsonObject error = new JsonObject();
            error.addProperty("code", code);
            error.addProperty("message", message);
            JsonArray errors = new JsonArray();
            errors.add(error);
            reply.add("errors", errors);
            return new Fail(status, GSON.toJson(reply));
        }
    }
}
