/*
 * Holds no state: create returns the one shared INSTANCE, while get, provideInstance and
 * newInstance each build a new PriorityTaskRunner per call; that runner has no fields, so separate
 * runners behave alike.
 */
package com.pelnenix.sdk.auth;

import dagger.internal.Factory;

public final class PriorityTaskRunnerFactory implements Factory<PriorityTaskRunner> {

    private static final PriorityTaskRunnerFactory INSTANCE = new PriorityTaskRunnerFactory();

    public PriorityTaskRunnerFactory() {
    }

    @Override
    public PriorityTaskRunner get() {
        return provideInstance();
    }

    public static PriorityTaskRunner provideInstance() {
        return new PriorityTaskRunner();
    }

    public static PriorityTaskRunnerFactory create() {
        return INSTANCE;
    }

    public static PriorityTaskRunner newInstance() {
        return new PriorityTaskRunner();
    }
}
