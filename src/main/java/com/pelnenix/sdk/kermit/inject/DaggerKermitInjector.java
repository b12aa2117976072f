/*
 * Builds the object graph for the kermit package from one KermitModule and sets dependencies on
 * activities, a fragment, web views, Cordova plugins and a checkout presenter. Builder.build()
 * checks that a module was given, and the constructor then runs initialize, which turns each
 * module method or factory into a Provider field. Most fields are wrapped in DoubleCheck, so the
 * first get() result is cached and every later injection from this injector receives the same
 * object. Each public inject overload forwards to a private helper that reads the providers it
 * needs and passes the values to the target's members-injector calls.
 */
package com.pelnenix.sdk.kermit.inject;

import android.content.Context;

import app.analytics.ConfigManager;
import app.analytics.ConfigManagerFactory;
import app.analytics.ConfigSettings;

import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.analytics.EventListAnalyticsFactory;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.auth.FacebookAuthManager;
import com.pelnenix.sdk.auth.ContextBusFactory;
import com.pelnenix.sdk.foundations.AppLifeCycle;
import com.pelnenix.sdk.foundations.AppLifeCycleFactory;
import com.pelnenix.sdk.foundations.PelnenixActivityInjector;
import com.pelnenix.sdk.foundations.EventBusHolderInjector;
import com.pelnenix.sdk.kermit.PayPalNativeActivity;
import com.pelnenix.sdk.kermit.KermitAnalyticsReporter;
import com.pelnenix.sdk.kermit.KermitAnalyticsReporterFactory;
import com.pelnenix.sdk.kermit.KermitActivityDelegate;
import com.pelnenix.sdk.kermit.KermitActivityMembersInjector;
import com.pelnenix.sdk.kermit.KermitWebView2;
import com.pelnenix.sdk.kermit.KermitWebView_MembersInjector;
import com.pelnenix.sdk.kermit.LightKermitWebView_MembersInjector;
import com.pelnenix.sdk.kermit.MobileApiFragment;
import com.pelnenix.sdk.kermit.MobileApiFragment_MembersInjector;
import com.pelnenix.sdk.kermit.cordova.AuthenticationPlugin;
import com.pelnenix.sdk.kermit.cordova.AuthenticationPluginMembersInjector;
import com.pelnenix.sdk.kermit.cordova.PelnenixCordovaSharePlugin;
import com.pelnenix.sdk.kermit.cordova.PelnenixCordovaSharePluginMembersInjector;
import com.pelnenix.sdk.kermit.cordova.ContestAuthenticationPlugin;
import com.pelnenix.sdk.kermit.cordova.ContestAuthenticationPluginMembersInjector;
import com.pelnenix.sdk.kermit.cordova.LoggingPlugin;
import com.pelnenix.sdk.kermit.cordova.LoggingPlugin_MembersInjector;
import com.pelnenix.sdk.kermit.cordova.MessagingPlugin;
import com.pelnenix.sdk.kermit.cordova.MessagingPlugin_MembersInjector;
import com.pelnenix.sdk.kermit.cordova.URLLoaderPlugin;
import com.pelnenix.sdk.kermit.LightKermitWebView;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Instances come only from Builder.build(). The provider fields are set once in initialize and
 * never reassigned, so cached objects live as long as this injector.
 */
public final class DaggerKermitInjector implements KermitInjector {
  private Provider<AnalyticsService> provideAnalyticsServiceProvider;

  private Provider<Context> provideContextProvider;

  private Provider<ConfigSettings> provideIAppBuildConfigProvider;

  /**
   * The shared ConfigManager, built from the context and build-config providers. Plugins, the
   * fragment, both web views and the activity all receive it.
   */
  private Provider<ConfigManager> pelnenixFoundationConfigurationProvider;

  private Provider<KermitAnalyticsReporter> kermitSDKAnalyticsProvider;

  /**
   * One pool per injector. The module makes a new cached pool on every call, so the DoubleCheck
   * wrapper is what lets LightKermitWebView and KermitActivityDelegate share a single
   * ExecutorService.
   */
  private Provider<ExecutorService> provideKermitThreadPoolProvider;

  private Provider<EventBus> provideEventBusProvider;

