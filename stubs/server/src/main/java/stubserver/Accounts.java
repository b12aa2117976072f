package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the backend stand-in: the account service. Sign-up (/oidc/signup), sign-in and refresh
 * (oidc/token), the signed-in user (v1/my) and forgot password (v1/user/_/forgotpassword), with
 * the error replies that the app's AuthErrorMapper maps. Access tokens expire after
 * tokenLifetimeSeconds; an expired or unknown one gets 401.
 */
public final class Accounts {

    /** One account; acceptedTos is the id of the terms document it accepted last (0: none). */
    static final class User {
        final String uuid = UUID.randomUUID().toString();
        final String email;
        final String salt = newToken();
        final String passwordHash;
        volatile int acceptedTos;

        User(String email, String password) {
            this.email = email;
            this.passwordHash = hash(salt, password);
        }
    }

    private record Session(User user, long expiresAt) {
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final BackendServer server;
    /**
     * Accounts, sessions and refresh tokens live only in these maps, so every account and token is
     * gone when the process ends, unlike a real account store.
     */
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Session> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, User> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> refreshCounts = new ConcurrentHashMap<>();

    Accounts(BackendServer server) {
        this.server = server;
        server.route("oidc/signup", this::signUp);
        server.route("oidc/token", this::token);
        server.route("v1/my", call -> {
            server.checkClient(call);
            User user = user(call);
            Map<String, String> info = new LinkedHashMap<>();
            info.put("uuid", user.uuid);
            info.put("email", user.email);
            call.result(info);
        });
        server.route("v1/user/_/forgotpassword", this::forgotPassword);
    }

    /** The user of the call's access_token header; 401 when it is missing, unknown or expired. */
    User user(Call call) {
        String token = call.header("access_token");
        Session session = token == null ? null : accessTokens.get(token);
        if (session == null || session.expiresAt <= System.currentTimeMillis()) {
            throw Call.Fail.api(401, "401", "Invalid access token", "invalid_access_token");
        }
        return session.user;
    }

    /** As user(), and the user must have accepted the latest terms: else 403 with code "17". */
    User member(Call call) {
        User user = user(call);
        if (user.acceptedTos != server.settings.number("tosDocumentId")) {
            throw Call.Fail.api(403, "17", "The latest terms of service are not accepted");
        }
        return user;
    }

    private void signUp(Call call) throws IOException {
        server.checkClient(call);
        Map<String, String> form = call.form();
        String email = form.getOrDefault("email", "").trim();
        String password = form.getOrDefault("password", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw Call.Fail.api(400, "400", "Invalid email address");
        }
        if (password.length() < 6) {
            throw Call.Fail.api(400, "400", "password length must be >= 6");
        }
        if (users.putIfAbsent(key(email), new User(email, password)) != null) {
            throw Call.Fail.api(400, "400", "Email Address is in use.");
        }
        call.json(200, "{}");
    }

    private void token(Call call) throws IOException {
        Map<String, String> form = call.form();
        String grant = form.getOrDefault("grant_type", "");
        User user;
        if (grant.equals("password")) {
            server.checkClient(call);
            String email = form.getOrDefault("username", "");
            user = users.get(key(email));
            if (user == null) {
                throw Call.Fail.api(404, "404", "No user found for " + email);
            }
            if (!user.passwordHash.equals(hash(user.salt, form.getOrDefault("password", "")))) {
                throw Call.Fail.api(400, "143", "Authentication failure");
            }
        } else if (grant.equals("refresh_token")) {
            // The app's authenticator refreshes with its own built-in client pair, which this
            // stand-in neither holds nor decodes: here the refresh token identifies the client.
            if (call.header("Authorization") == null) {
                throw Call.Fail.api(401, "401", "Invalid client credentials");
            }
            String refresh = form.getOrDefault("refresh_token", "");
            user = refreshTokens.get(refresh);
            if (user == null) {
                throw Call.Fail.api(400, "400", "Invalid Refresh Token", "Invalid Refresh Token");
            }
            call.json(200, issue(user, refresh, refreshCounts.merge(refresh, 1, Integer::sum)));
            return;
        } else if (grant.equals("id_token")) {
            throw Call.Fail.api(400, "400", "Invalid GoogleAPI access token");
        } else if (grant.equals("accesstoken")) {
            throw Call.Fail.api(400, "400", "Invalid OAuth access token");
        } else {
            throw Call.Fail.api(400, "400", "Unsupported grant_type " + grant, "unsupported_grant_type");
        }
        String refresh = newToken();
        refreshTokens.put(refresh, user);
        call.json(200, issue(user, refresh, 0));
    }

    private JsonObject issue(User user, String refresh, int refreshCount) {
        long now = System.currentTimeMillis();
        long lifetime = server.settings.number("tokenLifetimeSeconds");
        String access = newToken();
        accessTokens.put(access, new Session(user, now + lifetime * 1000));
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", access);
        reply.addProperty("issued_at", now);
        reply.addProperty("expires_in", lifetime);
        reply.addProperty("token_type", "Bearer");
        reply.addProperty("refresh_token", refresh);
        reply.addProperty("refresh_count", refreshCount);
        reply.addProperty("scope", "openid");
        reply.addProperty("is_user_created", false);
        return reply;
    }

    private void forgotPassword(Call call) throws IOException {
        server.checkClient(call);
        JsonElement email = call.jsonObject().get("email");
        if (email == null || !email.isJsonPrimitive()) {
            throw Call.Fail.api(400, "400", "email is required");
        }
        if (!users.containsKey(key(email.getAsString()))) {
            throw Call.Fail.api(404, "404", "No user found for " + email.getAsString());
        }
        JsonObject request = new JsonObject();
        request.add("email", email);
        request.addProperty("time", System.currentTimeMillis());
        // No reset mail is sent: the request is only handed to server.record, and the reply is an
        // empty object.
        server.record("forgotpassword", request);
        call.json(200, "{}");
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static String newToken() {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
