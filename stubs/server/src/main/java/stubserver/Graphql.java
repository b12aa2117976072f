package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the backend stand-in: the GraphQL endpoints (every path ending in "graphql", such as the
 * IAP endpoint that Foundation.iapLibConfig names). The app's BFF adapter sends no query text, only
 * {"operationName": .., "variables": {..}}, so requests are dispatched on the operation name; each
 * area registers its operations. The reply is {"data": {"<operationName>": ..}} or, for an
 * operation's own error, the same with "errors": [{message, errorType}].
 */
public final class Graphql implements BackendServer.Route {

    /** One operation; variables is never null. */
    public interface Operation {
        Object run(Call call, JsonObject variables) throws IOException;
    }

    /** An error that the operation reports in the GraphQL "errors" list (HTTP 200). */
    public static final class Error extends RuntimeException {
        final String type;

        public Error(String type, String message) {
            super(message);
            this.type = type;
        }
    }

    private final Map<String, Operation> operations = new ConcurrentHashMap<>();

    public void register(String operationName, Operation operation) {
        operations.put(operationName, operation);
    }

    @Override
    public void handle(Call call) throws IOException {
        JsonObject request = call.jsonObject();
        String name = request.has("operationName") ? request.get("operationName").getAsString() : null;
        Operation operation = name == null ? null : operations.get(name);
        if (operation == null) {
            JsonObject reply = new JsonObject();
            reply.add("errors", Call.GSON.toJsonTree(List.of(Call.fields("message", "Unknown operation " + name, "errorType", "ValidationError"))));
            call.json(400, reply);
            return;
        }
        JsonElement variables = request.get("variables");
        JsonObject data = new JsonObject();
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        try {
            Object result = operation.run(call, variables != null && variables.isJsonObject() ? variables.getAsJsonObject() : new JsonObject());
            data.add(name, Call.GSON.toJsonTree(result));
        } catch (Error e) {
            data.add(name, JsonNull.INSTANCE);
            reply.add("errors", Call.GSON.toJsonTree(List.of(Call.fields("message", e.getMessage(), "errorType", e.type))));
        }
        call.json(200, reply);
    }
}
