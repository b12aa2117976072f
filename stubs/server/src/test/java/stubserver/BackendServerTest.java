package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.imageio.ImageIO;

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

    // ---- maths, reviews, My Solutions, media and recognition ----

    private String paidUser(String email) throws Exception {
        String token = acceptedUser(email);
        String purchase = "{\\\"productId\\\":\\\"local.math.monthly\\\",\\\"purchaseToken\\\":\\\"" + email + "\\\"}";
        json("/iap/graphql", "{\"operationName\":\"completePurchase\",\"variables\":{\"purchaseInput\":{\"inAppProductId\":\"local.math.monthly\",\"purchasePayload\":\"" + purchase + "\"}}}", token);
        return token;
    }

    /** A math-mobile-bff/graphql call; headers in name, value pairs. Returns data.OPERATION. */
    private JsonObject bff(String operation, String variables, String... headers) throws Exception {
        String[] all = new String[headers.length + 2];
        all[0] = "Authorization";
        all[1] = client;
        System.arraycopy(headers, 0, all, 2, headers.length);
        String reply = send("POST", "/math-mobile-bff/graphql", "application/json", "{\"operationName\":\"" + operation + "\",\"variables\":" + variables + "}", all);
        assertTrue(reply, reply.startsWith("200 "));
        return body(reply).getAsJsonObject("data").getAsJsonObject(operation);
    }

    private JsonObject solve(String term, String approach, String method, String... headers) throws Exception {
        String vars = Call.GSON.toJson(Call.fields("term", term, "approachId", approach, "methodId", method, "language", "en", "mathEngineMajorVersion", ""));
        return bff("getSolution", vars, headers);
    }

    @Test
    public void approachesOfATermWithItsLetters() throws Exception {
        start();
        JsonObject equation = bff("getApproaches", "{\"term\":\"y=2x+1\",\"variable\":\"y\",\"language\":\"en\"}");
        assertEquals("[{\"name\":\"x\",\"selected\":false},{\"name\":\"y\",\"selected\":true}]", equation.getAsJsonObject("data").get("variables").toString());
        JsonObject approach = equation.getAsJsonObject("data").getAsJsonArray("approaches").get(0).getAsJsonObject();
        assertEquals("Solve for y", approach.get("name").getAsString());
        assertEquals("linear-isolate", approach.getAsJsonArray("methods").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(2, approach.getAsJsonObject("mathEngineVersion").get("majorVersion").getAsInt());

        JsonObject quadratic = bff("getApproaches", "{\"term\":\"x^{2}-5x+6=0\"}").getAsJsonObject("data");
        assertTrue(quadratic.toString(), quadratic.toString().contains("\"id\":\"quadratic-formula\"") && quadratic.toString().contains("\"id\":\"quadratic-factoring\""));
        assertEquals("[\"evaluate\"]", ids(bff("getApproaches", "{\"term\":\"\\\\frac{1}{2}+\\\\frac{1}{3}\"}").getAsJsonObject("data").getAsJsonArray("approaches")));
        assertEquals("[\"simplify\",\"factor\"]", ids(bff("getApproaches", "{\"term\":\"x^{2}-1\"}").getAsJsonObject("data").getAsJsonArray("approaches")));

        JsonObject unreadable = bff("getApproaches", "{\"term\":\"\\\\frac{1}{\"}");
        assertEquals("INVALID_TERM", unreadable.get("error").getAsString());
        assertFalse(unreadable.get("message").getAsString().isEmpty());
        assertEquals("UNSUPPORTED_TERM", bff("getApproaches", "{\"term\":\"\\\\int x dx\"}").get("error").getAsString());
    }

    private static String ids(JsonArray items) {
        List<String> ids = new ArrayList<>();
        items.forEach(i -> ids.add(i.getAsJsonObject().get("id").getAsString()));
        return Call.GSON.toJson(ids);
    }

    @Test
    public void solutionsOfEachKind() throws Exception {
        start();
        String[][] cases = {
            {"2(x+1)=3x-4", "solve-equation", "linear-isolate", "x = 6"},
            {"-2x+1\\ge 5", "solve-inequality", "linear-inequality", "x \\le -2"},
            {"x=x+1", "solve-equation", "linear-isolate", "\\text{No solution}"},
            {"x^{2}-5x+6=0", "solve-equation", "quadratic-factoring", "x = 2,\\ x = 3"},
            {"x^{2}+1=0", "solve-equation", "quadratic-formula", "\\text{No real solution}"},
            {"x^{3}-2x=0", "solve-equation", "factor-and-solve", "x = -\\sqrt{2},\\ x = 0,\\ x = \\sqrt{2}"},
            {"\\sqrt{x}=3", "solve-equation", "solve-general", "x = 9"},
            {"x^{2}-5x+6\\ge 0", "solve-inequality", "sign-chart", "x \\in \\left(-\\infty, 2\\right] \\cup \\left[3, \\infty\\right)"},
            {"2+2=5", "check-equation", "evaluate-both-sides", "\\text{False}"},
            {"\\frac{x^{2}-1}{x-1}", "simplify", "simplify-expression", "x + 1"},
            {"2x^{2}-2", "factor", "factor-polynomial", "2\\left(x - 1\\right)\\left(x + 1\\right)"},
            {"\\left(x+1\\right)^{2}", "expand", "expand-products", "x^{2} + 2x + 1"},
            {"\\sqrt{8}+\\frac{1}{2}\\cdot 4", "evaluate", "evaluate-exact", "2\\sqrt{2} + 2"},
            {"\\frac{1}{3}", "evaluate", "evaluate-decimal", "0.333333"},
        };
        for (String[] c : cases) {
            assertEquals(c[0], c[3], solve(c[0], c[1], c[2]).getAsJsonObject("data").get("result").getAsString());
        }
        assertEquals("UNKNOWN_APPROACH", solve("2x=4", "factor", null).get("error").getAsString());
    }

    @Test
    public void stepsOnlyWithAccessAndEveryRuleExplained() throws Exception {
        start();
        JsonObject free = solve("2x+3=7", "solve-equation", null).getAsJsonObject("data");
        assertEquals("[false, \"RESULT_ONLY\", 0, \"x = 2\"]", List.of(free.get("hasAccess"), free.get("responseMode"), free.getAsJsonArray("steps").size(), free.get("result")).toString());

        String token = paidUser("m@b.io");
        List<String> rules = new ArrayList<>(List.of("linear-isolate", "quadratic-formula"));
        for (String term : new String[] {"2x+3=7", "x^{2}-5x+6=0", "\\frac{1}{2}+\\frac{1}{3}"}) {
            String approach = term.contains("=") ? "solve-equation" : "evaluate";
            JsonObject paid = solve(term, approach, null, "access_token", token).getAsJsonObject("data");
            assertEquals("FULL", paid.get("responseMode").getAsString());
            assertTrue(paid.get("solutionUuid").getAsString().matches("[0-9a-f-]{36}"));
            collectRules(paid.getAsJsonArray("steps"), rules);
        }
        JsonObject first = solve("2x+3=7", "solve-equation", null, "access_token", token).getAsJsonObject("data").getAsJsonArray("steps").get(0).getAsJsonObject();
        assertEquals("[\"1\", \"2x = 4\", \"subtract-both-sides\", \"2x + 3 - 3 = 7 - 3\"]", List.of(first.get("stepNumber"), first.get("term"), first.getAsJsonObject("rule").get("id"),
                first.getAsJsonArray("steps").get(0).getAsJsonObject().get("term")).toString());

        List<Object> asked = new ArrayList<>();
        rules.forEach(id -> asked.add(Call.fields("id", id, "contentType", "rule", "attributes", List.of(Call.fields("name", "why"), Call.fields("name", "definitionId"), Call.fields("name", "refDefinitionTitle")))));
        JsonArray content = bff("getContent", Call.GSON.toJson(Call.fields("contentIds", asked))).getAsJsonArray("data");
        assertEquals(rules.size(), content.size());
        for (JsonElement item : content) {
            assertEquals(item.toString(), 3, item.getAsJsonObject().getAsJsonArray("attributes").size());
        }
        String definitionId = content.get(0).getAsJsonObject().getAsJsonArray("attributes").get(1).getAsJsonObject().get("value").getAsString();
        String definition = bff("getContent", "{\"contentIds\":[{\"id\":\"" + definitionId + "\",\"contentType\":\"definition\",\"attributes\":[{\"name\":\"description\"},{\"name\":\"title\"}]}]}").toString();
        assertTrue(definition, definition.contains("\"name\":\"title\"") && definition.contains("$"));
    }

    private static void collectRules(JsonArray steps, List<String> rules) {
        for (JsonElement step : steps) {
            String id = step.getAsJsonObject().getAsJsonObject("rule").get("id").getAsString();
            if (!rules.contains(id)) {
                rules.add(id);
            }
            collectRules(step.getAsJsonObject().getAsJsonArray("steps"), rules);
        }
    }

    @Test
    public void reviewsPerSolutionAndOwner() throws Exception {
        start();
        String token = paidUser("r@b.io");
        String uuid = solve("2x+3=7", "solve-equation", null, "access_token", token).getAsJsonObject("data").get("solutionUuid").getAsString();
        assertEquals("{\"id\":\"4\",\"title\":\"Other\"}", bff("getReviewReasons", "{\"entityType\":\"MATH_SOLUTION\"}", "access_token", token).getAsJsonArray("reasons").get(3).toString());
        String entity = "\"entityId\":\"" + uuid + "\",\"entityType\":\"MATH_SOLUTION\"";
        assertEquals("{}", bff("getReview", "{" + entity + "}", "access_token", token).toString());
        assertEquals("INVALID_REVIEW", bff("updateReview", "{" + entity + ",\"review\":{\"reviewReason\":\"\",\"reviewType\":\"LIKE_DISLIKE\",\"reviewValue\":\"LIKE\"}}", "access_token", token).get("error").getAsString());

        String id = bff("saveReview", "{" + entity + ",\"review\":{\"reviewReason\":\"\",\"reviewType\":\"LIKE_DISLIKE\",\"reviewValue\":\"LIKE\"}}", "access_token", token).getAsJsonObject("data").get("id").getAsString();
        String dislike = "{" + entity + ",\"review\":{\"reviewReason\":\"[{\\\"reviewReasonId\\\":2},{\\\"reviewReasonId\\\":4,\\\"reviewComment\\\":\\\"no\\\"}]\",\"reviewType\":\"LIKE_DISLIKE\",\"reviewValue\":\"DISLIKE\"}}";
        assertEquals(id, bff("updateReview", dislike, "access_token", token).getAsJsonObject("data").get("id").getAsString());
        assertEquals("DISLIKE", bff("getReview", "{" + entity + "}", "access_token", token).getAsJsonObject("data").get("reviewValue").getAsString());
        assertEquals("{}", bff("getReview", "{" + entity + "}", "access_token", acceptedUser("s@b.io")).toString());
        assertTrue(bff("updateReview", dislike.replace(":2}", ":9}"), "access_token", token).get("message").getAsString().contains("Unknown reason 9"));
        assertTrue(bff("saveReview", dislike.replace(uuid, "other"), "access_token", token).get("message").getAsString().contains("no such solution"));
    }

    @Test
    public void mySolutionsNewestFirstPerOwner() throws Exception {
        start();
        for (String term : new String[] {"2x=4", "3x=9", "x+1=5", "2x=4"}) {
            solve(term, "solve-equation", null, "X-PELNENIX-DEVICEID", "d1");
        }
        String later = String.valueOf(System.currentTimeMillis() + 1000);
        JsonObject mine = bff("getMySolutionsByTimeStamp", "{\"timeStamp\":\"" + later + "\",\"limit\":2,\"language\":\"en\"}", "X-PELNENIX-DEVICEID", "d1");
        assertEquals(3, mine.get("total").getAsInt());
        JsonArray data = mine.getAsJsonArray("data");
        assertEquals("[\"2x=4\",\"x+1=5\"]", List.of(data.get(0).getAsJsonObject().get("term"), data.get(1).getAsJsonObject().get("term")).toString().replace(", ", ","));
        assertEquals("solve-equation", data.get(0).getAsJsonObject().get("approachId").getAsString());
        String before = data.get(1).getAsJsonObject().get("modifiedTs").getAsString();
        assertEquals(1, bff("getMySolutionsByTimeStamp", "{\"timeStamp\":\"" + before + "\",\"limit\":5}", "X-PELNENIX-DEVICEID", "d1").getAsJsonArray("data").size());
        assertEquals(0, bff("getMySolutionsByTimeStamp", "{\"timeStamp\":\"" + later + "\",\"limit\":5}", "X-PELNENIX-DEVICEID", "d2").getAsJsonArray("data").size());
    }

    private static byte[] picture(String text) throws Exception {
        BufferedImage image = new BufferedImage(420, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 420, 120);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 48));
        g.drawString(text, 20, 80);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        return jpeg.toByteArray();
    }

    /** Upload, media lookup, analysis and polling, as the app's ImageTextRecognizer does them. */
    private JsonObject recognise(byte[] jpeg) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write("--Boundary+1\r\nContent-Disposition: form-data; name=\"file\"; filename=\"image\"\r\nContent-Type: image/jpeg\r\n\r\n".getBytes(StandardCharsets.UTF_8));
        body.write(jpeg);
        body.write("\r\n\r\n--Boundary+1--\r\n".getBytes(StandardCharsets.UTF_8));
        HttpRequest upload = HttpRequest.newBuilder(URI.create("http://localhost:" + server.port() + "/content/media?clientId=c"))
                .header("Content-Type", "multipart/form-data; boundary=Boundary+1").header("Authorization", client)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build();
        String id = body(" 200 " + http.send(upload, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject("result").get("id").getAsString();
        String secureUri = body(send("GET", "/v1/media/" + id, null, null, "Authorization", client)).getAsJsonObject("result").get("secureUri").getAsString();
        assertEquals(jpeg.length, http.send(HttpRequest.newBuilder(URI.create(secureUri)).build(), HttpResponse.BodyHandlers.ofByteArray()).body().length);
        String started = json("/v1/sight-analyze", "{\"image_url\":\"" + secureUri + "\",\"locale\":\"en-us\",\"provider\":\"MATHPIX\",\"formats\":[\"NORMAL\",\"SIMPLIFIED\",\"LIST\"]}", null);
        String analysis = body(started).getAsJsonObject("result").get("id").getAsString();
        return body(send("GET", "/v1/sight-analyze/" + analysis, null, null, "Authorization", client)).getAsJsonObject("result");
    }

    @Test
    public void photoOfAFormulaIsReadAsLatex() throws Exception {
        start();
        JsonObject read = recognise(picture("3x-1<8"));
        assertEquals(read.toString(), "3x-1<8", read.get("latex_normal").getAsString());
        JsonObject blank = recognise(picture(""));
        assertEquals("", blank.get("latex_normal").getAsString());
        assertEquals("No text found in the image", blank.get("error").getAsString());
        assertEquals("{\\frac{1}{2}+x^{2}}", "{" + Recognition.latex("1/2 + X^2") + "}");
    }
}