  private Provider<FacebookAuthManager> facebookServiceProvider;

  private Provider<UserService> provideUserServiceProvider;

  private Provider<AuthServices> provideAuthServicesProvider;

  /**
   * Kept as the concrete factory and not cached, so each get() asks the module again.
   * injectKermitFragment passes this provider itself rather than its value.
   */
  private KermitModule_ProvideTaskStackBuilderProviderFactory provideTaskStackBuilderProvider;

  /**
   * Uncached. Here it is read only through appLifeCycleProvider, which caches the resulting
   * AppLifeCycle.
   */
  private KermitModule_ProvideApplicationFactory provideApplicationProvider;

  private Provider<AppLifeCycle> appLifeCycleProvider;

  private Provider<EventListAnalytics> pageTrackAnalyticsProvider;

  private DaggerKermitInjector(Builder builder) {
    initialize(builder);
  }

  /**
   * Callers must give the builder a KermitModule before build(), or build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Makes a new URLLoaderPlugin on each call, so every web view gets its own plugin instance,
   * while the ConfigManager passed in is the shared cached one.
   */
  private URLLoaderPlugin getURLLoaderPlugin() {
    return new URLLoaderPlugin(pelnenixFoundationConfigurationProvider.get());
  }

  /**
   * Order matters because each create call receives the provider fields as they stand at that
   * moment. A provider must be assigned before any line that passes it on. For example, moving the
   * ConfigManager line above the context and build-config lines would hand that factory two nulls.
   */
  private void initialize(final Builder builder) {
    this.provideAnalyticsServiceProvider = DoubleCheck.provider(KermitModule_ProvideAnalyticsServiceFactory
        .create(builder.kermitModule));
    this.provideContextProvider = DoubleCheck.provider(KermitModule_ProvideContextFactory.create(builder.kermitModule));
    this.provideIAppBuildConfigProvider = DoubleCheck.provider(KermitModule_ProvideIAppBuildConfigFactory
        .create(builder.kermitModule));
    this.pelnenixFoundationConfigurationProvider = DoubleCheck.provider(ConfigManagerFactory.create(provideContextProvider, provideIAppBuildConfigProvider));

    // The analytics reporter depends on both the analytics service and the ConfigManager, so it
    // has to follow both assignments.
    this.kermitSDKAnalyticsProvider = DoubleCheck.provider(KermitAnalyticsReporterFactory.create(provideAnalyticsServiceProvider, pelnenixFoundationConfigurationProvider));
    this.provideKermitThreadPoolProvider = DoubleCheck.provider(KermitModule_ProvideKermitThreadPoolFactory
        .create(builder.kermitModule));
    this.provideEventBusProvider = DoubleCheck.provider(KermitModule_ProvideEventBusFactory.create(builder.kermitModule));
    // The FacebookAuthManager is built from the context, ConfigManager and event bus providers, so
    // all three must already be set.
    this.facebookServiceProvider = DoubleCheck.provider(ContextBusFactory.create(provideContextProvider, pelnenixFoundationConfigurationProvider, provideEventBusProvider));
    this.provideUserServiceProvider = DoubleCheck.provider(KermitModule_ProvideUserServiceFactory
        .create(builder.kermitModule));
    this.provideAuthServicesProvider = DoubleCheck.provider(KermitModule_ProvideAuthServicesFactory
        .create(builder.kermitModule));
    // No DoubleCheck is applied here. Each get() calls the module, which returns its stored
    // builder.
    this.provideTaskStackBuilderProvider = KermitModule_ProvideTaskStackBuilderProviderFactory
        .create(builder.kermitModule);
    this.provideApplicationProvider = KermitModule_ProvideApplicationFactory
        .create(builder.kermitModule);
    // The Application provider is assigned on the previous line so that this factory receives a
    // non-null provider.
    this.appLifeCycleProvider = DoubleCheck.provider(AppLifeCycleFactory.create(provideApplicationProvider));
    this.pageTrackAnalyticsProvider = DoubleCheck.provider(EventListAnalyticsFactory
        .create(provideAnalyticsServiceProvider));
  }

  private MessagingPlugin injectMessagingPlugin(MessagingPlugin messagingPlugin) {
    MessagingPlugin_MembersInjector.injectEventBus(messagingPlugin, provideEventBusProvider.get());
    return messagingPlugin;
  }

