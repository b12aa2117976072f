package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import app.init.TestSdk;
import app.security.PelnenixCryptograph;

import com.pelnenix.config.ConfigData;
import com.pelnenix.config.Foundation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 34: the config is built from the assets (default, then the prod overlay, with the
 * config-lib's client keys), kept encrypted, read back from that cache on the next start, and
 * refreshed from the config server (the backend stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigTest {

    private static final String FOUNDATION_KEY = "config_data_prod_1.18.0_Foundation";

    @Test
    public void configComesFromAssetsIsCachedEncryptedAndRefreshedFromTheServer() throws Exception {
        ConfigLoader loader = TestSdk.start();
        Foundation foundation = ConfigRegistry.getFoundation();
        assertEquals("http://localhost:8765/", foundation.getBaseOdinUrl());
        assertEquals("prod", foundation.getEnvName());
        assertEquals("local-public-key", foundation.getPelnenixPublicKey());
        assertEquals("local-private-key", foundation.getPelnenixPrivateKey());
        assertEquals("http://localhost:8765/", ((ConfigData) ConfigRegistry.getConfigData()).getWebSite());

        String cached = prefs().getString(FOUNDATION_KEY, null);
        assertFalse(cached.contains("localhost"));
        assertTrue(crypto().decryptString(cached).contains("\"baseOdinUrl\":\"http://localhost:8765/\""));

        foundation.setEnvName("stale");
        foundation.setContactUsUrl(null);
        loader.refreshAll();
        assertTrue(TestSdk.await(() -> "prod".equals(foundation.getEnvName())));
        assertEquals("http://localhost:8765/contactus", foundation.getContactUsUrl());
        assertTrue(TestSdk.await(() -> crypto().decryptString(prefs().getString(FOUNDATION_KEY, null)).contains("\"envName\":\"prod\"")));
    }

    @Test
    public void theEncryptedCacheWinsOverTheAssetsAndAnUnreadableOneIsRebuilt() {
        TestSdk.start();
        prefs().edit().putString(FOUNDATION_KEY, crypto().encryptString("{\"baseOdinUrl\":\"http://localhost:8765/cached/\"}")).commit();
        new ConfigLoader(RuntimeEnvironment.getApplication()).loadConfigs(com.pelnenix.math.app.MathIAppBuildConfig.getInstance(), "prod");
        assertEquals("http://localhost:8765/cached/", ConfigRegistry.getFoundation().getBaseOdinUrl());

        prefs().edit().putString(FOUNDATION_KEY, "not encrypted").commit();
        new ConfigLoader(RuntimeEnvironment.getApplication()).loadConfigs(com.pelnenix.math.app.MathIAppBuildConfig.getInstance(), "prod");
        assertEquals("http://localhost:8765/", ConfigRegistry.getFoundation().getBaseOdinUrl());
        assertEquals("local-public-key", ConfigRegistry.getFoundation().getPelnenixPublicKey());
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pelnenix_config_encrypted", 0);
    }

    private static PelnenixCryptograph crypto() {
        return PelnenixCryptograph.getInstance(RuntimeEnvironment.getApplication());
    }
}
