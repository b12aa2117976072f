package stubserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Backend stand-in: one local HTTP server that replaces the app's backend services (API server,
 * config server, events and log collectors, marketing-campaign server). It listens on localhost
 * only, keeps its state in memory, and reads its settings from stubs/backend.properties.
 * Each area registers its paths here; see Accounts, Terms, Purchases, ConfigFiles, Events, Graphql,
 * Maths, Reviews and Recognition.
 */
public final class BackendServer {

    /** Handles one request; throws Call.Fail for an error reply. */
    public interface Route {
        void handle(Call call) throws IOException;
    }

    final Settings settings;
    final Accounts accounts;
    final Purchases purchases;
    final Graphql graphql = new Graphql();
    private final Map<String, Route> exact = new ConcurrentHashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();
    private final Map<String, List<JsonElement>> records = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final ExecutorService threads = Executors.newCachedThreadPool();

    private BackendServer(Settings settings, int port) throws IOException {
        this.settings = settings;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(threads);
        accounts = new Accounts(this);
        new Terms(this);
        purchases = new Purchases(this);
        new ConfigFiles(this);
        new Events(this);
        new Reviews(this, new Maths(this));
        new Recognition(this);
        new WebPages(this);
        prefix("_stub/records/", call -> call.json(200, records(call.path.substring("_stub/records/".length()))));
    }

    /** Starts with the settings file that run.sh names. */
    public static void main(String[] args) throws IOException {
        Settings settings = Settings.load(Path.of(args[0]));
        new BackendServer(settings, settings.number("port")).http.start();
        System.out.println("Backend stand-in listening on http://localhost:" + settings.number("port") + "/");
    }

    /** Registers an exact path, written without leading slash. */
    public void route(String path, Route route) {
        exact.put(path, route);
    }

    /** Registers every path that starts with prefix. */
    public void prefix(String prefix, Route route) {
        prefixes.put(prefix, route);
    }

    /** Keeps what a client sent, under a kind ("rio", "logs", ...); readable at _stub/records/KIND. */
    public void record(String kind, JsonElement entry) {
        records.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>()).add(entry);
    }

    public List<JsonElement> records(String kind) {
        return new ArrayList<>(records.getOrDefault(kind, List.of()));
    }

    /**
     * Whose call it is, for what the maths operations keep: the signed-in user of a non-empty
     * access_token header (401 when that token is unknown or expired), else the device of the
     * X-PELNENIX-DEVICEID header, else one shared anonymous owner.
     */
    String owner(Call call) {
        Accounts.User user = signedIn(call);
        if (user != null) {
            return "user:" + user.uuid;
        }
        String device = call.header("X-PELNENIX-DEVICEID");
        return device != null && !device.isBlank() ? "device:" + device : "anonymous";
    }

    /** The user of a non-empty access_token header (401 when it is unknown or expired), else null. */
    Accounts.User signedIn(Call call) {
        String token = call.header("access_token");
        return token == null || token.isBlank() ? null : accounts.user(call);
    }

    /**
     * The API client sends "Authorization: Basic base64(publicKey:privateKey)" with the keys that
     * the config-lib gives the app; only the settings' pair is let through.
     */
    public void checkClient(Call call) {
        String pair = settings.get("pelnenixPublicKey") + ":" + settings.get("pelnenixPrivateKey");
        String expected = "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8));
        String sent = call.header("Authorization");
        if (sent == null || !expected.equals(sent.trim())) {
            throw Call.Fail.api(401, "401", "Invalid client credentials");
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try (exchange) {
            Call call = new Call(exchange);
            try {
                route(call).handle(call);
            } catch (Call.Fail fail) {
                call.json(fail.status, fail.body);
            } catch (RuntimeException e) {
                e.printStackTrace();
                call.json(500, Call.Fail.api(500, "500", String.valueOf(e)).body);
            }
        }
    }

    private Route route(Call call) {
        Route route = exact.get(call.path);
        if (route != null) {
            return route;
        }
        for (Map.Entry<String, Route> entry : prefixes.entrySet()) {
            if (call.path.startsWith(entry.getKey())) {
                return entry.getValue();
            }
        }
        if (call.path.endsWith("graphql")) {
            return graphql;
        }
        return c -> {
            throw Call.Fail.api(404, "404", "No such path: /" + c.path);
        };
    }
}
