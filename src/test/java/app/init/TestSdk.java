package app.init;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.core.app.TaskStackBuilder;
import androidx.startup.InitializationProvider;

import app.analytics.ConfigLoader;
import app.analytics.ConfigRegistry;
import app.analytics.EnvironmentHolder;

import com.pelnenix.config.ConfigData;
import com.pelnenix.math.app.MathIAppBuildConfig;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import timber.log.Timber;

/**
 * Test fixture: the process start (the manifest's startup provider) and the first half of
 * MathApplication.onCreate, for tests that run before the whole application starts: the
 * environment, the config from assets (with the config-lib's keys), then the SDK graph.
 */
public final class TestSdk {

    private TestSdk() {
    }

    public static ConfigLoader start() {
        Application app = RuntimeEnvironment.getApplication();
        freshProcess();
        // What Android does at process start: the manifest's startup provider starts WorkManager.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pelnenix.math.androidx-startup");
        EnvironmentHolder.setEnvironment("PROD");
        ConfigLoader loader = new ConfigLoader(app);
        loader.loadConfigs(MathIAppBuildConfig.getInstance(), EnvironmentHolder.getEnvironment().getName());
        SdkHolder.initialize(app, null, MathIAppBuildConfig.getInstance(), TaskStackBuilder.create(app),
                ConfigRegistry.getFoundation(), ((ConfigData) ConfigRegistry.getConfigData()).getAccessDetailsOffers());
        return loader;
    }

    /**
     * Robolectric keeps static state between tests; a new process starts with no planted log
     * trees and a new default event bus.
     */
    private static void freshProcess() {
        Timber.uprootAll();
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (where responses are delivered) until done holds, for up to 10 s. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return done.getAsBoolean();
    }
}
