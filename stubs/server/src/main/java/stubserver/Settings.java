package stubserver;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Part of the backend stand-in: the shared settings file stubs/backend.properties, which the
 * config-lib stand-in reads too. Relative paths in it are taken from the file's own folder.
 */
public final class Settings {

    private final Properties values;
    private final Path folder;

    Settings(Properties values, Path folder) {
        this.values = values;
        this.folder = folder;
    }

    public static Settings load(Path file) throws IOException {
        Properties values = new Properties();
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            values.load(reader);
        }
        return new Settings(values, file.toAbsolutePath().getParent());
    }

    public String get(String key) {
        String value = values.getProperty(key);
        if (value == null || value.isBlank()) {
            throw new IllegalStateException("backend.properties lacks " + key);
        }
        return value.trim();
    }

    public int number(String key) {
        return Integer.parseInt(get(key));
    }

    public List<String> list(String key) {
        return Arrays.asList(get(key).split("\\s*,\\s*"));
    }

    public Path path(String key) {
        return folder.resolve(get(key)).normalize();
    }
}
