/*
 * Keeps one config class's instance in ConfigRegistry in step with an encrypted SharedPreferences
 * copy, bundled assets and a server copy. start must run first: it records the class, names,
 * settings and server path, moves any value left in the plain prefs into the encrypted prefs, then
 * restores from the encrypted copy or, failing that, builds the config from the default asset plus
 * the folder asset and saves it. fetchRemote later downloads the server copy, merges it the same
 * way and saves again. Merging is reflective: non-null getter values of the new copy are written
 * through matching setters onto the registered instance.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import app.init.SdkHolder;
import app.security.PelnenixCryptograph;

import com.pelnenix.config.Foundation;
import com.pelnenix.sdk.auth.AuthErrorMapper;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.network.apiclient.NetworkResult;
import com.pelnenix.sdk.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.MissingResourceException;

@Instrumented
class ConfigSync<T> {

    private static final String PREFS_NAME = "pelnenix_config";
    private static final String ENCRYPTED_PREFS_NAME = "pelnenix_config_encrypted";
    /**
     * Joins folder, market and file stem; for example folder "prod", market "US" and stem
     * "Foundation" give "config_data_prod_US_Foundation", with the market left in its original
     * case.
     */
    private static final String DATA_KEY_FORMAT = "config_data_%s_%s_%s";
    /**
     * For example subfolder "default" and stem "Foundation" give "config/default/Foundation.json".
     */
    private static final String ASSET_PATH_FORMAT = "config/%s/%s.json";

    private static final String NAME_FORMAT = "%s_%s";
    private static final String FOUNDATION_NAME_FORMAT = "%s_%s_Foundation";
    /**
     * The asset subfolder holding the base copy of each config, the same folder ConfigLoader
     * lists.
     */
    private static final String DEFAULT_NAME = "default";

    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences encryptedPrefs;
    private boolean isFoundation;
    private String fileName;
    /**
     * Null until start sets it, so fetchRemote on an unstarted sync returns at once.
     */
    private String remoteId;
    private String configName;
    private ConfigSettings settings;
    private Class<T> configClass;

    ConfigSync(Context context, boolean isFoundation) {
        this.context = context;
        this.isFoundation = isFoundation;
        // Mode 0 is Context.MODE_PRIVATE, for both the plain and the encrypted store.
        this.prefs = context.getSharedPreferences(PREFS_NAME, 0);
        this.encryptedPrefs = context.getSharedPreferences(ENCRYPTED_PREFS_NAME, 0);
    }

    /**
     * Reads fields that start sets, so it must not be called before start.
     */
    private String buildDataKey() {
        return String.format(DATA_KEY_FORMAT, configName, settings.getMarket(), fileName);
    }

    /**
     * Non-Foundation instances are keyed by their runtime class name, the same key applyConfig and
     * saveToPrefs build from configClass, so the instance must be non-null for those types.
     */
    private void saveConfig(T instance) {
        if (isFoundation) {
            ConfigRegistry.setFoundation(instance);
        } else {
            ConfigRegistry.putValue(instance.getClass().getName(), instance);
        }
    }

    /**
     * Loads config from the encrypted SharedPreferences.
     *
     * @return true if config was loaded, false otherwise
     */
    private boolean loadEncrypted() {
        final String key = buildDataKey();
        if (encryptedPrefs.contains(key)) {
            final String encryptedValue = encryptedPrefs.getString(key, null);
            // A null result from decryption makes this return false, so start falls back to
            // building from assets.
            final String decrypted = PelnenixCryptograph.getInstance(context).decryptString(encryptedValue);
            if (decrypted != null) {
                saveConfig(parseJson(decrypted));
                return true;
            }
        }
        return false;
    }

    /**
     * Migrates config data from unencrypted to the encrypted SharedPreferences.
     * Clears value from the unencrypted prefs after transferring.
     */
    private void migratePlainPrefs() {
        final String key = buildDataKey();
        if (prefs.contains(key)) {
            final String data = prefs.getString(key, null);
            if (data != null) {
                // The encrypted copy is written before the plain value is cleared; putString with
                // a null value removes the key, so a later migration finds nothing to move.
                encryptedPrefs.edit().putString(key, PelnenixCryptograph.getInstance(context).encryptString(data)).apply();
                prefs.edit().putString(key, null).apply();
            }
        }
    }

    private void saveToPrefs() {
        final String key = buildDataKey();
        // Serializes the registered instance rather than any argument, so what is stored is the
        // fully merged config.
        final String jsonValue = GsonInstrumentation.toJson(new Gson(),
                isFoundation ? ConfigRegistry.getFoundation() : ConfigRegistry.getValue(configClass.getName()));
        encryptedPrefs.edit().putString(key, PelnenixCryptograph.getInstance(context).encryptString(jsonValue)).apply();
    }

    /**
     * Malformed JSON yields null instead of throwing; other Gson errors still propagate.
     */
    private T parseJson(String value) {
        T config = null;
        try {
            config = GsonInstrumentation.fromJson(new Gson(), value, configClass);
        } catch (JsonSyntaxException ignored) {
        }
        return config;
    }

    /**
     * Copies each non-null property of arg onto the instance already in the registry, so values
     * missing from arg keep their current ones; for example a getter getFoo returning "x" leads to
     * setFoo("x") on the registered object.
     */
    private void applyConfig(T arg) {
        Object config = null;
        Method[] methods = this.configClass.getMethods();

        if (isFoundation) {
            config = ConfigRegistry.getFoundation();
        } else {
            config = ConfigRegistry.getValue(configClass.getName());
        }

        for (Method method : methods) {
            if (method.getName().startsWith("get")) {
                String methodName = method.getName();
                // getClass comes from Object and getAdditionalProperties is excluded by name, so
                // neither is copied.
                if (methodName.equals("getClass") || methodName.equals("getAdditionalProperties")) {
                    continue;
                }
                String setterName = methodName.replace("get", "set");
                try {
                    // getMethod needs the exact parameter type, so a setter whose type differs
                    // from the getter's return type is not found, and that property is skipped
                    // after its stack trace is printed.
                    Method set = this.configClass.getMethod(setterName, method.getReturnType());
                    // With a null arg every invoke throws NullPointerException, caught below, so
                    // nothing is merged.
                    Object value = method.invoke(arg, new Object[0]);
                    if (value != null) {
                        if (value instanceof List) {
                            List<?> list = (List<?>) value;
                            // An empty list counts as absent, so it never clears a list the
                            // registered config already has.
                            if (list.size() > 0) {
                                set.invoke(config, value);
                            }
                        } else {
                            set.invoke(config, value);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The default asset becomes the base instance, the folder asset is merged over it, and the
     * result is persisted; a missing asset is logged by readAsset and its step skipped.
     */
    private void loadInitialConfig() throws MissingResourceException {
        String defaultData = readAsset(DEFAULT_NAME);
        if (defaultData != null) {
            T defaultInstance = parseJson(defaultData);
            // Keys are put on the base before the folder copy is merged, so non-null key values in
            // that copy, or in a later server copy, still override them.
            applyKeys(defaultInstance);
            saveConfig(defaultInstance);
        }

        String configData = readAsset(configName);
        if (configData != null) {
            applyConfig(parseJson(configData));
        }
        // Runs even when neither asset was read, persisting whatever the registry holds for this
        // class.
        saveToPrefs();
    }

    void start(Class<T> type, String configName, String fileName, ConfigSettings settings, String remoteId) {
        this.configClass = type;
        this.configName = configName;
        this.fileName = fileName;
        this.settings = settings;
        this.remoteId = remoteId;

        // Migration comes first so a value found only in the old plain store is seen by
        // loadEncrypted.
        migratePlainPrefs();
        if (!loadEncrypted()) {
            loadInitialConfig();
        }
    }

    private void applyKeys(T config) {
        if (isFoundation) {
            // The key set is chosen by whether EnvironmentHolder holds PROD, not by
            // settings.isProduction, so the environment must be set before start; a null key
            // leaves the asset's value in place.
            if (settings.getPublicKey(EnvironmentHolder.getEnvironment().equals(EnvironmentHolder.Environment.PROD)) != null) {
                ((Foundation) config).setPelnenixPublicKey(settings.getPublicKey(EnvironmentHolder.getEnvironment().equals(EnvironmentHolder.Environment.PROD)));
            }
            // The private-key slot is filled from getSecretKey, with the same PROD test choosing
            // the set.
            if (settings.getSecretKey(EnvironmentHolder.getEnvironment().equals(EnvironmentHolder.Environment.PROD)) != null) {
                ((Foundation) config).setPelnenixPrivateKey(settings.getSecretKey(EnvironmentHolder.getEnvironment().equals(EnvironmentHolder.Environment.PROD)));
            }
        }
    }

    private String readAsset(String configName) {
        // The subfolder comes from the parameter, which shadows the field, while the file stem is
        // always the field set by start.
        String file = String.format(ASSET_PATH_FORMAT, configName, fileName);
        String result = null;
        try {
            // Decoded as UTF-8; a missing asset raises IOException, which is logged, and null is
            // returned.
            result = Utils.readStringFromInputStream(context.getAssets().open(file), "UTF-8");
        } catch (IOException ex) {
            Logger.e(ex.getMessage());
        }
        return result;
    }

    void fetchRemote() {
        if (this.remoteId == null) {
            return;
        }

        NetworkResult<String> callback = new NetworkResult<String>() {
            @Override
            public void onSuccess(String data, String contentType) {
                // A null body is ignored, and a body that fails to parse gives null and is ignored
                // too, leaving the registry and the stored copy unchanged.
                if (data == null) {
                    return;
                }
                T instance = parseJson(data);
                if (instance != null) {
                    applyConfig(instance);
                    saveToPrefs();
                }
            }

            @Override
            public void onError(AuthErrorMapper.AuthError error) {
                // Errors are only logged at debug level; the current config stays in place.
                Logger.d(error.toString());
            }
        };
        // Requires SdkHolder to be initialized, because the injector is dereferenced here.
        // remoteId is the file's path on the config server, whose root the Foundation config names.
        SdkHolder.getInjector().getConfigurationApi().fetchConfig(ConfigRegistry.getFoundation().getConfigServerUrl() + remoteId, callback);
    }

}
