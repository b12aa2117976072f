package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.matheclipse.core.interfaces.IExpr;
import org.matheclipse.core.interfaces.ISymbol;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the backend stand-in: the maths operations of math-mobile-bff/graphql. getApproaches
 * reads the term and proposes what can be done with it; getSolution works the chosen approach and
 * method out step by step (Solver, with Symja), hands the steps only to users with paid access
 * (Purchases), and keeps the solved term for its owner; getMySolutionsByTimeStamp lists what an
 * owner solved; getContent serves the explanation of every rule and method id that the steps carry,
 * and the definitions they link to, from math-content.json. A term that can't be worked on gets
 * {"error": code, "message": text}, which the app shows.
 */
final class Maths {

    /** One solved term, as the app's My Solutions list reads it. */
    record Solved(String mathHistoryUuid, String solutionUuid, String term, String approachId, String approachName,
                  String methodId, String methodName, String variable, int engineMajorVersion, String language, String modifiedTs) {
    }

    private final BackendServer server;
    /** Solved terms by owner, newest last. */
    private final Map<String, List<Solved>> history = new ConcurrentHashMap<>();
    /** Every solutionUuid handed out: reviews are taken for these only. */
    final Set<String> solutionUuids = ConcurrentHashMap.newKeySet();
    private final AtomicLong clock = new AtomicLong();
    private final JsonObject content;

