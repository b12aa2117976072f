package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each job of the backend stand-in, through plain HTTP against an in-process server. */
public class BackendServerTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final HttpClient http = HttpClient.newHttpClient();
    private BackendServer server;
    private String client;

    private void start(Settings settings) throws Exception {
        server = BackendServer.start(settings, 0);
        String pair = settings.get("pelnenixPublicKey") + ":" + settings.get("pelnenixPrivateKey");
        client = "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8));
    }

    private void start() throws Exception {
        start(Settings.load(Settings.defaultFile()));
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Sends a request; headers come in name, value pairs. Returns "STATUS BODY". */
    private String send(String method, String path, String type, String body, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + server.port() + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (type != null) {
            request.header("Content-Type", type);
        }
        for (int i = 0; i < headers.length; i += 2) {
            if (headers[i + 1] != null) {
                request.header(headers[i], headers[i + 1]);
            }
        }
        HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
        return response.statusCode() + " " + response.body();
    }

    private String form(String path, String auth, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        return send("POST", path, "application/x-www-form-urlencoded; charset=UTF-8", body.toString(), "Authorization", auth);
    }

    private String json(String path, String body, String token) throws Exception {
        return send("POST", path, "application/json", body, "Authorization", client, "access_token", token);
    }

    private static JsonObject body(String reply) {
        return JsonParser.parseString(reply.substring(4)).getAsJsonObject();
    }

    /** Signs up and in; returns the token reply. */
    private JsonObject signIn(String email) throws Exception {
        assertEquals("200 {}", form("//oidc/signup", client, "email", email, "password", "Secret1", "source_page", "p"));
        String reply = form("/oidc/token", client, "username", email, "password", "Secret1", "grant_type", "password");
        assertTrue(reply, reply.startsWith("200 "));
        return body(reply);
    }

    private String acceptedUser(String email) throws Exception {
        String token = signIn(email).get("access_token").getAsString();
        assertEquals("200 {}", json("/v1/my/tos", "{\"tosDocumentId\":1}", token));
        return token;
    }

    private String accessDetails(String token) throws Exception {
        return json("/v1/access/_/details", "{\"client\":\"local-subscriber-client\",\"activeOnly\":true,\"offers\":[\"local_math_subscription\"]}", token);
    }

    @Test
    public void configFileIsTheAppsJsonWithTheEnvironmentLaidOver() throws Exception {
        Path config = temp.newFolder("config").toPath();
        Files.createDirectories(config.resolve("default"));
        Files.createDirectories(config.resolve("prod"));
        Files.writeString(config.resolve("default/Foundation.json"), "{\"baseOdinUrl\":\"a\",\"isTestEnv\":true}");
        Files.writeString(config.resolve("prod/Foundation.json"), "{\"isTestEnv\":false}");
        start(Settings.load(Settings.defaultFile()).with("configDir", config.toString()));

        assertEquals("200 {\"baseOdinUrl\":\"a\",\"isTestEnv\":false}", send("GET", "/config/android/acme-math/prod/1.18.0/foundation.json", null, null));
        assertTrue(send("GET", "/config/android/acme-math/prod/1.18.0/configdata.json", null, null).startsWith("404 "));
    }

    @Test
    public void signUpSignInRefreshAndExpiry() throws Exception {
        start(Settings.load(Settings.defaultFile()).with("tokenLifetimeSeconds", "1"));
        assertTrue(form("/oidc/signup", "Basic other", "email", "a@b.io", "password", "Secret1").startsWith("401 "));
        JsonObject tokens = signIn("Ann@b.io");
        String access = tokens.get("access_token").getAsString();
        assertEquals(1, tokens.get("expires_in").getAsInt());
        assertTrue(send("GET", "/v1/my", null, null, "Authorization", client, "access_token", access).contains("\"email\":\"Ann@b.io\""));

        Thread.sleep(1100);
        assertTrue(send("GET", "/v1/my", null, null, "Authorization", client, "access_token", access).startsWith("401 "));
        JsonObject renewed = body(form("/oidc/token", "Basic app", "refresh_token", tokens.get("refresh_token").getAsString(), "grant_type", "refresh_token"));
        assertEquals(1, renewed.get("refresh_count").getAsInt());
        assertTrue(send("GET", "/v1/my", null, null, "Authorization", client, "access_token", renewed.get("access_token").getAsString()).startsWith("200 "));
        assertEquals("400 {\"Error\":\"Invalid Refresh Token\",\"errors\":[{\"code\":\"400\",\"message\":\"Invalid Refresh Token\"}]}",
                form("/oidc/token", "Basic app", "refresh_token", "unknown", "grant_type", "refresh_token"));
    }

    @Test
    public void wrongPasswordAndUnknownUserGetTheErrorsTheClientMaps() throws Exception {
        start();
        signIn("c@b.io");
        assertEquals("400 {\"errors\":[{\"code\":\"143\",\"message\":\"Authentication failure\"}]}",
                form("/oidc/token", client, "username", "c@b.io", "password", "Wrong1", "grant_type", "password"));
        assertEquals("404 {\"errors\":[{\"code\":\"404\",\"message\":\"No user found for x@b.io\"}]}",
                form("/oidc/token", client, "username", "x@b.io", "password", "Secret1", "grant_type", "password"));
    }

    @Test
    public void signUpRefusesATakenEmailAndAShortPassword() throws Exception {
        start();
        signIn("d@b.io");
        assertEquals("400 {\"errors\":[{\"code\":\"400\",\"message\":\"Email Address is in use.\"}]}",
                form("/oidc/signup", client, "email", "D@b.io", "password", "Secret1"));
        assertTrue(form("/oidc/signup", client, "email", "e@b.io", "password", "abc").contains("length must be >= 6"));
    }

    @Test
    public void forgotPasswordIsRecordedForAKnownEmail() throws Exception {
        start();
        signIn("f@b.io");
        String odin = "application/vnd.pelnenix-odin.v2+json";
        assertTrue(send("POST", "/v1/user/_/forgotpassword", odin, "{\"email\":\"f@b.io\"}", "Authorization", client).startsWith("200 "));
        assertTrue(send("POST", "/v1/user/_/forgotpassword", odin, "{\"email\":\"g@b.io\"}", "Authorization", client).contains("No user found for g@b.io"));
        assertEquals(1, server.records("forgotpassword").size());
        assertEquals("f@b.io", server.records("forgotpassword").get(0).getAsJsonObject().get("email").getAsString());
    }

    @Test
    public void termsMustBeAcceptedBeforeAccess() throws Exception {
        start();
        String token = signIn("h@b.io").get("access_token").getAsString();
        String refused = accessDetails(token);
        assertTrue(refused, refused.startsWith("403 ") && refused.contains("\"code\":\"17\""));

        JsonObject latest = body(send("GET", "/v1/tos/_/latest", null, null, "Authorization", client)).getAsJsonArray("result").get(0).getAsJsonObject();
        String terms = latest.get("touurl").getAsString();
        assertTrue(http.send(HttpRequest.newBuilder(URI.create(terms)).build(), HttpResponse.BodyHandlers.ofString()).body().startsWith("Terms of use"));
        assertEquals("200 {}", json("/v1/my/tos", "{\"tosDocumentId\":" + latest.get("tosDocumentId") + "}", token));
        assertEquals("200 {\"result\":{\"accessInfo\":[]}}", accessDetails(token));
    }

    @Test
    public void accessOnlyAfterACompletedPurchase() throws Exception {
        start();
        String token = acceptedUser("i@b.io");
        assertEquals("200 {\"result\":{\"accessInfo\":[]}}", accessDetails(token));
        String options = json("/iap/graphql", "{\"operationName\":\"purchasingOptions\",\"variables\":{\"currency\":\"USD\"}}", null);
        assertTrue(options, options.contains("{\"inAppProductId\":\"local.math.monthly\"}"));

        String purchase = "{\\\"productId\\\":\\\"local.math.monthly\\\",\\\"purchaseToken\\\":\\\"t1\\\"}";
        String complete = "{\"operationName\":\"completePurchase\",\"variables\":{\"purchaseInput\":{\"inAppProductId\":\"local.math.monthly\",\"purchasePayload\":\"" + purchase + "\"}}}";
        assertTrue(json("/iap/graphql", complete, token).contains("\"orderKey\""));
        assertTrue(accessDetails(token).contains("\"offer\":\"local_math_subscription\",\"hasAccess\":true"));

        String other = acceptedUser("j@b.io");
        assertTrue(json("/iap/graphql", complete, other).contains("belongs to another account"));
        assertEquals("200 {\"result\":{\"accessInfo\":[]}}", accessDetails(other));
    }

    @Test
    public void rioBatchIsStored() throws Exception {
        start();
        assertEquals("200 {\"received\":2}", send("POST", "/log/log-event-v2-batch", null, "[{\"event_type\":\"com.x.a\"},{\"event_type\":\"com.x.b\"}]"));
        assertTrue(send("POST", "/log/log-event-v2-batch", null, "[{\"data\":1}]").startsWith("400 "));
        assertEquals(2, server.records("rio").size());
    }

    @Test
    public void logLinesAreStoredByToken() throws Exception {
        start();
        assertEquals("200 {\"received\":2}", send("POST", "/logs/tok", "text/plain", "{\"message\":\"one\"}\n\n{\"message\":\"two\"}\n"));
        assertTrue(send("GET", "/_stub/records/logs", null, null).contains("\"token\":\"tok\",\"line\":\"{\\\"message\\\":\\\"two\\\"}\""));
    }

    @Test
    public void marketingRegistrationAndClickTracking() throws Exception {
        start();
        String path = "/nms/mobile/1/registerAndroid.jssp";
        assertEquals("200 Success", form(path, null, "registrationToken", "push1", "mobileAppUuid", "local-campaign-integration-key", "userKey", "u"));
        assertEquals("200 Error=1", form(path, null, "registrationToken", "push1", "mobileAppUuid", "other"));
        assertEquals("200 Error=2", form(path, null, "mobileAppUuid", "local-campaign-integration-key"));
        assertEquals(1, server.records("registrations").size());

        assertTrue(send("GET", "/r/?id=hff,d1,2", null, null).startsWith("200"));
        assertTrue(send("GET", "/r/?id=zz,d1,9", null, null).startsWith("400 "));
        assertEquals("{\"mailingId\":255,\"destinationId\":\"d1\",\"type\":\"click\"}", server.records("tracking").get(0).toString());
    }
}
