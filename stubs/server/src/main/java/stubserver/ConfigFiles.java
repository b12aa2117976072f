package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Part of the backend stand-in: the remote config server. The app's refresh asks for
 * config/android/PLATFORM/ENV/MARKET/FILE, all lower-cased; the reply is the same JSON that the
 * app ships (configDir in the settings: the app's assets/config), the default/ file with the
 * top-level keys of the ENV/ file laid over it. Folder and file names match in any letter case.
 */
final class ConfigFiles {

    private static final String PREFIX = "config/android/";

    private final BackendServer server;

    ConfigFiles(BackendServer server) {
        this.server = server;
        server.prefix(PREFIX, this::serve);
    }

    private void serve(Call call) throws IOException {
        String[] parts = call.path.substring(PREFIX.length()).split("/");
        if (parts.length != 4) {
            throw Call.Fail.api(404, "404", "Expected config/android/platform/env/market/file");
        }
        Path root = server.settings.path("configDir");
        JsonElement base = read(root, "default", parts[3]);
        JsonElement overlay = parts[1].equalsIgnoreCase("default") ? null : read(root, parts[1], parts[3]);
        if (base == null && overlay == null) {
            throw Call.Fail.api(404, "404", "No config file " + parts[3] + " for " + parts[1]);
        }
        if (base != null && base.isJsonObject() && overlay != null && overlay.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : overlay.getAsJsonObject().entrySet()) {
                base.getAsJsonObject().add(entry.getKey(), entry.getValue());
            }
        } else if (overlay != null) {
            base = overlay;
        }
        call.json(200, base);
    }

    /** The JSON of folder/file under root, names matched in any case; null when there is none. */
    private static JsonElement read(Path root, String folder, String file) throws IOException {
        Path dir = find(root, folder);
        Path path = dir == null ? null : find(dir, file);
        return path == null ? null : JsonParser.parseString(Files.readString(path));
    }

    private static Path find(Path dir, String name) throws IOException {
        if (!Files.isDirectory(dir)) {
            return null;
        }
        try (Stream<Path> children = Files.list(dir)) {
            return children.filter(p -> p.getFileName().toString().equalsIgnoreCase(name)).findFirst().orElse(null);
        }
    }
}