    Maths(BackendServer server) {
        this.server = server;
        try (Reader reader = new InputStreamReader(Maths.class.getResourceAsStream("/math-content.json"), StandardCharsets.UTF_8)) {
            content = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        server.graphql.register("getApproaches", (call, vars) -> {
            server.checkClient(call);
            return answer(vars, () -> approaches(vars));
        });
        server.graphql.register("getSolution", (call, vars) -> {
            server.checkClient(call);
            Accounts.User user = server.signedIn(call);
            String owner = server.owner(call);
            return answer(vars, () -> solution(vars, user, owner));
        });
        server.graphql.register("getContent", (call, vars) -> {
            server.checkClient(call);
            return Map.of("data", content(vars));
        });
        server.graphql.register("getMySolutionsByTimeStamp", (call, vars) -> {
            server.checkClient(call);
            return mySolutions(vars, server.owner(call));
        });
    }

    private int version() {
        return server.settings.number("mathEngineMajorVersion");
    }

    static String text(JsonObject vars, String name) {
        JsonElement value = vars.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Runs the work; a term that can't be worked on becomes the error reply that the app shows. */
    private static Object answer(JsonObject vars, java.util.function.Supplier<Object> work) {
        try {
            return work.get();
        } catch (Algebra.Unsolvable e) {
            return Call.fields("error", e.code, "message", e.getMessage(), "term", text(vars, "term"));
        }
    }

    /** The letter to work with: the one asked for when the term has it, else x, else the first. */
    private static String letter(List<String> letters, String asked) {
        if (asked != null && letters.contains(asked)) {
            return asked;
        }
        return letters.contains("x") ? "x" : letters.isEmpty() ? null : letters.get(0);
    }

    private Object approaches(JsonObject vars) {
        String latex = text(vars, "term");
        IExpr term = Algebra.parse(latex);
        List<String> letters = Algebra.variables(term);
        String letter = letter(letters, text(vars, "variable"));
        Map<String, Integer> version = Map.of("majorVersion", version());
        List<Object> approaches = new ArrayList<>();
        for (Solver.Approach approach : Solver.approaches(term, letter == null ? null : Algebra.symbol(letter))) {
            approaches.add(Call.fields("id", approach.id(), "name", approach.name(), "term", latex,
                    "methods", approach.methods(), "mathEngineVersion", version));
        }
        // Only an equation or inequality is solved for a letter; the app titles its solution with the chosen one.
        List<Object> variables = new ArrayList<>();
        for (String name : Algebra.isRelation(term) ? letters : List.<String>of()) {
            variables.add(Call.fields("name", name, "selected", name.equals(letter)));
        }
        return Call.fields("term", latex, "data", Call.fields("approaches", approaches, "variables", variables,
                "graphAvailable", !letters.isEmpty() && letters.size() <= 2));
    }

    private Object solution(JsonObject vars, Accounts.User user, String owner) {
        String latex = text(vars, "term");
        IExpr term = Algebra.parse(latex);
        String letter = letter(Algebra.variables(term), text(vars, "variable"));
        ISymbol symbol = letter == null ? null : Algebra.symbol(letter);
        String approachId = text(vars, "approachId");
        Solver.Approach approach = Solver.approaches(term, symbol).stream().filter(a -> a.id().equals(approachId)).findFirst()
                .orElseThrow(() -> new Algebra.Unsolvable("UNKNOWN_APPROACH", "This approach doesn't apply to the formula."));
        String methodId = text(vars, "methodId");
        Solver.Method method = methodId == null || methodId.isEmpty() ? approach.methods().get(0)
                : approach.methods().stream().filter(m -> m.id().equals(methodId)).findFirst()
                .orElseThrow(() -> new Algebra.Unsolvable("UNKNOWN_METHOD", "This method doesn't apply to the formula."));
        Solver.Worked worked = Solver.work(term, method.id(), symbol);
        String uuid = UUID.nameUUIDFromBytes(String.join("\n", latex, approach.id(), method.id(), String.valueOf(letter), "" + version())
                .getBytes(StandardCharsets.UTF_8)).toString();
        solutionUuids.add(uuid);
        keep(owner, uuid, latex, approach, method, letter);
        boolean access = server.purchases.paid(user);
        return Map.of("data", Call.fields("hasAccess", access, "responseMode", access ? "FULL" : "RESULT_ONLY",
                "result", worked.result(), "solutionUuid", uuid, "solverCorrelationUuid", UUID.randomUUID().toString(),
                "steps", access ? worked.steps() : List.of(), "mathEngineVersion", Map.of("majorVersion", version())));
    }

    /** Keeps the solved term for its owner; solving it again moves it to the top. */
    private void keep(String owner, String uuid, String latex, Solver.Approach approach, Solver.Method method, String letter) {
        long now = clock.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
        List<Solved> list = history.computeIfAbsent(owner, o -> new ArrayList<>());
        synchronized (list) {
            list.removeIf(s -> s.solutionUuid().equals(uuid));
            list.add(new Solved(UUID.randomUUID().toString(), uuid, latex, approach.id(), approach.name(), method.id(),
                    method.name(), letter, version(), "en", String.valueOf(now)));
        }
    }

    private Object mySolutions(JsonObject vars, String owner) {
        long before;
        int limit;
        try {
            before = Long.parseLong(text(vars, "timeStamp"));
            limit = vars.get("limit").getAsInt();
        } catch (RuntimeException e) {
            return Call.fields("error", "INVALID_ARGUMENT", "message", "timeStamp and limit are required numbers");
        }
        List<Solved> list = history.getOrDefault(owner, new ArrayList<>());
        synchronized (list) {
            List<Solved> page = list.stream().filter(s -> Long.parseLong(s.modifiedTs()) < before)
                    .sorted(Comparator.comparing((Solved s) -> Long.parseLong(s.modifiedTs())).reversed())
                    .limit(Math.max(limit, 0)).toList();
            return Call.fields("data", page, "total", list.size());
        }
    }

    /**
     * The asked attributes of each known content id: a rule has why (markdown with
     * [text](definitionId) links), definitionId and refDefinitionTitle; a definition has title and
     * description (LaTeX between $). Unknown ids are left out.
     */
    private List<Object> content(JsonObject vars) {
        List<Object> items = new ArrayList<>();
        if (!vars.has("contentIds") || !vars.get("contentIds").isJsonArray()) {
            return items;
        }
        for (JsonElement element : vars.getAsJsonArray("contentIds")) {
            JsonObject request = element.getAsJsonObject();
            String id = text(request, "id");
            String type = text(request, "contentType");
            JsonObject known = type == null ? null : content.getAsJsonObject(type.equals("rule") ? "rules" : "definitions");
            if (known == null || id == null || !known.has(id) || !type.matches("rule|definition")) {
                continue;
            }
            JsonObject values = known.getAsJsonObject(id).deepCopy();
            if (type.equals("rule")) {
                String definition = values.get("definitionId").getAsString();
                values.addProperty("refDefinitionTitle", content.getAsJsonObject("definitions").getAsJsonObject(definition).get("title").getAsString());
            }
            List<Object> attributes = new ArrayList<>();
            if (request.has("attributes") && request.get("attributes").isJsonArray()) {
                for (JsonElement attribute : request.getAsJsonArray("attributes")) {
                    String name = text(attribute.getAsJsonObject(), "name");
                    if (name != null && values.has(name)) {
                        attributes.add(Call.fields("name", name, "value", values.get(name).getAsString()));
                    }
                }
            }
            items.add(Call.fields("id", id, "contentType", type, "attributes", attributes));
        }
        return items;
    }
}