  /**
   * Sets four members. The member the helper calls user preferences receives the shared
   * ConfigManager.
   */
  private AuthenticationPlugin injectPelnenixCordovaAuthenticationPlugin(
      AuthenticationPlugin authenticationPlugin) {
    AuthenticationPluginMembersInjector.injectUserService(authenticationPlugin, provideUserServiceProvider.get());
    AuthenticationPluginMembersInjector.injectUserPreferences(authenticationPlugin, pelnenixFoundationConfigurationProvider.get());
    AuthenticationPluginMembersInjector.injectAuthServices(authenticationPlugin, provideAuthServicesProvider.get());
    AuthenticationPluginMembersInjector.injectEventBus(authenticationPlugin, provideEventBusProvider.get());
    return authenticationPlugin;
  }

  private ContestAuthenticationPlugin injectPelnenixCordovaContestAuthenticationPlugin(
      ContestAuthenticationPlugin contestAuthenticationPlugin) {
    ContestAuthenticationPluginMembersInjector.injectUserService(contestAuthenticationPlugin, provideUserServiceProvider.get());
    return contestAuthenticationPlugin;
  }

  private LoggingPlugin injectPelnenixCordovaLoggingPlugin(LoggingPlugin loggingPlugin) {
    LoggingPlugin_MembersInjector
        .injectKermit(loggingPlugin, kermitSDKAnalyticsProvider.get());
    return loggingPlugin;
  }

  private PelnenixCordovaSharePlugin injectPelnenixCordovaSharePlugin(PelnenixCordovaSharePlugin instance) {
    PelnenixCordovaSharePluginMembersInjector.injectFacebookAuthManager(instance, facebookServiceProvider.get());
    return instance;
  }

  /**
   * The task stack builder goes in as a provider, so the fragment resolves it only when it calls
   * get(). The other three members are cached values.
   */
  private MobileApiFragment injectKermitFragment(MobileApiFragment mobileApiFragment) {
    EventBusHolderInjector.injectEventBus(mobileApiFragment, provideEventBusProvider.get());
    MobileApiFragment_MembersInjector.injectAnalyticsReporter(mobileApiFragment, kermitSDKAnalyticsProvider.get());
    MobileApiFragment_MembersInjector.injectConfigManager(mobileApiFragment, pelnenixFoundationConfigurationProvider.get());
    MobileApiFragment_MembersInjector.injectTaskStackBuilder(mobileApiFragment, provideTaskStackBuilderProvider);
    return mobileApiFragment;
  }

  /**
   * The repository member receives the shared KermitAnalyticsReporter, and the thread-pool member
   * receives the injector's single ExecutorService.
   */
  private KermitActivityDelegate injectKermitManager(KermitActivityDelegate kermitManager) {
    KermitActivityMembersInjector.injectKermitRepository(kermitManager, kermitSDKAnalyticsProvider.get());
    KermitActivityMembersInjector.injectThreadPool(kermitManager, provideKermitThreadPoolProvider.get());
    return kermitManager;
  }

  /**
   * Unlike LightKermitWebView, this view gets no executor, only the config and a fresh
   * URLLoaderPlugin.
   */
  private KermitWebView2 injectKermitWebView(KermitWebView2 kermitWebView) {
    KermitWebView_MembersInjector.injectConfig(kermitWebView,pelnenixFoundationConfigurationProvider.get());
    KermitWebView_MembersInjector
        .injectPlugin(kermitWebView, getURLLoaderPlugin());
    return kermitWebView;
  }

  private LightKermitWebView injectLightKermitWebView(LightKermitWebView lightKermitWebView) {
    LightKermitWebView_MembersInjector.injectConfig(lightKermitWebView,pelnenixFoundationConfigurationProvider.get());
    LightKermitWebView_MembersInjector.injectExecutor(lightKermitWebView,provideKermitThreadPoolProvider.get());
    LightKermitWebView_MembersInjector.injectPlugin(lightKermitWebView, getURLLoaderPlugin());
    return lightKermitWebView;
  }

