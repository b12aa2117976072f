/*
 * Supplies RegisterConsumer instances to Dagger from providers of ServerConfigRegistry and
 * RegistrationStateManager. The providers are stored when the factory is built and queried only
 * when an instance is requested, so each get() constructs a new consumer from whatever the
 * providers return at that moment.
 */
package com.pelnenix.sdk.pushnotifications.registration.consumers;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.pelnenix.sdk.pushnotifications.registration.state.RegistrationStateManager;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfigRegistry;

public final class RegisterConsumerFactory implements Factory<RegisterConsumer> {
    private final Provider<ServerConfigRegistry> serverRegistryProvider;

    private final Provider<RegistrationStateManager> stateManagerProvider;

    public RegisterConsumerFactory(Provider<ServerConfigRegistry> serverRegistryProvider, Provider<RegistrationStateManager> stateManagerProvider) {
        this.serverRegistryProvider = serverRegistryProvider;
        this.stateManagerProvider = stateManagerProvider;
    }

    @Override
    public RegisterConsumer get() {
        // Delegates to the static provideInstance so that injection through this factory and
        // direct static use build the consumer the same way.
        return provideInstance(serverRegistryProvider, stateManagerProvider);
    }

    public static RegisterConsumer provideInstance(Provider<ServerConfigRegistry> serverRegistryProvider, Provider<RegistrationStateManager> stateManagerProvider) {
        // Arguments are passed in the constructor's order, registry first and state manager
        // second.
        return new RegisterConsumer(serverRegistryProvider.get(), stateManagerProvider.get());
    }

    public static RegisterConsumerFactory create(Provider<ServerConfigRegistry> serverRegistryProvider, Provider<RegistrationStateManager> stateManagerProvider) {
        // Equivalent to calling the constructor, and offered as a static entry point next to
        // provideInstance and newInstance.
        return new RegisterConsumerFactory(serverRegistryProvider, stateManagerProvider);
    }

    /** Proxies {@link RegisterConsumer#RegisterConsumer(ServerConfigRegistry, RegistrationStateManager)}. */
    public static RegisterConsumer newInstance(ServerConfigRegistry serverRegistry, RegistrationStateManager stateManager) {
        return new RegisterConsumer(serverRegistry, stateManager);
    }
}
