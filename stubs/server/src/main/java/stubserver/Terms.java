package stubserver;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the terms-of-service service. v1/tos/_/latest names the latest
 * document (tosDocumentId in the settings) with links to its two texts, served under tos/; the
 * signed-in user accepts it with POST v1/my/tos and reads what it accepted with GET. Until then
 * Accounts.member answers 403 with code "17", which the app's TosResolver acts on.
 */
final class Terms {

    private final BackendServer server;

    Terms(BackendServer server) {
        this.server = server;
        server.route("v1/tos/_/latest", call -> {
            server.checkClient(call);
            int id = latest();
            String base = call.origin() + "tos/" + id;
            call.result(List.of(Call.fields("tosDocumentId", id, "touurl", base + "/terms", "privacyurl", base + "/privacy")));
        });
        server.prefix("tos/", this::document);
        server.route("v1/my/tos", this::mine);
    }

    private int latest() {
        return server.settings.number("tosDocumentId");
    }

    private void document(Call call) throws IOException {
        String[] parts = call.path.split("/");
        if (parts.length != 3 || !parts[1].equals(String.valueOf(latest())) || !parts[2].matches("terms|privacy")) {
            throw Call.Fail.api(404, "404", "No such document");
        }
        String title = parts[2].equals("terms") ? "Terms of use" : "Privacy policy";
        call.send(200, "text/plain; charset=UTF-8", title + ", version " + parts[1] + ", of the local backend stand-in.");
    }

    private void mine(Call call) throws IOException {
        server.checkClient(call);
        Accounts.User user = server.accounts.user(call);
        if (call.method().equals("POST")) {
            JsonElement id = call.jsonObject().get("tosDocumentId");
            if (id == null || !id.isJsonPrimitive() || id.getAsInt() != latest()) {
                throw Call.Fail.api(400, "400", "Unknown terms document " + id);
            }
            user.acceptedTos = id.getAsInt();
            call.json(200, "{}");
        } else {
            call.result(user.acceptedTos == 0 ? List.of() : List.of(Map.of("tosDocumentId", user.acceptedTos)));
        }
    }
}
