/*
 * Lists the bundled default config assets and, for each file whose stem names a class in the
 * config package, creates a ConfigSync typed to that class and starts it with the settings, the
 * chosen folder and a server path built from them. Each created sync is kept, so refreshAll can
 * later ask every one to fetch its server copy; loadConfigs must therefore run first for
 * refreshAll to do anything. A file whose class cannot be found is logged and skipped, and gets no
 * sync.
 */
package app.analytics;

import android.content.Context;

import com.pelnenix.config.Foundation;
import com.pelnenix.sdk.log.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ConfigLoader {
    /**
     * Filled in order with platform, folder, market and the full asset name including its
     * extension.
     */
    private static final String CONFIG_URL_FORMAT = "config/android/%s/%s/%s/%s";
    private static final String DEFAULT_CONFIG_DIR = "config/default";
    private static final String CONFIG_PACKAGE = "com.pelnenix.config";
    private Context context;
    /**
     * Grows on every loadConfigs call and is never cleared, so calling loadConfigs twice keeps
     * both sets of syncs for refreshAll.
     */
    private List<ConfigSync> loaders;

    public ConfigLoader(Context context) {
        this.context = context;
        loaders = new ArrayList<>();
    }

    /**
     * Returns bare entry names as AssetManager.list gives them; on IOException it logs and returns
     * null.
     */
    private String[] listDefaultConfigFiles() {
        String[] files = null;
        try {
            files = context.getAssets().list(DEFAULT_CONFIG_DIR);
        } catch (IOException e) {
            Logger.e("Error loading filenames from assets, due to " + e.getMessage());
        }
        return files;
    }

    /**
     * configFolder serves twice: as a path segment on the server, and as the asset subfolder and
     * storage-key part the sync uses.
     */
    public void loadConfigs(ConfigSettings configSettings, String configFolder) {
        String[] filenames = listDefaultConfigFiles();
        // The file stem before the first dot names a class in com.pelnenix.config, e.g.
        // "Foundation.json" becomes com.pelnenix.config.Foundation.
        for (String file : filenames) {
            try {
                String fileName = file.substring(0, file.indexOf('.'));
                Class<?> type = forName(CONFIG_PACKAGE, fileName);
                ConfigSync loader = createLoader(type);
                loaders.add(loader);

                // The whole path on the config server is lowercased. For example, platform "p",
                // folder "prod", market "US" and file "Foundation.json" give
                // ".../p/prod/us/foundation.json".
                loader.start(
                        type,
                        configFolder,
                        fileName,
                        configSettings,
                        String.format(CONFIG_URL_FORMAT, configSettings.getPlatform(), configFolder, configSettings.getMarket(), file)
                                .toLowerCase());

            } catch (ClassNotFoundException e) {
                Logger.e("Error loading config class for config file name : " + file);
            }
        }
    }

    private Class<?> forName(String pkg, String name) throws ClassNotFoundException {
        return Class.forName(String.format("%s.%s", pkg, name));
    }

    /**
     * Only a type equal to Foundation gets the foundation flag, which routes its instance to the
     * registry's dedicated slot.
     */
    private <T> ConfigSync<T> createLoader(Class<T> type) {
        return new ConfigSync<T>(context, type.equals(Foundation.class));
    }

    /**
     * Visits the syncs in creation order; each result arrives later through that sync's own
     * callback.
     */
    public void refreshAll() {
        for (ConfigSync loader : loaders) {
            loader.fetchRemote();
        }
    }
}
