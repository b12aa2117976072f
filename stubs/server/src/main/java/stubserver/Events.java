package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

/**
 * Part of the backend stand-in: the collectors the app sends to without the API client.
 * - log/log-event-v2-batch: the Rio events server; a JSON array of events, each with an
 *   event_type; 200 only when the whole batch is stored.
 * - logs/TOKEN: the log collector; the log worker posts lines (one a line) for its token.
 * - nms/mobile/1/registerAndroid.jssp: the marketing-campaign server's device registration; the
 *   first reply line is "Success", or "Error=2" for a missing parameter and "Error=1" for an
 *   integration key (mobileAppUuid) other than campaignIntegrationKey of the settings.
 * - r/?id=hMAILING,DESTINATION,TYPE: its click (2) and impression (1) tracking.
 * All is kept, readable at _stub/records/{rio,logs,registrations,tracking}.
 */
final class Events {

    private final BackendServer server;

    Events(BackendServer server) {
        this.server = server;
        server.route("log/log-event-v2-batch", this::rioBatch);
        server.prefix("logs/", this::logLines);
        server.route("nms/mobile/1/registerAndroid.jssp", this::register);
        server.route("r", this::track);
    }

    private void rioBatch(Call call) throws IOException {
        JsonElement batch = call.jsonBody();
        if (!batch.isJsonArray()) {
            throw Call.Fail.api(400, "400", "A JSON array of events is expected");
        }
        for (JsonElement event : batch.getAsJsonArray()) {
            if (!event.isJsonObject() || !event.getAsJsonObject().has("event_type")) {
                throw Call.Fail.api(400, "400", "Every event needs an event_type");
            }
        }
        batch.getAsJsonArray().forEach(event -> server.record("rio", event));
        call.json(200, Map.of("received", batch.getAsJsonArray().size()));
    }

    private void logLines(Call call) throws IOException {
        String token = call.path.substring("logs/".length());
        if (token.isEmpty() || token.contains("/")) {
            throw Call.Fail.api(404, "404", "Expected logs/TOKEN");
        }
        int count = 0;
        for (String line : call.text().split("\r?\n")) {
            if (!line.isBlank()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("token", token);
                entry.addProperty("line", line);
                server.record("logs", entry);
                count++;
            }
        }
        call.json(200, Map.of("received", count));
    }

    private void register(Call call) throws IOException {
        Map<String, String> form = call.form();
        String key = form.get("mobileAppUuid");
        String answer;
        if (key == null || key.isEmpty() || form.getOrDefault("registrationToken", "").isEmpty()) {
            answer = "Error=2";
        } else if (!key.equals(server.settings.get("campaignIntegrationKey"))) {
            answer = "Error=1";
        } else {
            server.record("registrations", Call.GSON.toJsonTree(form));
            answer = "Success";
        }
        call.send(200, "text/plain; charset=UTF-8", answer);
    }

    private void track(Call call) throws IOException {
        String[] id = call.query().getOrDefault("id", "").split(",");
        if (id.length != 3 || !id[0].matches("h[0-9a-fA-F]+") || !id[2].matches("[12]")) {
            throw Call.Fail.api(400, "400", "Expected id=hMAILING,DESTINATION,TYPE");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("mailingId", Long.parseLong(id[0].substring(1), 16));
        entry.addProperty("destinationId", id[1]);
        entry.addProperty("type", id[2].equals("2") ? "click" : "impression");
        server.record("tracking", entry);
        call.send(200, "text/plain; charset=UTF-8", "");
    }
}
