/*
 * Dagger members injector for RegistrationService. It holds four providers, and on injectMembers
 * it pulls one instance from each and assigns it straight to the service's package-private fields,
 * which is why it lives in the same package. The static per-field setters let a single field be
 * assigned from a value already obtained.
 */
package com.pelnenix.sdk.pushnotifications.registration;

import com.pelnenix.sdk.pushnotifications.registration.consumers.RegisterConsumer;
import com.pelnenix.sdk.pushnotifications.registration.consumers.UnregisterConsumer;
import com.pelnenix.sdk.pushnotifications.registration.state.RegistrationStateManager;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfigRegistry;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 
 * An immutable injector class, for injection into the {@link RegistrationService}.
 * 
 */
public final class RegistrationServiceMembersInjector
    implements MembersInjector<RegistrationService> {
  /**
   * Providers are kept rather than instances, so each injection asks them again, and what comes
   * back depends on how each provider is scoped.
   */
  private final Provider<ServerConfigRegistry> pushStoreProvider;
  private final Provider<RegisterConsumer> registerTaskProvider;
  private final Provider<UnregisterConsumer> unregisterTaskProvider;
  private final Provider<RegistrationStateManager> registrationStatusProvider;

  public RegistrationServiceMembersInjector(Provider<ServerConfigRegistry> pushStoreProvider,
      Provider<RegisterConsumer> registerTaskProvider,
      Provider<UnregisterConsumer> unregisterTaskProvider,
      Provider<RegistrationStateManager> registrationStatusProvider) {
    this.pushStoreProvider = pushStoreProvider;
    this.registerTaskProvider = registerTaskProvider;
    this.unregisterTaskProvider = unregisterTaskProvider;
    this.registrationStatusProvider = registrationStatusProvider;
  }

  public static MembersInjector<RegistrationService> create(
      Provider<ServerConfigRegistry> pushStoreProvider,
      Provider<RegisterConsumer> registerTaskProvider,
      Provider<UnregisterConsumer> unregisterTaskProvider,
      Provider<RegistrationStateManager> registrationStatusProvider) {
    // Static factory taking the providers in the same order as the constructor.
    return new RegistrationServiceMembersInjector(pushStoreProvider, registerTaskProvider,
        unregisterTaskProvider, registrationStatusProvider);
  }

  @Override
  public void injectMembers(RegistrationService instance) {
    // Fields are set in declaration order, and each provider's get runs exactly once per call. An
    // exception from a provider stops the later fields from being set.
    injectPushStore(instance, pushStoreProvider.get());
    injectRegisterTask(instance, registerTaskProvider.get());
    injectUnregisterTask(instance, unregisterTaskProvider.get());
    injectRegistrationStatus(instance, registrationStatusProvider.get());
  }

  /**
   * Each setter assigns one field and touches no provider.
   */
  public static void injectPushStore(RegistrationService instance,
      ServerConfigRegistry pushStore) {
    instance.pushStore = pushStore;
  }

  public static void injectRegisterTask(RegistrationService instance,
      RegisterConsumer registerTask) {
    instance.registerTask = registerTask;
  }

  public static void injectUnregisterTask(RegistrationService instance,
      UnregisterConsumer unregisterTask) {
    instance.unregisterTask = unregisterTask;
  }

  public static void injectRegistrationStatus(RegistrationService instance,
      RegistrationStateManager registrationStatus) {
    instance.registrationStatus = registrationStatus;
  }
}
