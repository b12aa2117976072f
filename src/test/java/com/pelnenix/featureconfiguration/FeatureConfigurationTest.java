package com.pelnenix.featureconfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelnenix.math.R;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 34, feature configuration: the experiments of the bundled datafile bucket a user into one
 * variation, the same each time, report it as active, and can be forced; an unknown experiment has
 * no variation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeatureConfigurationTest {

    @Test
    public void usersAreBucketedFromTheBundledDatafile() {
        FeatureConfiguration configuration = new FeatureConfiguration();
        AtomicReference<String> active = new AtomicReference<>();
        FetchResult result = configuration.init(RuntimeEnvironment.getApplication(),
                new FCSettings("Math", "local-feature-configuration-id", R.raw.datafile_prod, 0L, 0L),
                () -> "user-42", Collections::emptyMap, active::set);
        assertSame(FetchResult.Success.INSTANCE, result);

        String variation = configuration.getVariation("test_user_allocation");
        assertTrue(variation, "control".equals(variation) || "variant".equals(variation));
        assertEquals(variation, configuration.getVariation("test_user_allocation"));
        assertEquals("test_user_allocation:" + variation + ",", active.get());

        configuration.forceVariation("test_user_allocation", "control".equals(variation) ? "variant" : "control");
        assertEquals("control".equals(variation) ? "variant" : "control", configuration.getVariation("test_user_allocation"));
        assertNull(configuration.getVariation("no_such_experiment"));
    }
}