  /**
   * The navigator member receives the KermitAnalyticsReporter. The event bus is the same instance
   * that every other target gets.
   */
  private com.pelnenix.mobileapi.navigation.CheckoutPagePresenter injectNavPageCheckout(
      com.pelnenix.mobileapi.navigation.CheckoutPagePresenter checkoutPagePresenter) {
    com.pelnenix.mobileapi.navigation.CheckoutPagePresenter_MembersInjector.injectNavigator(checkoutPagePresenter, kermitSDKAnalyticsProvider.get());
    com.pelnenix.mobileapi.navigation.CheckoutPagePresenter_MembersInjector.injectEventBus(checkoutPagePresenter, provideEventBusProvider.get());
    return checkoutPagePresenter;
  }

  /**
   * Sets the six members PayPalNativeActivity takes through PelnenixActivityInjector, all from cached
   * providers.
   */
  private PayPalNativeActivity injectPayPalNativeActivity(
      PayPalNativeActivity payPalNativeActivity) {
    PelnenixActivityInjector.injectAppLifeCycle(payPalNativeActivity, appLifeCycleProvider.get());
    PelnenixActivityInjector
        .injectPageTrackAnalytics(payPalNativeActivity, pageTrackAnalyticsProvider.get());
    PelnenixActivityInjector.injectEventBus(payPalNativeActivity, provideEventBusProvider.get());
    PelnenixActivityInjector.injectUserService(payPalNativeActivity, provideUserServiceProvider.get());
    PelnenixActivityInjector.injectFoundationConfiguration(payPalNativeActivity, pelnenixFoundationConfigurationProvider.get());
    PelnenixActivityInjector.injectAppBuildConfig(payPalNativeActivity, provideIAppBuildConfigProvider.get());
    return payPalNativeActivity;
  }

  /**
   * Each override only forwards to its private helper. The target is changed in place and nothing
   * is returned.
   */
  @Override
  public void inject(KermitActivityDelegate kermitManager) {
    injectKermitManager(kermitManager);
  }

  @Override
  public void inject(PelnenixCordovaSharePlugin instance) {
    injectPelnenixCordovaSharePlugin(instance);
  }

  @Override
  public void inject(LoggingPlugin loggingPlugin) {
    injectPelnenixCordovaLoggingPlugin(loggingPlugin);
  }

  @Override
  public void inject(AuthenticationPlugin authenticationPlugin) {
    injectPelnenixCordovaAuthenticationPlugin(authenticationPlugin);
  }

  @Override
  public void inject(LightKermitWebView lightKermitWebView) {
    injectLightKermitWebView(lightKermitWebView);
  }

  @Override
  public void inject(KermitWebView2 kermitWebView) {
    injectKermitWebView(kermitWebView);
  }

  @Override
  public void inject(MobileApiFragment mobileApiFragment) {
    injectKermitFragment(mobileApiFragment);
  }

  @Override
  public void inject(ContestAuthenticationPlugin contestAuthenticationPlugin) {
    injectPelnenixCordovaContestAuthenticationPlugin(contestAuthenticationPlugin);
  }

  @Override
  public void inject(PayPalNativeActivity payPalNativeActivity) {
    injectPayPalNativeActivity(payPalNativeActivity);
  }

  @Override
  public void inject(MessagingPlugin messagingPlugin) {
    injectMessagingPlugin(messagingPlugin);
  }

  @Override
  public void inject(
      com.pelnenix.mobileapi.navigation.CheckoutPagePresenter checkoutPagePresenter) {
    injectNavPageCheckout(checkoutPagePresenter);
  }

  /**
   * Collects the one required KermitModule. Each build() makes a new injector with its own
   * provider caches, even when the same module is reused.
   */
  public static final class Builder {
    private KermitModule kermitModule;

    private Builder() {
    }

    public KermitInjector build() {
      // Fails fast when the module was never set, naming the missing class in the message.
      if (kermitModule == null) {
        throw new IllegalStateException(KermitModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerKermitInjector(this);
    }

    public Builder kermitModule(KermitModule kermitModule) {
      // A null argument is rejected here with a NullPointerException, so build() only ever sees an
      // unset field, never a null explicitly passed in.
      this.kermitModule = Preconditions.checkNotNull(kermitModule);
      return this;
    }
  }
}
