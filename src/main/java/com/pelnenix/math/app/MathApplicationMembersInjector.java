/*
 * Fills the injectable fields of a MathApplication. The constructor, or create, stores one
 * Provider per dependency; injectMembers pulls a value from each provider and passes it to a
 * static setter that writes one application field directly, so those fields must be reachable from
 * this package. The static inject methods can also be called alone to set a single field.
 * injectMembers calls get() on every provider each time it runs, so any caching lives in the
 * providers.
 */
package com.pelnenix.math.app;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.access.AccessManager;
import app.analytics.AnalyticsAttributesData;
import app.analytics.ConfigManager;
import app.iap.PelnenixIAP;

import com.pelnenix.featureconfiguration.FeatureConfiguration;
import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.auth.SuperAuthBridge;
import com.pelnenix.sdk.auth.hook.HooksManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MathApplicationMembersInjector implements MembersInjector<MathApplication> {
  /**
   * Supplies the androidx Fragment dispatcher, which injectMembers routes into
   * MathApplication.fragmentInjector through injectAppFragmentInjector.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

  private final Provider<DispatchingAndroidInjector<Activity>> activityInjector;

  /**
   * Supplies the framework android.app.Fragment dispatcher, which ends up in
   * MathApplication.frameworkFragmentInjector through injectFragmentInjector.
   */
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> appFragmentInjector;

  private final Provider<ConfigManager> cacheStore;

  private final Provider<HooksManager> authTokenStore;

  private final Provider<SuperAuthBridge> authPolicy;

  private final Provider<AccessManager> billingClient;

  private final Provider<AnalyticsService> analyticsService;

  private final Provider<FeatureConfiguration> featureConfiguration;

  private final Provider<AnalyticsAttributesData> storage;

  private final Provider<PelnenixIAP> featureFlags;

  public MathApplicationMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
      Provider<DispatchingAndroidInjector<Activity>> activityInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> appFragmentInjector,
      Provider<ConfigManager> cacheStore,
      Provider<HooksManager> authTokenStore,
      Provider<SuperAuthBridge> authPolicy,
      Provider<AccessManager> billingClient,
      Provider<AnalyticsService> analyticsService,
      Provider<FeatureConfiguration> featureConfiguration,
      Provider<AnalyticsAttributesData> storage,
      Provider<PelnenixIAP> featureFlags) {
    this.fragmentInjector = fragmentInjector;
    this.activityInjector = activityInjector;
    this.appFragmentInjector = appFragmentInjector;
    this.cacheStore = cacheStore;
    this.authTokenStore = authTokenStore;
    this.authPolicy = authPolicy;
    this.billingClient = billingClient;
    this.analyticsService = analyticsService;
    this.featureConfiguration = featureConfiguration;
    this.storage = storage;
    this.featureFlags = featureFlags;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, passing the eleven providers to
   * the constructor in the same order.
   */
  public static MembersInjector<MathApplication> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
      Provider<DispatchingAndroidInjector<Activity>> activityInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> appFragmentInjector,
      Provider<ConfigManager> cacheStore,
      Provider<HooksManager> authTokenStore,
      Provider<SuperAuthBridge> authPolicy,
      Provider<AccessManager> billingClient,
      Provider<AnalyticsService> analyticsService,
      Provider<FeatureConfiguration> featureConfiguration,
      Provider<AnalyticsAttributesData> storage,
      Provider<PelnenixIAP> featureFlags) {
    return new MathApplicationMembersInjector(fragmentInjector, activityInjector, appFragmentInjector, cacheStore, authTokenStore, authPolicy, billingClient, analyticsService, featureConfiguration, storage, featureFlags);
  }

  @Override
  public void injectMembers(MathApplication instance) {
    // Each setter only assigns one field and reads none, so the order of these calls carries no
    // dependency between steps.
    injectAppFragmentInjector(instance, fragmentInjector.get());
    injectActivityInjector(instance, activityInjector.get());
    injectFragmentInjector(instance, appFragmentInjector.get());
    injectCacheStore(instance, cacheStore.get());
    injectAuthTokenStore(instance, authTokenStore.get());
    injectAuthPolicy(instance, authPolicy.get());
    injectBillingClient(instance, billingClient.get());
    injectAnalyticsService(instance, analyticsService.get());
    injectFeatureConfiguration(instance, featureConfiguration.get());
    injectStorage(instance, storage.get());
    injectConfigService(instance, featureFlags.get());
  }

  public static void injectAppFragmentInjector(MathApplication instance, DispatchingAndroidInjector<Fragment> appFragmentInjector) {
    // The parameter holds the androidx Fragment dispatcher, and it lands in the application's
    // fragmentInjector field.
    instance.fragmentInjector = appFragmentInjector;
  }

  public static void injectActivityInjector(MathApplication instance, DispatchingAndroidInjector<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void injectFragmentInjector(MathApplication instance, DispatchingAndroidInjector<android.app.Fragment> fragmentInjector) {
    // The framework-fragment dispatcher is stored in frameworkFragmentInjector; injectMembers
    // feeds this setter from the appFragmentInjector provider.
    instance.frameworkFragmentInjector = fragmentInjector;
  }

  public static void injectCacheStore(MathApplication instance, ConfigManager store) {
    // The ConfigManager is written to the application's buildConfig field, not to a field named
    // after this setter.
    instance.buildConfig = store;
  }

  public static void injectAuthTokenStore(MathApplication instance, HooksManager authTokenStore) {
    // The HooksManager lands in authManager.
    instance.authManager = authTokenStore;
  }

  public static void injectAuthPolicy(MathApplication instance, SuperAuthBridge authPolicy) {
    // The SuperAuthBridge is stored in userSession.
    instance.userSession = authPolicy;
  }

  public static void injectBillingClient(MathApplication instance, AccessManager billingClient) {
    // The AccessManager is written to the application's dataStore field.
    instance.dataStore = billingClient;
  }

  public static void injectAnalyticsService(MathApplication instance, AnalyticsService analyticsService) {
    instance.analytics = analyticsService;
  }

  public static void injectFeatureConfiguration(MathApplication instance, FeatureConfiguration featureConfiguration) {
    instance.featureConfiguration = featureConfiguration;
  }

  public static void injectStorage(MathApplication instance, AnalyticsAttributesData configStore) {
    // The AnalyticsAttributesData lands in appConfig.
    instance.appConfig = configStore;
  }

  /**
   * The PelnenixIAP is stored in configService.
   */
  public static void injectConfigService(MathApplication instance, PelnenixIAP configService) {
    instance.configService = configService;
  }
}
