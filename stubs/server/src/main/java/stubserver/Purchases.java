package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the backend stand-in: the purchase and access services. GraphQL purchasingOptions lists
 * the products of the settings (iapProducts); completePurchase checks the store purchase that the
 * signed-in user sends and records it; v1/access/_/details grants the offer of the settings
 * (iapOffer) only to a user with a purchase that this server completed. Nobody has access otherwise.
 */
final class Purchases {

    private record Purchase(String userUuid, String productId, String orderKey) {
    }

    private final BackendServer server;
    /** By store purchase token. */
    private final Map<String, Purchase> purchases = new ConcurrentHashMap<>();

    Purchases(BackendServer server) {
        this.server = server;
        server.graphql.register("purchasingOptions", (call, variables) -> {
            server.checkClient(call);
            JsonElement currency = variables.get("currency");
            if (currency == null || !currency.getAsString().matches("[A-Z]{3}")) {
                throw new Graphql.Error("BadRequest", "currency must be an ISO 4217 code");
            }
            List<Map<String, String>> options = new ArrayList<>();
            for (String product : server.settings.list("iapProducts")) {
                options.add(Map.of("inAppProductId", product));
            }
            return Map.of("productOptions", options);
        });
        server.graphql.register("completePurchase", this::complete);
        server.route("v1/access/_/details", this::accessDetails);
    }

    private Object complete(Call call, JsonObject variables) {
        server.checkClient(call);
        Accounts.User user = server.accounts.member(call);
        JsonObject input = variables.has("purchaseInput") ? variables.getAsJsonObject("purchaseInput") : new JsonObject();
        String product = input.has("inAppProductId") ? input.get("inAppProductId").getAsString() : "";
        if (!server.settings.list("iapProducts").contains(product)) {
            throw new Graphql.Error("BadRequest", "Unknown product " + product);
        }
        JsonObject store;
        try {
            store = JsonParser.parseString(input.has("purchasePayload") ? input.get("purchasePayload").getAsString() : "").getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new Graphql.Error("BadRequest", "purchasePayload is not a store purchase");
        }
        String token = store.has("purchaseToken") ? store.get("purchaseToken").getAsString() : "";
        if (token.isEmpty() || !store.has("productId") || !product.equals(store.get("productId").getAsString())) {
            throw new Graphql.Error("BadRequest", "purchasePayload does not match " + product);
        }
        Purchase purchase = purchases.computeIfAbsent(token, t -> new Purchase(user.uuid, product, UUID.randomUUID().toString()));
        if (!purchase.userUuid.equals(user.uuid)) {
            throw new Graphql.Error("Forbidden", "This purchase belongs to another account");
        }
        server.record("purchases", Call.GSON.toJsonTree(purchase));
        return Map.of("orderKey", purchase.orderKey);
    }

    /** Whether the user has a purchase that this server completed: the access rule of every paid feature. */
    boolean paid(Accounts.User user) {
        return user != null && purchases.values().stream().anyMatch(p -> p.userUuid.equals(user.uuid));
    }

    private void accessDetails(Call call) throws java.io.IOException {
        server.checkClient(call);
        Accounts.User user = server.accounts.member(call);
        JsonObject request = call.jsonObject();
        if (!request.has("client") || !server.settings.get("subscriberClientId").equals(request.get("client").getAsString())) {
            throw Call.Fail.api(400, "400", "Unknown subscriber client");
        }
        String offer = server.settings.get("iapOffer");
        List<String> asked = new ArrayList<>();
        if (request.has("offers") && request.get("offers").isJsonArray()) {
            request.getAsJsonArray("offers").forEach(o -> asked.add(o.getAsString()));
        }
        boolean paid = paid(user);
        List<Map<String, Object>> access = new ArrayList<>();
        if (paid && (asked.isEmpty() || asked.contains(offer))) {
            access.add(Call.fields("offer", offer, "hasAccess", true, "accessCriteria", "purchase"));
        }
        call.result(Map.of("accessInfo", access));
    }
}
