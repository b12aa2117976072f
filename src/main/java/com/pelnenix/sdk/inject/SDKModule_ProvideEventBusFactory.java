/*
 * Wraps SDKModule.provideEventBus as a Dagger Factory. Each get() calls the module, which returns
 * EventBus.getDefault(), so every call yields the same library-wide bus even without caching.
 */
package com.pelnenix.sdk.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class SDKModule_ProvideEventBusFactory implements Factory<EventBus> {

    private final SDKModule module;

    public SDKModule_ProvideEventBusFactory(SDKModule module) {
        this.module = module;
    }

    @SuppressWarnings("RedundantLocalVariable")
    @Override
    public EventBus get() {

        return provideInstance(module);
    }

    public static EventBus provideInstance(SDKModule module) {
        return proxyProvideEventBus(module);
    }

    public static SDKModule_ProvideEventBusFactory create(SDKModule module) {
        return new SDKModule_ProvideEventBusFactory(module);
    }

    @SuppressWarnings("RedundantLocalVariable")
    public static EventBus proxyProvideEventBus(SDKModule module) {
        EventBus instance =
                module.provideEventBus();
        // Applies a not-null check to the shared bus and throws NullPointerException with this
        // message if it is null.
        return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    }
}
