/*
 * Runs each test in Robolectric with the manifest's content providers installed before the
 * application's onCreate, as they are on a device. The test environment's setter is reached by
 * reflection and switched on only around the base beforeTest, which sets the application up, and
 * is switched off again afterwards.
 */
package com.pelnenix.math.app;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric as the phone starts the app: the manifest's content providers (WorkManager's and the
 * process lifecycle's initializers) are installed before MathApplication.onCreate, which Robolectric
 * leaves out by default.
 */
public class StartRunner extends RobolectricTestRunner {

    public StartRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        // The method is found by name through reflection; if the environment class has no such
        // method, getMethod throws and the test fails before it starts.
        Method install = environment.getClass().getMethod("setInstallContentProviders", boolean.class);
        install.invoke(environment, true);
        try {
            super.beforeTest(sandbox, method, bootstrappedMethod);
        } finally {
            // The sandbox is shared with other tests, which keep Robolectric's default.
            install.invoke(environment, false);
        }
    }
}
