/*
 * Supplies UnregisterConsumer instances to Dagger, holding providers for the server registry and
 * the registration state manager. Nothing is resolved when the factory is built; each get() asks
 * both providers for their current values and constructs a new consumer, while newInstance serves
 * callers that already hold the two dependencies.
 */
package com.pelnenix.sdk.pushnotifications.registration.consumers;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.pelnenix.sdk.pushnotifications.registration.state.RegistrationStateManager;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfigRegistry;

public final class UnregisterConsumerFactory implements Factory<UnregisterConsumer> {
    private final Provider<ServerConfigRegistry> serverRegistryProvider;

    private final Provider<RegistrationStateManager> stateManagerProvider;

    public UnregisterConsumerFactory(Provider<ServerConfigRegistry> serverRegistryProvider, Provider<RegistrationStateManager> stateManagerProvider) {
        this.serverRegistryProvider = serverRegistryProvider;
        this.stateManagerProvider = stateManagerProvider;
    }

    @Override
    public UnregisterConsumer get() {
        // Routes through the static provideInstance so the instance path and the static path share
        // one construction step.
        return provideInstance(serverRegistryProvider, stateManagerProvider);
    }

    public static UnregisterConsumer provideInstance(Provider<ServerConfigRegistry> serverRegistryProvider, Provider<RegistrationStateManager> stateManagerProvider) {
        // Both providers are queried here on every call, registry before state manager.
        return new UnregisterConsumer(serverRegistryProvider.get(), stateManagerProvider.get());
    }

    public static UnregisterConsumerFactory create(Provider<ServerConfigRegistry> serverRegistryProvider, Provider<RegistrationStateManager> stateManagerProvider) {
        // Same result as calling the constructor directly.
        return new UnregisterConsumerFactory(serverRegistryProvider, stateManagerProvider);
    }

    /** Proxies {@link UnregisterConsumer#UnregisterConsumer(ServerConfigRegistry, RegistrationStateManager)}.  */
    public static UnregisterConsumer newInstance(ServerConfigRegistry serverRegistry, RegistrationStateManager stateManager) {
        return new UnregisterConsumer(serverRegistry, stateManager);
    }
}
