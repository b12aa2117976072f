package stubserver;

import com.google.gson.JsonArray;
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
 * Part of the backend stand-in: the reviews of solutions (math-mobile-bff/graphql). The reasons of
 * a dislike come from the settings (reviewReasons, numbered from 1; the one titled "Other" takes
 * a free text); getReview, saveReview and updateReview keep one review per solution and owner
 * (Maths hands out the solution ids). A request that breaks these rules gets {"error", "message"}.
 */
final class Reviews {

    private static final String ENTITY_TYPE = "MATH_SOLUTION";

    record Review(String id, String entityType, String entityId, String reviewReason, String reviewType, String reviewValue) {
    }

    private final BackendServer server;
    private final Maths maths;
    /** By owner and solution id. */
    private final Map<String, Review> reviews = new ConcurrentHashMap<>();

    Reviews(BackendServer server, Maths maths) {
        this.server = server;
        this.maths = maths;
        server.graphql.register("getReviewReasons", (call, vars) -> {
            server.checkClient(call);
            server.owner(call);
            if (!ENTITY_TYPE.equals(Maths.text(vars, "entityType"))) {
                throw new Graphql.Error("BadRequest", "Reasons are kept for " + ENTITY_TYPE + " only");
            }
            List<Object> reasons = new ArrayList<>();
            List<String> titles = server.settings.list("reviewReasons");
            for (int i = 0; i < titles.size(); i++) {
                reasons.add(Map.of("id", String.valueOf(i + 1), "title", titles.get(i)));
            }
            return Map.of("reasons", reasons);
        });
        server.graphql.register("getReview", (call, vars) -> {
            server.checkClient(call);
            Review review = reviews.get(server.owner(call) + "\n" + Maths.text(vars, "entityId"));
            return review == null ? Map.of() : Map.of("data", review);
        });
        server.graphql.register("saveReview", (call, vars) -> save(call, vars, false));
        server.graphql.register("updateReview", (call, vars) -> save(call, vars, true));
    }

    private Object save(Call call, JsonObject vars, boolean update) {
        server.checkClient(call);
        String key = server.owner(call) + "\n" + Maths.text(vars, "entityId");
        JsonObject review = vars.has("review") && vars.get("review").isJsonObject() ? vars.getAsJsonObject("review") : new JsonObject();
        String value = Maths.text(review, "reviewValue");
        String reason = Maths.text(review, "reviewReason");
        String problem = !ENTITY_TYPE.equals(Maths.text(vars, "entityType")) ? "Reviews are kept for " + ENTITY_TYPE + " only"
                : !maths.solutionUuids.contains(Maths.text(vars, "entityId")) ? "There is no such solution"
                : !"LIKE_DISLIKE".equals(Maths.text(review, "reviewType")) ? "reviewType must be LIKE_DISLIKE"
                : "LIKE".equals(value) ? null
                : "DISLIKE".equals(value) ? reasonProblem(reason)
                : "reviewValue must be LIKE or DISLIKE";
        Review old = reviews.get(key);
        if (problem == null && update && old == null) {
            problem = "There is no review to update";
        }
        if (problem != null) {
            return Map.of("error", "INVALID_REVIEW", "message", problem);
        }
        Review saved = new Review(old == null ? UUID.randomUUID().toString() : old.id(), ENTITY_TYPE, Maths.text(vars, "entityId"),
                "LIKE".equals(value) ? "" : reason, "LIKE_DISLIKE", value);
        reviews.put(key, saved);
        return Map.of("data", saved);
    }

    /** A dislike's reasons: a JSON array of {reviewReasonId, reviewComment} with known ids; "Other" needs its text. */
    private String reasonProblem(String reason) {
        JsonArray reasons;
        try {
            reasons = JsonParser.parseString(reason == null ? "" : reason).getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            return "reviewReason must be a JSON list of reasons";
        }
        List<String> titles = server.settings.list("reviewReasons");
        for (JsonElement element : reasons) {
            JsonObject entry = element.getAsJsonObject();
            int id = entry.has("reviewReasonId") ? entry.get("reviewReasonId").getAsInt() : 0;
            if (id < 1 || id > titles.size()) {
                return "Unknown reason " + id;
            }
            String comment = Maths.text(entry, "reviewComment");
            if (titles.get(id - 1).equalsIgnoreCase("Other") && (comment == null || comment.isBlank())) {
                return "The reason Other needs a comment";
            }
        }
        return reasons.isEmpty() ? "A dislike needs at least one reason" : null;
    }
}
