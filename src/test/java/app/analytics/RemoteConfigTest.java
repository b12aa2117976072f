/*
 * Runs inside the started app and checks config loading through ConfigRegistry, the encrypted
 * SharedPreferences file and PelnenixCryptograph. The first test follows one start from the assets
 * to the cache to the server refresh. The second calls RemoteConfigSetup.load directly against a
 * cache it has planted itself.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.security.PelnenixCryptograph;

import com.pelnenix.config.ConfigData;
import com.pelnenix.config.Foundation;
import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.MathIAppBuildConfig;
import com.pelnenix.math.app.StartRunner;

import math.di.RemoteConfigSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * In the started app: the config is built from the assets (default, then the prod overlay,
 * with the config-lib's client keys), kept encrypted, and refreshed from the config server (the
 * backend stand-in); the next start reads the encrypted cache before the assets, and rebuilds from
 * the assets a cache that can't be read (not encrypted, or altered).
 */
@RunWith(StartRunner.class)
public class RemoteConfigTest {

    /**
     * The prefs key that holds the cached Foundation section; the tests read it and overwrite it
     * raw.
     */
    private static final String FOUNDATION_KEY = "config_data_prod_1.18.0_Foundation";

    @Test
    public void configComesFromAssetsIsCachedEncryptedAndRefreshedFromTheServer() throws Exception {
        // Waiting for the start's own refresh first means it cannot land later and undo the edits
        // below.
        AppStart.configRefreshed();
        Foundation foundation = ConfigRegistry.getFoundation();
        assertEquals("http://localhost:8765/", foundation.getBaseOdinUrl());
        assertEquals("prod", foundation.getEnvName());
        assertEquals("local-public-key", foundation.getPelnenixPublicKey());
        assertEquals("local-private-key", foundation.getPelnenixPrivateKey());
        assertEquals("http://localhost:8765/", ((ConfigData) ConfigRegistry.getConfigData()).getWebSite());

        String cached = prefs().getString(FOUNDATION_KEY, null);
        // The stored text lacks the plain host name, so it is not raw JSON, yet it decrypts to
        // JSON carrying the base URL.
        assertFalse(cached.contains("localhost"));
        assertTrue(crypto().decryptString(cached).contains("\"baseOdinUrl\":\"http://localhost:8765/\""));

        // Spoiling two fields in memory gives the next refresh something visible to restore.
        foundation.setEnvName("stale");
        foundation.setContactUsUrl(null);
        RemoteConfigSetup.refresh();
        // The refresh is delivered on the main looper, so await idles it until envName is back;
        // contactUsUrl is then checked as restored too.
        assertTrue(AppStart.await(() -> "prod".equals(foundation.getEnvName())));
        assertEquals("http://localhost:8765/contactus", foundation.getContactUsUrl());
        // The cache must also be rewritten with the refreshed values; await polls until the stored
        // copy decrypts to them.
        assertTrue(AppStart.await(() -> crypto().decryptString(prefs().getString(FOUNDATION_KEY, null)).contains("\"envName\":\"prod\"")));
    }

    @Test
    public void theNextStartReadsTheEncryptedCacheAndRebuildsAnUnreadableOne() throws InterruptedException {
        AppStart.configRefreshed();
        // commit writes synchronously, so the load below sees this cache.
        prefs().edit().putString(FOUNDATION_KEY, crypto().encryptString("{\"baseOdinUrl\":\"http://localhost:8765/cached/\"}")).commit();
        RemoteConfigSetup.load(RuntimeEnvironment.getApplication(), EnvironmentHolder.Environment.PROD, MathIAppBuildConfig.getInstance());
        // The cached URL wins over the assets' URL, which shows the cache is read first.
        assertEquals("http://localhost:8765/cached/", ConfigRegistry.getFoundation().getBaseOdinUrl());

        // Text that can't be decrypted makes load fall back to the assets: both the asset URL and
        // the key return.
        prefs().edit().putString(FOUNDATION_KEY, "not encrypted").commit();
        RemoteConfigSetup.load(RuntimeEnvironment.getApplication(), EnvironmentHolder.Environment.PROD, MathIAppBuildConfig.getInstance());
        assertEquals("http://localhost:8765/", ConfigRegistry.getFoundation().getBaseOdinUrl());
        assertEquals("local-public-key", ConfigRegistry.getFoundation().getPelnenixPublicKey());
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the file name must match the one the config is cached in.
        return RuntimeEnvironment.getApplication().getSharedPreferences("pelnenix_config_encrypted", 0);
    }

    private static PelnenixCryptograph crypto() {
        return PelnenixCryptograph.getInstance(RuntimeEnvironment.getApplication());
    }
}
