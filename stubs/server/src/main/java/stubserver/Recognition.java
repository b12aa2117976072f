package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the backend stand-in: the media store and the formula recognition. content/media keeps
 * the uploaded image (multipart part "file"); v1/media/{id} describes it, with URIs under
 * media/files/ where this server serves it. v1/sight-analyze starts reading an uploaded image with
 * the OCR program tesseract (Debian's tesseract-ocr; the settings' "tesseract" names the command)
 * and GET v1/sight-analyze/{id} answers when it is done: the lines of text that read as maths, in
 * LaTeX. An image with no such line gets empty LaTeX and an error text, which the app shows as
 * "can't read photo".
 */
final class Recognition {

    private record Media(String id, String type, byte[] bytes, String owner, String created) {
    }

    private record Analysis(String imageUrl, String provider, String locale, String time, CompletableFuture<Map<String, Object>> result) {
    }

    private static final String FILES = "media/files/";
    private final BackendServer server;
    private final Map<String, Media> media = new ConcurrentHashMap<>();
    private final Map<String, Analysis> analyses = new ConcurrentHashMap<>();

    Recognition(BackendServer server) {
        this.server = server;
        server.route("content/media", this::upload);
        server.prefix("v1/media/", call -> {
            server.checkClient(call);
            call.result(describe(call, find(call.path.substring("v1/media/".length()))));
        });
        server.prefix(FILES, call -> {
            Media item = find(call.path.substring(FILES.length()));
            call.send(200, item.type, item.bytes);
        });
        server.route("v1/sight-analyze", this::analyze);
        server.prefix("v1/sight-analyze/", this::analysis);
    }

    private Media find(String id) {
        Media item = media.get(id);
        if (item == null) {
            throw Call.Fail.api(404, "404", "No such media " + id);
        }
        return item;
    }

    private Map<String, Object> describe(Call call, Media item) {
        String uri = call.origin() + FILES + item.id;
        return Call.fields("id", item.id, "type", item.type, "size", String.valueOf(item.bytes.length), "uri", uri,
                "secureUri", uri, "createdDate", item.created, "createdBy", item.owner);
    }

    /** The multipart body's part named "file": its bytes and Content-Type. */
    private void upload(Call call) throws IOException {
        server.checkClient(call);
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(call.header("Content-Type")));
        if (!call.method().equals("POST") || !boundary.find()) {
            throw Call.Fail.api(400, "400", "A multipart/form-data POST is expected");
        }
        String raw = new String(call.body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(Pattern.quote("--" + boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            String headers = split < 0 ? "" : part.substring(0, split);
            if (!headers.matches("(?is).*name=\"file\".*")) {
                continue;
            }
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
            byte[] bytes = part.substring(split + 4).replaceFirst("(\r\n)+$", "").getBytes(StandardCharsets.ISO_8859_1);
            if (!type.find() || !type.group(1).startsWith("image/") || bytes.length == 0) {
                throw Call.Fail.api(400, "400", "The file part must be a non-empty image");
            }
            Media item = new Media(UUID.randomUUID().toString(), type.group(1), bytes, server.owner(call), Instant.now().toString());
            media.put(item.id, item);
            call.result(describe(call, item));
            return;
        }
        throw Call.Fail.api(400, "400", "No part named file");
    }

    private void analyze(Call call) throws IOException {
        server.checkClient(call);
        JsonObject request = call.jsonObject();
        String url = Maths.text(request, "image_url");
        int at = url == null ? -1 : url.lastIndexOf(FILES);
        Media item = at < 0 ? null : media.get(url.substring(at + FILES.length()));
        if (item == null) {
            throw Call.Fail.api(400, "400", "image_url is not an image uploaded here");
        }
        String id = UUID.randomUUID().toString();
        Analysis analysis = new Analysis(url, Maths.text(request, "provider"), Maths.text(request, "locale"), Instant.now().toString(),
                CompletableFuture.supplyAsync(() -> read(item.bytes)));
        analyses.put(id, analysis);
        call.result(reply(id, analysis, Map.of("mode", "pending")));
    }

    private Map<String, Object> reply(String id, Analysis analysis, Map<String, Object> found) {
        Map<String, Object> reply = Call.fields("id", id, "provider", analysis.provider, "locale", analysis.locale,
                "image_url", analysis.imageUrl, "time_stamp", analysis.time);
        reply.putAll(found);
        return reply;
    }

    /** Waits for the analysis up to ocrWaitSeconds; still running gets 503, which the app's polling retries. */
    private void analysis(Call call) throws IOException {
        server.checkClient(call);
        String id = call.path.substring("v1/sight-analyze/".length());
        Analysis analysis = analyses.get(id);
        if (analysis == null) {
            throw Call.Fail.api(404, "404", "No such analysis " + id);
        }
        try {
            call.result(reply(id, analysis, analysis.result.get(server.settings.number("ocrWaitSeconds"), TimeUnit.SECONDS)));
        } catch (TimeoutException e) {
            throw Call.Fail.api(503, "503", "The analysis is still running");
        } catch (InterruptedException | ExecutionException e) {
            throw Call.Fail.api(500, "500", "The analysis failed: " + e.getCause());
        }
    }

    /** Runs tesseract (TSV output: one row a word, with its line and confidence) and keeps the lines that read as maths. */
    private Map<String, Object> read(byte[] image) {
        String tsv;
        Path file = null;
        try {
            file = Files.createTempFile("sight", ".img");
            Files.write(file, image);
            ProcessBuilder command = new ProcessBuilder(server.settings.get("tesseract"), file.toString(), "stdout", "--psm", "6", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            // One thread: tesseract's OpenMP threads make a small image take many seconds.
            command.environment().put("OMP_THREAD_LIMIT", "1");
            Process process = command.start();
            tsv = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("tesseract could not run: " + e.getMessage(), e);
        } finally {
            if (file != null) {
                file.toFile().delete();
            }
        }
        Map<String, StringBuilder> lines = new LinkedHashMap<>();
        double confidence = 0;
        int words = 0;
        for (String row : tsv.split("\n")) {
            String[] cells = row.split("\t");
            if (cells.length == 12 && cells[0].equals("5") && !cells[11].isBlank()) {
                lines.computeIfAbsent(cells[2] + "/" + cells[3] + "/" + cells[4], k -> new StringBuilder()).append(cells[11].trim()).append(' ');
                confidence += Double.parseDouble(cells[10]);
                words++;
            }
        }
        List<String> text = new ArrayList<>();
        List<String> latex = new ArrayList<>();
        for (StringBuilder line : lines.values()) {
            text.add(line.toString().trim());
            String formula = latex(line.toString());
            try {
                Algebra.parse(formula);
                latex.add(formula);
            } catch (Algebra.Unsolvable e) {
                // Not maths, or not maths that can be worked on: left out.
            }
        }
        return Call.fields("mode", "done", "text", String.join("\n", text), "latex_normal", latex.isEmpty() ? "" : latex.get(0),
                "latex_list", latex, "score", String.format(Locale.ROOT, "%.2f", words == 0 ? 0 : confidence / words / 100),
                "error", latex.isEmpty() ? (text.isEmpty() ? "No text found in the image" : "No formula found in the image") : null);
    }

    /** One line of OCR text as LaTeX: maths signs as commands, a/b as a fraction, x^2 as a power. */
    static String latex(String line) {
        String s = line.toLowerCase(Locale.ROOT).replaceAll("\\s+", "")
                .replace('−', '-').replace('–', '-').replace('—', '-')
                .replace("<=", "\\le ").replace(">=", "\\ge ").replace("≤", "\\le ").replace("≥", "\\ge ").replace("≠", "\\ne ")
                .replace("×", "\\times ").replace("*", "\\cdot ").replace("·", "\\cdot ").replace("÷", "\\div ")
                .replace("π", "\\pi ").replace("²", "^{2}").replace("³", "^{3}").replace("√", "sqrt");
        s = s.replaceAll("(?<![a-z\\\\])(sin|cos|tan|log|ln)", "\\\\$1 ");
        s = s.replaceAll("sqrt\\(([^()]*)\\)", "\\\\sqrt{$1}").replaceAll("sqrt([0-9a-z]+)", "\\\\sqrt{$1}");
        s = s.replaceAll("\\^\\(([^()]*)\\)", "^{$1}").replaceAll("\\^([0-9]+|[a-z])", "^{$1}");
        s = s.replaceAll("\\(([^()]*)\\)/\\(([^()]*)\\)", "\\\\frac{$1}{$2}").replaceAll("([0-9]+|[a-z])/([0-9]+|[a-z])", "\\\\frac{$1}{$2}");
        return s.trim();
    }
}
