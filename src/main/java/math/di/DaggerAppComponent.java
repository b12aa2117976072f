/*
 * Wires the app's dependency graph by hand with Dagger types. A Builder collects three module
 * objects. The constructor runs initialize once to store app-wide bindings in memoizing providers,
 * and the component methods hand out those shared objects or inject MathApplication. Activities
 * and support fragments are injected through dispatching injectors whose class-keyed maps point at
 * per-screen subcomponent builders. Each builder is seeded with the screen, builds a subcomponent,
 * and that subcomponent's inject method fills the screen's members from the shared providers plus
 * objects it creates for that one injection.
 */
package math.di;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import app.iap.PelnenixIAP;

import com.pelnenix.config.ConfigData;
import com.pelnenix.config.Foundation;
import com.pelnenix.featureconfiguration.FeatureConfiguration;
import com.pelnenix.math.app.AccountManagerFactory;
import com.pelnenix.math.app.AnalyticsServiceFactory;
import com.pelnenix.math.app.AppLifeCycleFactory;
import com.pelnenix.math.app.AppModule;
import com.pelnenix.math.app.AppModule2;
import com.pelnenix.math.app.AuthServicesProvider;
import com.pelnenix.math.app.BffAdapterProvider;
import com.pelnenix.math.app.CookieManagerProvider;
import com.pelnenix.math.app.MathApplication;
import com.pelnenix.math.app.MathApplicationMembersInjector;
import com.pelnenix.math.app.BillingClientFactory;
import com.pelnenix.math.app.ApiClientProvider;
import com.pelnenix.math.app.ProvideBuildConfigFactory;
import com.pelnenix.math.app.AnalyticsConfigFactory;
import com.pelnenix.math.app.ProvideCoreServiceFactory;
import com.pelnenix.math.app.ProvideConfigDataFactory;
import com.pelnenix.math.app.StorageFactory;
import com.pelnenix.math.app.ProvideContextFactory;
import com.pelnenix.math.app.ProvideEventBusFactory;
import com.pelnenix.math.app.ProvideFeatureConfigurationFactory;
import com.pelnenix.math.app.ProvideSettingsFactory;
import com.pelnenix.math.app.ProvideFoundationFactory;
import com.pelnenix.math.app.ProvideGsonFactory;
import com.pelnenix.math.app.ProvideAuthManagerFactory;
import com.pelnenix.math.app.ProvideIapFactory;
import com.pelnenix.math.app.AnalyticsTrackerProvider;
import com.pelnenix.math.app.AnalyticsTrackerFactory;
import com.pelnenix.math.app.LocalRateUsManagerFactory;
import com.pelnenix.math.app.SettingsFactory;
import com.pelnenix.math.app.AuthManagerProvider;
import com.pelnenix.math.app.PushRegistrarFactory;
import com.pelnenix.math.app.SharedPreferencesFactory;
import com.pelnenix.math.app.UserServiceProvider;
import com.pelnenix.math.base.BaseActivityMembersInjector;
import com.pelnenix.math.base.BaseBrowserActivity;
import com.pelnenix.math.features.about.AboutActivity;
import com.pelnenix.math.features.about.AboutActivityMembersInjector;
import com.pelnenix.math.features.about.AboutPresenter;
import com.pelnenix.math.features.approaches.ApproachesAnalytics;
import com.pelnenix.math.features.approaches.ApproachesFragment;
import com.pelnenix.math.features.approaches.ApproachesFragment_MembersInjector;
import com.pelnenix.math.features.approaches.ApproachesModule;
import com.pelnenix.math.features.approaches.ProvideAnalyticsFactory;
import com.pelnenix.math.features.approaches.ProvideLatexAnalyticsReporterFactory;
import com.pelnenix.math.features.approaches.ProvidePresenterFactory;
import com.pelnenix.math.features.approaches.ProvideRepositoryFactory;
import com.pelnenix.math.features.approaches.ApproachesPresenter;
import com.pelnenix.math.features.approaches.ApproachesInteractor;
import com.pelnenix.math.features.backdoor.BackdoorPrefActivity;
import com.pelnenix.math.features.backdoor.BackdoorPreferenceFragment;
import com.pelnenix.math.features.backdoor.BackdoorPreferenceFragmentInjector;
import com.pelnenix.math.features.backdoor.definitions.DefinitionsTestActivity;
import com.pelnenix.math.features.definitions.DefinitionAnalytics;
import com.pelnenix.math.features.definitions.DefinitionAnalytics_Factory;
import com.pelnenix.math.features.definitions.DefinitionsActivity;
import com.pelnenix.math.features.definitions.DefinitionsActivity_MembersInjector;
import com.pelnenix.math.features.gallery.EditPictureActivity;
import com.pelnenix.math.features.gallery.EditPictureActivityMembersInjector;
import com.pelnenix.math.features.gallery.EditPictureAnalytics;
import com.pelnenix.math.features.gallery.EditPictureAnalyticsFactory;
import com.pelnenix.math.features.graph.GraphActivity;
import com.pelnenix.math.features.graph.GraphActivity_MembersInjector;
import com.pelnenix.math.features.graph.GraphModule;
import com.pelnenix.math.features.graph.GraphModule_ProvideGraphAnalyticsFactory;
import com.pelnenix.math.features.graph.analytics.GraphAnalytics;
import com.pelnenix.math.features.help.HelpAnalytics;
import com.pelnenix.math.features.help.NanoRepBrowserActivity;
import com.pelnenix.math.features.help.NanoRepBrowserActivity_MembersInjector;
import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.math.features.home.HomeActivityMembersInjector;
import com.pelnenix.math.features.home.HomeIntentFactory;
import com.pelnenix.math.features.home.MenuAnalytics;
import com.pelnenix.math.features.home.MenuAnalyticsFactory;
import com.pelnenix.math.features.home.tabs.NavigationAnalytics;
import com.pelnenix.math.features.home.tabs.NavigationAnalytics_Factory;
import com.pelnenix.math.features.keypad.lib.KeypadAnalytics;
import com.pelnenix.math.features.license.LicensesActivity;
import com.pelnenix.math.features.license.LicensesActivity_MembersInjector;
import com.pelnenix.math.features.mysolutions.MySolutionAnalytics;
import com.pelnenix.math.features.mysolutions.MySolutionsApiFactory;
import com.pelnenix.math.features.mysolutions.MySolutionsFragment;
import com.pelnenix.math.features.mysolutions.MySolutionsFragmentInjector;
import com.pelnenix.math.features.mysolutions.MySolutionsModule;
import com.pelnenix.math.features.mysolutions.MySolutionsModuleAnalyticsFactory;
import com.pelnenix.math.features.mysolutions.MySolutionsRepositoryImpl;
import com.pelnenix.math.features.mysolutions.MySolutionsViewModelFactory2;
import com.pelnenix.math.features.mysolutions.MySolutionsViewModelFactory;
import com.pelnenix.math.features.ocr.screens.camera.CameraAnalytics;
import com.pelnenix.math.features.ocr.screens.camera.CameraAnalytics_Factory;
import com.pelnenix.math.features.ocr.screens.camera.CameraContract;
import com.pelnenix.math.features.ocr.screens.camera.CameraFragment;
import com.pelnenix.math.features.ocr.screens.camera.CameraFragment_MembersInjector;
import com.pelnenix.math.features.ocr.screens.camera.CameraModule;
import com.pelnenix.math.features.ocr.screens.camera.CameraModule_ProvideOCRPresenterFactory;
import com.pelnenix.math.features.ocr.screens.camera.CameraModule_ProvideOCRViewFactory;
import com.pelnenix.math.features.ocr.screens.camera.CameraModule_ProvideOcrRequestMonitorFactory;
import com.pelnenix.math.features.ocr.screens.camera.CameraModule_ProvideSightAnalyzeApiFactory;
import com.pelnenix.math.features.ocr.screens.camera.OcrRequestMonitor;
import com.pelnenix.math.features.onboarding.OnboardingActivity;
import com.pelnenix.math.features.onboarding.OnboardingActivityMembersInjector;
import com.pelnenix.math.features.onboarding.OnboardingAnalytics;
import com.pelnenix.math.features.onboarding.pages.FirstPageFragment;
import com.pelnenix.math.features.onboarding.pages.OnboardingPageFragmentMembersInjector;
import com.pelnenix.math.features.onboarding.pages.SecondPageFragment;
import com.pelnenix.math.features.onboarding.pages.ThirdPageFragment;
import com.pelnenix.math.features.renderer.RendererAnalytics;
import com.pelnenix.math.features.renderer.RendererAnalyticsFactory;
import com.pelnenix.math.features.review.ReviewAnalytics;
import com.pelnenix.math.features.review.ReviewDialogFragment;
import com.pelnenix.math.features.review.ReviewDialogFragmentMembersInjector;
import com.pelnenix.math.features.review.ReviewProvider;
import com.pelnenix.math.features.review.ReviewModule;
import com.pelnenix.math.features.review.ReviewModuleProvideFactory;
import com.pelnenix.math.features.review.ReviewSessionFactory;
import com.pelnenix.math.features.review.ReviewInteractor;
import com.pelnenix.math.features.sbs.SBSActivity;
import com.pelnenix.math.features.sbs.SBSActivity_MembersInjector;
import com.pelnenix.math.features.sbs.SbsAnalytics;
import com.pelnenix.math.features.sbs.SolutionFragment;
import com.pelnenix.math.features.sbs.SolutionFragmentInjector;
import com.pelnenix.math.features.sbs.di.SbsModule;
import com.pelnenix.math.features.sbs.di.SbsDatabaseFactory;
import com.pelnenix.math.features.sbs.di.SbsControllerFactory;
import com.pelnenix.math.features.sbs.di.SbsPresenterFactory;
import com.pelnenix.math.features.sbs.di.SbsRepository;
import com.pelnenix.math.features.sbs.di.SolutionPresenter;
import com.pelnenix.math.features.splash.SplashActivity;
import com.pelnenix.math.features.splash.SplashActivityInjector;
import com.pelnenix.math.features.why.WhyAnalytics;
import com.pelnenix.math.features.why.WhyAnalyticsFactory;
import com.pelnenix.math.features.why.WhyCache;
import com.pelnenix.math.features.why.WhyCacheFactory;
import com.pelnenix.math.features.why.WhyDialogFragment;
import com.pelnenix.math.features.why.WhyDialogInjector;
import com.pelnenix.math.features.why.WhyExplanationRepository;
import com.pelnenix.math.kermit.PelnenixKermitActivity;
import com.pelnenix.math.utils.storage.BundleStore;
import com.pelnenix.math.utils.storage.BundleStoreModule;
import com.pelnenix.math.utils.storage.BundleStoreModuleFactory;
import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.analytics.AuthAnalytics;
import com.pelnenix.sdk.analytics.OpenPelnenixAppTracker;
import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.auth.PelnenixAccountAuthenticatorFactory;
import com.pelnenix.sdk.auth.AccountStore;
import com.pelnenix.sdk.auth.AccountStoreFactory;
import com.pelnenix.sdk.auth.PelnenixAuthApi;
import com.pelnenix.sdk.auth.AuthApiClientFactory;
import com.pelnenix.sdk.auth.AuthTokenManagerFactory;
import com.pelnenix.sdk.auth.PelnenixAccountAuthenticator;
import com.pelnenix.sdk.auth.SuperAuthBridge;
import com.pelnenix.sdk.auth.SessionManagerFactory;
import com.pelnenix.sdk.auth.SuperAuthApi;
import com.pelnenix.sdk.auth.SuperAuthApiFactory;
import com.pelnenix.sdk.auth.SessionStore;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.auth.hook.HooksManager;
import com.pelnenix.sdk.foundations.AppLifeCycle;
import com.pelnenix.sdk.foundations.PelnenixActivityInjector;
import com.pelnenix.sdk.foundations.BasePelnenixSdkAppActivityInjector;
import com.pelnenix.sdk.iap.IAPResultNotifier;
import com.pelnenix.sdk.network.bff.BFFAdapter;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;
import com.pelnenix.sdk.pushnotifications.AdobeNeolaneService;
import com.pelnenix.sdk.utils.PelnenixCookieManager;
import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import app.math.di.ProvidersModule;
import app.math.di.ReviewRepository_Factory;
import app.math.di.SbsRepository_Factory;
import app.math.di.WhyRepository_Factory;
import app.di.bindings.AboutActivityModule;
import app.di.bindings.ApproachesFragmentModule;
import app.di.bindings.BackdoorFragmentModule;
import app.di.bindings.BackdoorPrefActivityModule;
import app.di.bindings.BaseBrowserActivityModule;
import app.di.bindings.CameraFragmentModule;
import app.di.bindings.SbsFragmentModule;
import app.di.bindings.DefinitionsActivityModule;
import app.di.bindings.DefinitionsTestActivityModule;
import app.di.bindings.EditPictureActivityModule;
import app.di.bindings.FirstPageFragmentModule;
import app.di.bindings.FormulaPreviewFragmentModule;
import app.di.bindings.GraphActivityModule;
import app.di.bindings.HomeActivityModule;
import app.di.bindings.PelnenixKermitActivityModule;
import app.di.bindings.LatexKeypadFragmentModule;
import app.di.bindings.LicensesActivityModule;
import app.di.bindings.MethodPickerFragmentModule;
import app.di.bindings.MySolutionsFragmentModule;
import app.di.bindings.NanoRepBrowserActivityModule;
import app.di.bindings.OnboardingActivityModule;
import app.di.bindings.ReviewDialogFragmentModule;
import app.di.bindings.SBSActivityModule;
import app.di.bindings.SecondPageFragmentModule;
import app.di.bindings.CameraPermissionFragmentModule;
import app.di.bindings.SplashActivityModule;
import app.di.bindings.ThirdPageFragmentModule;
import app.di.bindings.WhyFragmentModule;
import app.keypad.listeners.KeypadModule;
import app.keypad.listeners.KeypadModuleProvideKeypadFactory;
import app.keypad.listeners.LatexKeypadFragment;
import app.keypad.listeners.LatexKeypadFragmentMembersInjector;
import app.math.latex.LatexAnalyticsReporter;
import app.solution.methods.MethodPickerFragment;
import app.solution.methods.MethodPickerFragment_MembersInjector;
import app.ocr.recognition.ImageTextRecognizer;
import app.ocr.recognition.ImageTextRecognizer_Factory;
import app.media.api.MediaApiClient;
import app.media.api.MediaApiClientFactory;
import app.sight.api.SightApi;
import app.camera.permission.CameraPermissionFragment;
import app.camera.permission.CameraPermissionFragmentMembersInjector;
import app.camera.permission.PermissionAnalytics;
import app.camera.permission.PermissionAnalyticsFactory;
import app.math.formula.preview.FormulaPreviewFragment;
import app.math.formula.preview.FormulaPreviewFragmentInjector;
import app.math.analytics.LocalRateUsManager;
import app.math.analytics.RateAppAnalytics;
import app.math.analytics.RateAppAnalytics_Factory;

import org.greenrobot.eventbus.EventBus;

import app.access.AccessManager;
import app.analytics.ConfigSettings;
import app.analytics.ConfigManager;
import app.analytics.AnalyticsAttributesData;
import app.dialog.rating.RateAppDialogController;

/**
 * Dagger component wiring the application graph together with the activity and fragment
 * subcomponents used by the injectors.
 */
public final class DaggerAppComponent implements MathComponent {
  /**
   * Each builder-provider field below holds an anonymous Provider, assigned at the top of
   * initialize, whose get returns a new subcomponent builder every time.
   * DispatchingAndroidInjector calls get once per injection, so two HomeActivity instances each
   * get their own builder and subcomponent and share only the component-level singletons.
   */
  private Provider<BackdoorFragmentModule.BackdoorFragmentSubcomponent.Builder>
      backdoorPreferenceFragmentSubcomponentBuilderProvider;

  /**
   * Registered under ApproachesFragment; the subcomponent it builds brings its own
   * ApproachesModule and ProvidersModule, which the builder defaults when they are not set.
   */
  private Provider<ApproachesFragmentModule.ApproachesFragmentSubcomponent.Builder>
      approachesFragmentSubcomponentBuilderProvider;

  private Provider<CameraPermissionFragmentModule.CameraPermissionFragmentSubcomponent.Builder>
      cameraPermissionFragmentSubcomponentBuilderProvider;

  /**
   * Its builder's subcomponent is the only one here that keeps the seeded fragment after build,
   * because the camera view binding is produced from that fragment.
   */
  private Provider<CameraFragmentModule.CameraFragmentSubcomponent.Builder>
      cameraFragmentSubcomponentBuilderProvider;

  private Provider<FormulaPreviewFragmentModule.FormulaPreviewFragmentSubcomponent.Builder>
      formulaPreviewFragmentSubcomponentBuilderProvider;

  private Provider<LatexKeypadFragmentModule.LatexKeypadFragmentSubcomponent.Builder>
      latexKeypadFragmentSubcomponentBuilderProvider;

  private Provider<MySolutionsFragmentModule.MySolutionsFragmentSubcomponent.Builder>
      mySolutionsFragmentSubcomponentBuilderProvider;

  /**
   * Typed with the SbsFragmentSubcomponent builder but registered under SolutionFragment in
   * fragmentInjectorMap; the builder it returns defaults four modules.
   */
  private Provider<SbsFragmentModule.SbsFragmentSubcomponent.Builder>
      solutionFragmentSubcomponentBuilderProvider;

  private Provider<WhyFragmentModule.WhyFragmentSubcomponent.Builder>
      whyDialogFragmentSubcomponentBuilderProvider;

  private Provider<MethodPickerFragmentModule.MethodPickerFragmentSubcomponent.Builder>
      methodPickerFragmentSubcomponentBuilderProvider;

  /**
   * The three onboarding page providers build subcomponents that inject the same single member, so
   * they differ only in the fragment class they are keyed by.
   */
  private Provider<FirstPageFragmentModule.FirstPageFragmentSubcomponent.Builder>
      firstPageFragmentSubcomponentBuilderProvider;

  private Provider<SecondPageFragmentModule.SecondPageFragmentSubcomponent.Builder>
      secondPageFragmentSubcomponentBuilderProvider;

  private Provider<ThirdPageFragmentModule.ThirdPageFragmentSubcomponent.Builder>
      thirdPageFragmentSubcomponentBuilderProvider;

  private Provider<ReviewDialogFragmentModule.ReviewDialogFragmentSubcomponent.Builder>
      reviewDialogFragmentSubcomponentBuilderProvider;

  /**
   * Activity builder providers start here: activityInjectorMap registers these fourteen under
   * their activity classes, just as fragmentInjectorMap registers the fourteen fragment providers
   * above.
   */
  private Provider<HomeActivityModule.HomeActivitySubcomponent.Builder>
      homeActivitySubcomponentBuilderProvider;

  private Provider<OnboardingActivityModule.OnboardingActivitySubcomponent.Builder>
      onboardingActivitySubcomponentBuilderProvider;

  private Provider<LicensesActivityModule.LicensesActivitySubcomponent.Builder>
      licensesActivitySubcomponentBuilderProvider;

  private Provider<AboutActivityModule.AboutActivitySubcomponent.Builder>
      aboutActivitySubcomponentBuilderProvider;

  private Provider<PelnenixKermitActivityModule.PelnenixKermitActivitySubcomponent.Builder>
      kermitActivitySubcomponentBuilderProvider;

  private Provider<DefinitionsActivityModule.DefinitionsActivitySubcomponent.Builder>
      definitionsActivitySubcomponentBuilderProvider;

  private Provider<GraphActivityModule.GraphActivitySubcomponent.Builder>
      graphActivitySubcomponentBuilderProvider;

  private Provider<SBSActivityModule.SBSActivitySubcomponent.Builder>
      sbsActivitySubcomponentBuilderProvider;

  private Provider<SplashActivityModule.SplashActivitySubcomponent.Builder>
      splashActivitySubcomponentBuilderProvider;

  private Provider<NanoRepBrowserActivityModule.NanoRepBrowserActivitySubcomponent.Builder>
      nanoRepBrowserActivitySubcomponentBuilderProvider;

  private Provider<EditPictureActivityModule.EditPictureActivitySubcomponent.Builder>
      editPictureActivitySubcomponentBuilderProvider;

  /**
   * Registered under BaseBrowserActivity itself; the dispatching lookup uses the instance's exact
   * runtime class, so another activity class reaches a subcomponent only through its own map
   * entry.
   */
  private Provider<BaseBrowserActivityModule.BaseBrowserActivitySubcomponent.Builder>
      baseBrowserActivitySubcomponentBuilderProvider;

  private Provider<DefinitionsTestActivityModule.DefinitionsTestActivitySubcomponent.Builder>
      definitionsTestActivitySubcomponentBuilderProvider;

  /**
   * The subcomponent this provider builds has an empty inject, so the map entry only lets
   * BackdoorPrefActivity pass the dispatching lookup.
   */
  private Provider<BackdoorPrefActivityModule.BackdoorPrefActivitySubcomponent.Builder>
      backdoorPrefActivitySubcomponentBuilderProvider;

  /**
   * Single ConfigManager from ProvideSettingsFactory over appModule2 and the most widely shared
   * binding: the super auth API, the account store, MathApplication's cache store, every
   * PelnenixActivityInjector activity, each HomeIntentFactory and DefinitionsActivity's math
   * settings all read this same instance.
   */
  private Provider<ConfigManager> foundationConfigurationProvider;

  /**
   * HooksManager singleton from ProvideAuthManagerFactory; read only by injectMathApplication,
   * which stores it as the auth token store.
   */
  private Provider<HooksManager> hooksManagerProvider;

  /**
   * Left unwrapped; its only reader is sessionManagerProvider, whose memoizing wrapper asks it
   * once. Screens never use this field and call UserServiceProvider.provideUserService(appModule2)
   * directly, once per injected member.
   */
  private UserServiceProvider userServiceProvider;

  /**
   * SessionStore singleton from AuthManagerProvider, shared by the session bridge, the account
   * authenticator and getPelnenixAccountManager, so all three hold one store object.
   */
  private Provider<SessionStore> accountManagerProvider;

  /**
   * Cookie manager singleton, consumed only as the third input of sessionManagerProvider.
   */
  private Provider<PelnenixCookieManager> cookieManagerProvider;

  /**
   * EventBus singleton from appModule; getEventBus, the session bridge and every activity injected
   * through PelnenixActivityInjector receive this one bus.
   */
  private Provider<EventBus> eventBusProvider;

  /**
   * SuperAuthBridge built from user service, session store, cookie manager and event bus; handed
   * to MathApplication as its auth policy.
   */
  private Provider<SuperAuthBridge> sessionManagerProvider;

  /**
   * AccessManager singleton built by BillingClientFactory. Besides MathApplication's billing
   * client, it is SBSActivity's dialog presenter, SolutionFragment's feature flags and
   * MySolutionsFragment's tracker, and it is passed into every SbsRepository, the review session
   * and the solution presenter.
   */
  private Provider<AccessManager> accessManagerProvider;

  /**
   * Single AnalyticsService from appModule2. Almost every per-screen analytics helper wraps it,
   * and since those helpers are rebuilt on each injection, this is the one object they all share.
   */
  private Provider<AnalyticsService> analyticsServiceProvider;

  /**
   * FeatureConfiguration singleton from appModule; injected into MathApplication and
   * OnboardingActivity.
   */
  private Provider<FeatureConfiguration> featureConfigurationProvider;

  /**
   * Holds the AnalyticsAttributesData built by StorageFactory; MathApplication receives it through
   * injectStorage and nothing else reads it.
   */
  private Provider<AnalyticsAttributesData> configManagerProvider;

  /**
   * Holds the PelnenixIAP built by ProvideCoreServiceFactory; only MathApplication reads it, as
   * its config service.
   */
  private Provider<PelnenixIAP> billingClientProvider;

  /**
   * The module object itself, kept so the per-screen inject methods can call provideUserService on
   * it outside any provider.
   */
  private AppModule2 appModule2;

  /**
   * Context singleton from appModule. It feeds rate-app analytics, the auth helper, the
   * authenticator, the bundle store and many per-screen objects, and is first created when one of
   * those is first requested.
   */
  private Provider<Context> contextProvider;

  /**
   * Rate-app analytics built from the analytics service and context; only the local rate-us
   * manager uses it.
   */
  private Provider<RateAppAnalytics> rateAppAnalyticsProvider;

  /**
   * LocalRateUsManager singleton shared by SplashActivity, SBSActivity, HomeActivity,
   * BackdoorPreferenceFragment, MySolutionsFragment and every solution presenter, so all of them
   * talk to one manager object.
   */
  private Provider<LocalRateUsManager> rateUsManagerProvider;

  /**
   * API client singleton, the common base of the auth API, the super auth API, the media client
   * and each SightApi built for OCR.
   */
  private Provider<PelnenixAPIClient> apiClientProvider;

  /**
   * Auth API derived only from the API client; one of the seven inputs of the auth helper.
   */
  private Provider<PelnenixAuthApi> authApiClientProvider;

  /**
   * Super auth API built from the API client plus the ConfigManager; another auth helper input.
   */
  private Provider<SuperAuthApi> superAuthApiProvider;

  /**
   * Foundation singleton from appModule; used by the auth helper and injected into
   * LicensesActivity and HomeActivity.
   */
  private Provider<Foundation> foundationProvider;

  /**
   * AuthAnalytics from AnalyticsConfigFactory. Besides feeding the auth helper, it is what
   * BasePelnenixSdkAppActivityInjector injects as each activity's analytics, not the general
   * analytics service.
   */
  private Provider<AuthAnalytics> authAnalyticsProvider;

  /**
   * Factory kept unwrapped because its only reader is accountStoreProvider, whose own memoizing
   * wrapper asks it once.
   */
  private AccountManagerFactory accountManagerFactory;

  /**
   * Gson singleton; its only reader here is the account store factory.
   */
  private Provider<Gson> gsonProvider;

  /**
   * AccountStore singleton shared by the auth helper and the account authenticator, so both work
   * on one store.
   */
  private Provider<AccountStore> accountStoreProvider;

  /**
   * AuthServices singleton; feeds the auth helper and HomeActivity.
   */
  private Provider<AuthServices> authServicesProvider;

  /**
   * Read only by the account authenticator factory; its typing is explained where it is assigned.
   */
  private Provider authHelperProvider;

  /**
   * Top of the auth chain; nothing in it is built until getPelnenixAccountAuthenticator is first
   * called.
   */
  private Provider<PelnenixAccountAuthenticator> accountAuthenticatorProvider;

  /**
   * BundleStore singleton from the utils module plus context; shared by SBSActivity,
   * GraphActivity, MethodPickerFragment, SolutionFragment and ApproachesFragment.
   */
  private Provider<BundleStore> bundleStoreProvider;

  /**
   * BFF adapter singleton; the my-solutions API, every why, review, SbsRepository and approaches
   * repository here is built on it.
   */
  private Provider<BFFAdapter> bffAdapterProvider;

  /**
   * Media API client over the shared API client; the first input of every ImageTextRecognizer.
   */
  private Provider<MediaApiClient> mediaApiClientProvider;

  /**
   * ConfigData singleton from appModule; used by each ImageTextRecognizer, HomeIntentFactory and
   * AboutPresenter.
   */
  private Provider<ConfigData> configDataProvider;

  /**
   * Unwrapped factory over the BFF adapter; only mySolutionsRepositoryProvider draws from it, and
   * only once.
   */
  private MySolutionsApiFactory mySolutionsApiFactory;

  /**
   * Single MySolutionsRepositoryImpl. Each MySolutionsViewModelFactory built for a fragment wraps
   * this same repository, so the repository object outlives each fragment that uses it.
   */
  private Provider<MySolutionsRepositoryImpl> mySolutionsRepositoryProvider;

  /**
   * SharedPreferences singleton from appModule; read by the why cache, SBSActivity, HomeActivity
   * and each solution presenter.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * WhyCache built over the shared preferences; this one instance is given to every
   * WhyExplanationRepository built in any subcomponent.
   */
  private Provider<WhyCache> whyCacheProvider;

  /**
   * Event-list analytics singleton; injected as page-track analytics into each
   * PelnenixActivityInjector activity and as SolutionFragment's analytics tracker.
   */
  private Provider<EventListAnalytics> pageTrackAnalyticsProvider;

  /**
   * AppLifeCycle singleton handed to each activity injected through PelnenixActivityInjector.
   */
  private Provider<AppLifeCycle> appLifeCycleProvider;

  /**
   * ConfigSettings singleton passed to the same activities as their build config.
   */
  private Provider<ConfigSettings> appBuildConfigProvider;

  /**
   * RateAppDialogController singleton from SettingsFactory; each activity that goes through
   * BasePelnenixSdkAppActivityInjector receives it.
   */
  private Provider<RateAppDialogController> rateAppDialogControllerProvider;

  /**
   * IAPResultNotifier singleton, given through BaseActivityMembersInjector to most activities and
   * to HomeActivity a second time as its IAP service.
   */
  private Provider<IAPResultNotifier> iapResultNotifierProvider;

  /**
   * Open-app tracker; only HomeActivity reads it, injecting it as its analytics service.
   */
  private Provider<OpenPelnenixAppTracker> openAppTrackerProvider;

  /**
   * MenuAnalytics is the one feature analytics helper kept as a component singleton; only
   * HomeActivity receives it.
   */
  private Provider<MenuAnalytics> menuAnalyticsProvider;

  /**
   * Push registration service; only SplashActivity reads it.
   */
  private Provider<AdobeNeolaneService> pushNotificationManagerProvider;

  /**
   * The first call builds the authenticator and, through it, context, auth helper, session store
   * and account store, with the auth helper pulling in its own seven inputs; later calls return
   * the same object.
   */
  @Override
  public PelnenixAccountAuthenticator getPelnenixAccountAuthenticator() {
    return accountAuthenticatorProvider.get();
  }

  /**
   * Returns the same SessionStore instance the session bridge and the authenticator hold.
   */
  @Override
  public SessionStore getPelnenixAccountManager() {
    return accountManagerProvider.get();
  }

  /**
   * Only Builder.build reaches this constructor, so every component has its modules checked or
   * defaulted before initialize runs.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point; the caller must set appModule2 before calling build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wraps a freshly built class-keyed map in a new DispatchingAndroidInjector; only
   * injectMathApplication calls it, so one injector is made per call to inject(MathApplication). A
   * HomeActivity, for example, resolves to the home builder provider, whose subcomponent then
   * injects it.
   */
  private DispatchingAndroidInjector<Activity> activityInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        activityInjectorMap());
  }

  /**
   * Same as the activity injector but for AndroidX fragments; also called only from
   * injectMathApplication.
   */
  private DispatchingAndroidInjector<Fragment> fragmentInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        fragmentInjectorMap());
  }

  /**
   * Framework fragments get an injector over an empty map, so the lookup finds no factory for any
   * android.app.Fragment; only activities and AndroidX fragments are wired.
   */
  private DispatchingAndroidInjector<android.app.Fragment>
      frameworkFragmentInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections
            .<Class<? extends android.app.Fragment>,
                    Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>
                emptyMap());
  }

  /**
   * Assignment order matters: each factory receives provider fields by value, so a provider must
   * be assigned before any statement that passes it on, or the factory would hold null.
   * DoubleCheck defers each wrapped factory's get to the first request.
   */
  private void initialize(final Builder builder) {
    // The first twenty-eight assignments give each screen an anonymous provider that constructs a
    // new builder per get; they use nothing but this component instance, so their position
    // relative to the bindings below does not matter.
    this.backdoorPreferenceFragmentSubcomponentBuilderProvider =
        new Provider<BackdoorFragmentModule.BackdoorFragmentSubcomponent.Builder>() {
          @Override
          public BackdoorFragmentModule.BackdoorFragmentSubcomponent.Builder get() {
            return new BackdoorPreferenceFragmentSubcomponentBuilder();
          }
        };
    this.approachesFragmentSubcomponentBuilderProvider =
        new Provider<ApproachesFragmentModule.ApproachesFragmentSubcomponent.Builder>() {
          @Override
          public ApproachesFragmentModule.ApproachesFragmentSubcomponent.Builder get() {
            return new ApproachesFragmentSubcomponentBuilder();
          }
        };
    this.cameraPermissionFragmentSubcomponentBuilderProvider =
        new Provider<CameraPermissionFragmentModule.CameraPermissionFragmentSubcomponent.Builder>() {
          @Override
          public CameraPermissionFragmentModule.CameraPermissionFragmentSubcomponent.Builder get() {
            return new CameraPermissionFragmentSubcomponentBuilder();
          }
        };
    this.cameraFragmentSubcomponentBuilderProvider =
        new Provider<CameraFragmentModule.CameraFragmentSubcomponent.Builder>() {
          @Override
          public CameraFragmentModule.CameraFragmentSubcomponent.Builder get() {
            return new CameraFragmentSubcomponentBuilder();
          }
        };
    this.formulaPreviewFragmentSubcomponentBuilderProvider =
        new Provider<FormulaPreviewFragmentModule.FormulaPreviewFragmentSubcomponent.Builder>() {
          @Override
          public FormulaPreviewFragmentModule.FormulaPreviewFragmentSubcomponent.Builder get() {
            return new FormulaPreviewFragmentSubcomponentBuilder();
          }
        };
    this.latexKeypadFragmentSubcomponentBuilderProvider =
        new Provider<LatexKeypadFragmentModule.LatexKeypadFragmentSubcomponent.Builder>() {
          @Override
          public LatexKeypadFragmentModule.LatexKeypadFragmentSubcomponent.Builder get() {
            return new LatexKeypadFragmentSubcomponentBuilder();
          }
        };
    this.mySolutionsFragmentSubcomponentBuilderProvider =
        new Provider<MySolutionsFragmentModule.MySolutionsFragmentSubcomponent.Builder>() {
          @Override
          public MySolutionsFragmentModule.MySolutionsFragmentSubcomponent.Builder get() {
            return new MySolutionsFragmentSubcomponentBuilder();
          }
        };
    this.solutionFragmentSubcomponentBuilderProvider =
        new Provider<SbsFragmentModule.SbsFragmentSubcomponent.Builder>() {
          @Override
          public SbsFragmentModule.SbsFragmentSubcomponent.Builder get() {
            return new SolutionFragmentSubcomponentBuilder();
          }
        };
    this.whyDialogFragmentSubcomponentBuilderProvider =
        new Provider<WhyFragmentModule.WhyFragmentSubcomponent.Builder>() {
          @Override
          public WhyFragmentModule.WhyFragmentSubcomponent.Builder get() {
            return new WhyDialogFragmentSubcomponentBuilder();
          }
        };
    this.methodPickerFragmentSubcomponentBuilderProvider =
        new Provider<MethodPickerFragmentModule.MethodPickerFragmentSubcomponent.Builder>() {
          @Override
          public MethodPickerFragmentModule.MethodPickerFragmentSubcomponent.Builder get() {
            return new MethodPickerFragmentSubcomponentBuilder();
          }
        };
    this.firstPageFragmentSubcomponentBuilderProvider =
        new Provider<FirstPageFragmentModule.FirstPageFragmentSubcomponent.Builder>() {
          @Override
          public FirstPageFragmentModule.FirstPageFragmentSubcomponent.Builder get() {
            return new FirstPageFragmentSubcomponentBuilder();
          }
        };
    this.secondPageFragmentSubcomponentBuilderProvider =
        new Provider<SecondPageFragmentModule.SecondPageFragmentSubcomponent.Builder>() {
          @Override
          public SecondPageFragmentModule.SecondPageFragmentSubcomponent.Builder get() {
            return new SecondPageFragmentSubcomponentBuilder();
          }
        };
    this.thirdPageFragmentSubcomponentBuilderProvider =
        new Provider<ThirdPageFragmentModule.ThirdPageFragmentSubcomponent.Builder>() {
          @Override
          public ThirdPageFragmentModule.ThirdPageFragmentSubcomponent.Builder get() {
            return new ThirdPageFragmentSubcomponentBuilder();
          }
        };
    this.reviewDialogFragmentSubcomponentBuilderProvider =
        new Provider<ReviewDialogFragmentModule.ReviewDialogFragmentSubcomponent.Builder>() {
          @Override
          public ReviewDialogFragmentModule.ReviewDialogFragmentSubcomponent.Builder get() {
            return new ReviewDialogFragmentSubcomponentBuilder();
          }
        };
    this.homeActivitySubcomponentBuilderProvider =
        new Provider<HomeActivityModule.HomeActivitySubcomponent.Builder>() {
          @Override
          public HomeActivityModule.HomeActivitySubcomponent.Builder get() {
            return new HomeActivitySubcomponentBuilder();
          }
        };
    this.onboardingActivitySubcomponentBuilderProvider =
        new Provider<OnboardingActivityModule.OnboardingActivitySubcomponent.Builder>() {
          @Override
          public OnboardingActivityModule.OnboardingActivitySubcomponent.Builder get() {
            return new OnboardingActivitySubcomponentBuilder();
          }
        };
    this.licensesActivitySubcomponentBuilderProvider =
        new Provider<LicensesActivityModule.LicensesActivitySubcomponent.Builder>() {
          @Override
          public LicensesActivityModule.LicensesActivitySubcomponent.Builder get() {
            return new LicensesActivitySubcomponentBuilder();
          }
        };
    this.aboutActivitySubcomponentBuilderProvider =
        new Provider<AboutActivityModule.AboutActivitySubcomponent.Builder>() {
          @Override
          public AboutActivityModule.AboutActivitySubcomponent.Builder get() {
            return new AboutActivitySubcomponentBuilder();
          }
        };
    this.kermitActivitySubcomponentBuilderProvider =
        new Provider<PelnenixKermitActivityModule.PelnenixKermitActivitySubcomponent.Builder>() {
          @Override
          public PelnenixKermitActivityModule.PelnenixKermitActivitySubcomponent.Builder get() {
            return new KermitActivitySubcomponentBuilder();
          }
        };
    this.definitionsActivitySubcomponentBuilderProvider =
        new Provider<DefinitionsActivityModule.DefinitionsActivitySubcomponent.Builder>() {
          @Override
          public DefinitionsActivityModule.DefinitionsActivitySubcomponent.Builder get() {
            return new DefinitionsActivitySubcomponentBuilder();
          }
        };
    this.graphActivitySubcomponentBuilderProvider =
        new Provider<GraphActivityModule.GraphActivitySubcomponent.Builder>() {
          @Override
          public GraphActivityModule.GraphActivitySubcomponent.Builder get() {
            return new GraphActivitySubcomponentBuilder();
          }
        };
    this.sbsActivitySubcomponentBuilderProvider =
        new Provider<SBSActivityModule.SBSActivitySubcomponent.Builder>() {
          @Override
          public SBSActivityModule.SBSActivitySubcomponent.Builder get() {
            return new SBSActivitySubcomponentBuilder();
          }
        };
    this.splashActivitySubcomponentBuilderProvider =
        new Provider<SplashActivityModule.SplashActivitySubcomponent.Builder>() {
          @Override
          public SplashActivityModule.SplashActivitySubcomponent.Builder get() {
            return new SplashActivitySubcomponentBuilder();
          }
        };
    this.nanoRepBrowserActivitySubcomponentBuilderProvider =
        new Provider<NanoRepBrowserActivityModule.NanoRepBrowserActivitySubcomponent.Builder>() {
          @Override
          public NanoRepBrowserActivityModule.NanoRepBrowserActivitySubcomponent.Builder get() {
            return new NanoRepBrowserActivitySubcomponentBuilder();
          }
        };
    this.editPictureActivitySubcomponentBuilderProvider =
        new Provider<EditPictureActivityModule.EditPictureActivitySubcomponent.Builder>() {
          @Override
          public EditPictureActivityModule.EditPictureActivitySubcomponent.Builder get() {
            return new EditPictureActivitySubcomponentBuilder();
          }
        };
    this.baseBrowserActivitySubcomponentBuilderProvider =
        new Provider<BaseBrowserActivityModule.BaseBrowserActivitySubcomponent.Builder>() {
          @Override
          public BaseBrowserActivityModule.BaseBrowserActivitySubcomponent.Builder get() {
            return new BaseBrowserActivitySubcomponentBuilder();
          }
        };
    this.definitionsTestActivitySubcomponentBuilderProvider =
        new Provider<DefinitionsTestActivityModule.DefinitionsTestActivitySubcomponent.Builder>() {
          @Override
          public DefinitionsTestActivityModule.DefinitionsTestActivitySubcomponent.Builder get() {
            return new DefinitionsTestActivitySubcomponentBuilder();
          }
        };
    this.backdoorPrefActivitySubcomponentBuilderProvider =
        new Provider<BackdoorPrefActivityModule.BackdoorPrefActivitySubcomponent.Builder>() {
          @Override
          public BackdoorPrefActivityModule.BackdoorPrefActivitySubcomponent.Builder get() {
            return new BackdoorPrefActivitySubcomponentBuilder();
          }
        };
    // From here each binding is either wrapped in DoubleCheck.provider, which runs the factory
    // once per component and caches the result, or left as a bare factory whose only reader is
    // another wrapped binding.
    this.foundationConfigurationProvider =
        DoubleCheck.provider(ProvideSettingsFactory.create(builder.appModule2));
    this.hooksManagerProvider =
        DoubleCheck.provider(ProvideAuthManagerFactory.create(builder.appModule2));
    // Bare factory; the session bridge two statements below is its only reader.
    this.userServiceProvider = UserServiceProvider.create(builder.appModule2);
    this.accountManagerProvider =
        DoubleCheck.provider(AuthManagerProvider.create(builder.appModule2));
    this.cookieManagerProvider =
        DoubleCheck.provider(CookieManagerProvider.create(builder.appModule2));
    // appModule supplies the event bus, feature configuration, context, foundation, config data
    // and shared preferences, and is also the module argument of the rate-us manager; apart from
    // the bundle store, every other module-backed binding comes from appModule2.
    this.eventBusProvider = DoubleCheck.provider(ProvideEventBusFactory.create(builder.appModule));
    // Needs userServiceProvider, accountManagerProvider, cookieManagerProvider and
    // eventBusProvider already assigned; moving this above any of them would hand the factory a
    // null provider.
    this.sessionManagerProvider =
        DoubleCheck.provider(
            SessionManagerFactory.create(
                userServiceProvider, accountManagerProvider, cookieManagerProvider, eventBusProvider));
    // BillingClientFactory yields the AccessManager stored here; when tracing this binding or the
    // two below, go by the declared type rather than the factory or field name.
    this.accessManagerProvider =
        DoubleCheck.provider(BillingClientFactory.create(builder.appModule2));
    this.analyticsServiceProvider =
        DoubleCheck.provider(AnalyticsServiceFactory.create(builder.appModule2));
    this.featureConfigurationProvider =
        DoubleCheck.provider(ProvideFeatureConfigurationFactory.create(builder.appModule));
    this.configManagerProvider =
        DoubleCheck.provider(StorageFactory.create(builder.appModule2));
    this.billingClientProvider =
        DoubleCheck.provider(ProvideCoreServiceFactory.create(builder.appModule2));
    // Copied for the per-screen inject methods; the constructor runs initialize before any
    // subcomponent can exist, so those methods never see it unset.
    this.appModule2 = builder.appModule2;
    this.contextProvider = DoubleCheck.provider(ProvideContextFactory.create(builder.appModule));
    // Depends on analyticsServiceProvider and contextProvider, both assigned above.
    this.rateAppAnalyticsProvider =
        DoubleCheck.provider(RateAppAnalytics_Factory.create(analyticsServiceProvider, contextProvider));
    // Takes the appModule object itself plus two providers, so the module must be non-null here;
    // Builder.build defaults it when unset.
    this.rateUsManagerProvider =
        DoubleCheck.provider(
            LocalRateUsManagerFactory.create(
                builder.appModule, contextProvider, rateAppAnalyticsProvider));
    // Root of the network chain: the auth API, the super auth API, the media client and each
    // SightApi all derive from this one client.
    this.apiClientProvider = DoubleCheck.provider(ApiClientProvider.create(builder.appModule2));
    this.authApiClientProvider = DoubleCheck.provider(AuthApiClientFactory.create(apiClientProvider));
    // Reads foundationConfigurationProvider, assigned at the start of the binding section.
    this.superAuthApiProvider =
        DoubleCheck.provider(
            SuperAuthApiFactory.create(apiClientProvider, foundationConfigurationProvider));
    this.foundationProvider = DoubleCheck.provider(ProvideFoundationFactory.create(builder.appModule));
    this.authAnalyticsProvider =
        DoubleCheck.provider(AnalyticsConfigFactory.create(builder.appModule2));
    // Bare factory; accountStoreProvider below is its only reader.
    this.accountManagerFactory = AccountManagerFactory.create(builder.appModule2);
    this.gsonProvider = DoubleCheck.provider(ProvideGsonFactory.create(builder.appModule2));
    // Needs accountManagerFactory, gsonProvider and foundationConfigurationProvider assigned
    // first.
    this.accountStoreProvider =
        DoubleCheck.provider(
            AccountStoreFactory.create(
                accountManagerFactory, gsonProvider, foundationConfigurationProvider));
    // AuthServices is the last of the seven auth helper inputs; all of them must be assigned
    // before the next statement.
    this.authServicesProvider = DoubleCheck.provider(AuthServicesProvider.create(builder.appModule2));
    // This field is declared as a raw Provider, so the auth helper's type is not checked here.
    // PelnenixAccountAuthenticatorFactory receives it unchecked, and a type mismatch would only show when
    // the authenticator is first built.
    this.authHelperProvider =
        DoubleCheck.provider(
            AuthTokenManagerFactory.create(
                authApiClientProvider,
                superAuthApiProvider,
                foundationProvider,
                authAnalyticsProvider,
                accountStoreProvider,
                authServicesProvider,
                contextProvider));
    // Final auth binding; it uses the auth helper, which is why authHelperProvider has to be
    // assigned first.
    this.accountAuthenticatorProvider =
        DoubleCheck.provider(
            PelnenixAccountAuthenticatorFactory.create(
                contextProvider, authHelperProvider, accountManagerProvider, accountStoreProvider));
    // The only binding built from utilsModule, which Builder.build defaults to a new
    // BundleStoreModule.
    this.bundleStoreProvider =
        DoubleCheck.provider(BundleStoreModuleFactory.create(builder.utilsModule, contextProvider));
    this.bffAdapterProvider = DoubleCheck.provider(BffAdapterProvider.create(builder.appModule2));
    // Shares the API client singleton with the auth chain.
    this.mediaApiClientProvider =
        DoubleCheck.provider(MediaApiClientFactory.create(apiClientProvider));
    this.configDataProvider = DoubleCheck.provider(ProvideConfigDataFactory.create(builder.appModule));
    // Kept bare because only the repository singleton on the next statement consumes it.
    this.mySolutionsApiFactory = MySolutionsApiFactory.create(bffAdapterProvider);
    // Built through MySolutionsViewModelFactory2, the stored value is the
    // MySolutionsRepositoryImpl later wrapped by each fragment's MySolutionsViewModelFactory.
    this.mySolutionsRepositoryProvider =
        DoubleCheck.provider(MySolutionsViewModelFactory2.create(mySolutionsApiFactory));
    this.sharedPreferencesProvider =
        DoubleCheck.provider(SharedPreferencesFactory.create(builder.appModule));
    // Needs sharedPreferencesProvider from the statement above.
    this.whyCacheProvider = DoubleCheck.provider(WhyCacheFactory.create(sharedPreferencesProvider));
    this.pageTrackAnalyticsProvider =
        DoubleCheck.provider(AnalyticsTrackerFactory.create(builder.appModule2));
    this.appLifeCycleProvider = DoubleCheck.provider(AppLifeCycleFactory.create(builder.appModule2));
    this.appBuildConfigProvider =
        DoubleCheck.provider(ProvideBuildConfigFactory.create(builder.appModule2));
    // SettingsFactory yields the RateAppDialogController singleton injected into the SDK-app
    // activities.
    this.rateAppDialogControllerProvider =
        DoubleCheck.provider(SettingsFactory.create(builder.appModule2));
    this.iapResultNotifierProvider =
        DoubleCheck.provider(ProvideIapFactory.create(builder.appModule2));
    this.openAppTrackerProvider =
        DoubleCheck.provider(AnalyticsTrackerProvider.create(builder.appModule2));
    // Singleton over the analytics service, unlike the other analytics helpers, which
    // subcomponents rebuild per injection.
    this.menuAnalyticsProvider =
        DoubleCheck.provider(MenuAnalyticsFactory.create(analyticsServiceProvider));
    // Last binding; nothing later in initialize reads it.
    this.pushNotificationManagerProvider =
        DoubleCheck.provider(PushRegistrarFactory.create(builder.appModule2));
  }

  /**
   * Maps each injectable AndroidX fragment class to its builder provider. The raw Provider casts
   * are needed because a Provider of one specific subcomponent builder is not, under Java
   * generics, a Provider of AndroidInjector.Factory; erasure means no check happens at run time,
   * so the map's declared value type relies on each builder being such a factory.
   * newMapBuilder(14) is sized for the fourteen entries.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      fragmentInjectorMap() {
    return MapBuilder
        .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
            newMapBuilder(14)
        .put(
            BackdoorPreferenceFragment.class,
            (Provider) this.backdoorPreferenceFragmentSubcomponentBuilderProvider)
        .put(ApproachesFragment.class, (Provider) this.approachesFragmentSubcomponentBuilderProvider)
        .put(
            CameraPermissionFragment.class,
            (Provider) this.cameraPermissionFragmentSubcomponentBuilderProvider)
        .put(CameraFragment.class, (Provider) this.cameraFragmentSubcomponentBuilderProvider)
        .put(
            FormulaPreviewFragment.class,
            (Provider) this.formulaPreviewFragmentSubcomponentBuilderProvider)
        .put(LatexKeypadFragment.class, (Provider) this.latexKeypadFragmentSubcomponentBuilderProvider)
        .put(
            MySolutionsFragment.class,
            (Provider) this.mySolutionsFragmentSubcomponentBuilderProvider)
        .put(
            SolutionFragment.class,
            (Provider) this.solutionFragmentSubcomponentBuilderProvider)
        .put(WhyDialogFragment.class, (Provider) this.whyDialogFragmentSubcomponentBuilderProvider)
        .put(
            MethodPickerFragment.class,
            (Provider) this.methodPickerFragmentSubcomponentBuilderProvider)
        .put(FirstPageFragment.class, (Provider) this.firstPageFragmentSubcomponentBuilderProvider)
        .put(SecondPageFragment.class, (Provider) this.secondPageFragmentSubcomponentBuilderProvider)
        .put(ThirdPageFragment.class, (Provider) this.thirdPageFragmentSubcomponentBuilderProvider)
        .put(
            ReviewDialogFragment.class,
            (Provider) this.reviewDialogFragmentSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Same pattern for the fourteen activities. Adding an activity means adding a builder-provider
   * field, its assignment in initialize, an entry here and a larger map size.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      activityInjectorMap() {
    return MapBuilder
        .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
            newMapBuilder(14)
        .put(HomeActivity.class, (Provider) this.homeActivitySubcomponentBuilderProvider)
        .put(OnboardingActivity.class, (Provider) this.onboardingActivitySubcomponentBuilderProvider)
        .put(LicensesActivity.class, (Provider) this.licensesActivitySubcomponentBuilderProvider)
        .put(AboutActivity.class, (Provider) this.aboutActivitySubcomponentBuilderProvider)
        .put(PelnenixKermitActivity.class, (Provider) this.kermitActivitySubcomponentBuilderProvider)
        .put(
            DefinitionsActivity.class,
            (Provider) this.definitionsActivitySubcomponentBuilderProvider)
        .put(GraphActivity.class, (Provider) this.graphActivitySubcomponentBuilderProvider)
        .put(SBSActivity.class, (Provider) this.sbsActivitySubcomponentBuilderProvider)
        .put(SplashActivity.class, (Provider) this.splashActivitySubcomponentBuilderProvider)
        .put(
            NanoRepBrowserActivity.class,
            (Provider) this.nanoRepBrowserActivitySubcomponentBuilderProvider)
        .put(
            EditPictureActivity.class,
            (Provider) this.editPictureActivitySubcomponentBuilderProvider)
        .put(
            BaseBrowserActivity.class,
            (Provider) this.baseBrowserActivitySubcomponentBuilderProvider)
        .put(
            DefinitionsTestActivity.class,
            (Provider) this.definitionsTestActivitySubcomponentBuilderProvider)
        .put(
            BackdoorPrefActivity.class,
            (Provider) this.backdoorPrefActivitySubcomponentBuilderProvider)
        .build();
  }

  /**
   * The three dispatching injectors are created first, then nine singleton members are fetched;
   * any of those get calls may be the first request for its binding, so this is where those
   * objects are constructed. If a factory throws, inject(MathApplication) fails and the members
   * after it stay unset.
   */
  private MathApplication injectMathApplication(MathApplication instance) {
    // The AndroidX fragment injector goes to the app-fragment member and the empty framework
    // injector to the fragment member; keep that pairing when editing.
    MathApplicationMembersInjector.injectAppFragmentInjector(instance, fragmentInjector());
    MathApplicationMembersInjector.injectActivityInjector(instance, activityInjector());
    MathApplicationMembersInjector.injectFragmentInjector(instance, frameworkFragmentInjector());
    MathApplicationMembersInjector.injectCacheStore(
        instance, this.foundationConfigurationProvider.get());
    MathApplicationMembersInjector.injectAuthTokenStore(instance, this.hooksManagerProvider.get());
    MathApplicationMembersInjector.injectAuthPolicy(
        instance, this.sessionManagerProvider.get());
    MathApplicationMembersInjector.injectBillingClient(instance, this.accessManagerProvider.get());
    MathApplicationMembersInjector.injectAnalyticsService(
        instance, this.analyticsServiceProvider.get());
    MathApplicationMembersInjector.injectFeatureConfiguration(
        instance, this.featureConfigurationProvider.get());
    MathApplicationMembersInjector.injectStorage(instance, this.configManagerProvider.get());
    MathApplicationMembersInjector.injectConfigService(instance, this.billingClientProvider.get());
    return instance;
  }

  /**
   * Sets the same two members as the backdoor fragment subcomponent, but is reached directly
   * through injectBackdoor without a dispatching lookup.
   */
  private BackdoorPreferenceFragment injectBackdoorPreferenceFragment(
      BackdoorPreferenceFragment instance) {
    BackdoorPreferenceFragmentInjector.injectUserService(
        instance, UserServiceProvider.provideUserService(appModule2));
    BackdoorPreferenceFragmentInjector.injectRateAppDialogHelper(
        instance, this.rateUsManagerProvider.get());
    return instance;
  }

  /**
   * Component entry for the application object; delegates to injectMathApplication.
   */
  @Override
  public void inject(MathApplication app) {
    injectMathApplication(app);
  }

  /**
   * Direct entry for the backdoor preference fragment, separate from the dispatching path.
   */
  @Override
  public void injectBackdoor(BackdoorPreferenceFragment backdoor) {
    injectBackdoorPreferenceFragment(backdoor);
  }

  /**
   * Returns the memoized bus, the same one the activities and the session bridge receive.
   */
  @Override
  public EventBus getEventBus() {
    return this.eventBusProvider.get();
  }

  /**
   * Collects modules: appModule2 has no default, the other two do. Setters reject null at once
   * through Preconditions.checkNotNull, which throws NullPointerException.
   */
  public static final class Builder {
    private AppModule appModule;

    private AppModule2 appModule2;

    private BundleStoreModule utilsModule;

    private Builder() {}

    /**
     * Calling build with only appModule2 set leaves appModule and utilsModule null, so both are
     * replaced by new no-argument instances and the component is created. Without appModule2,
     * build throws IllegalStateException with the message com.pelnenix.math.app.AppModule2 must be
     * set.
     */
    public MathComponent build() {
      if (appModule2 == null) {
        throw new IllegalStateException(AppModule2.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (utilsModule == null) {
        this.utilsModule = new BundleStoreModule();
      }
      // Each build call makes a separate component with its own memoizing providers, even when the
      // same module objects were passed in.
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appModule2(AppModule2 appModule2) {
      this.appModule2 = Preconditions.checkNotNull(appModule2);
      return this;
    }

    public Builder utilsModule(BundleStoreModule utilsModule) {
      this.utilsModule = Preconditions.checkNotNull(utilsModule);
      return this;
    }
  }

  /**
   * Pattern shared by every subcomponent builder below: AndroidInjector's Builder.create passes
   * the screen to seedInstance and then calls build, and build throws IllegalStateException if no
   * instance was ever seeded.
   */
  private final class BackdoorPrefActivitySubcomponentBuilder
      extends BackdoorPrefActivityModule.BackdoorPrefActivitySubcomponent.Builder {
    private BackdoorPrefActivity seedInstance;

    @Override
    public BackdoorPrefActivityModule.BackdoorPrefActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            BackdoorPrefActivity.class.getCanonicalName() + " must be set");
      }
      return new BackdoorPrefActivitySubcomponentImpl(this);
    }

    /**
     * Rejects null with NullPointerException; a second call replaces the stored instance.
     */
    @Override
    public void seedInstance(BackdoorPrefActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * inject is empty: BackdoorPrefActivity receives no members from this graph, and the
   * subcomponent exists so the dispatching lookup for that class succeeds.
   */
  private final class BackdoorPrefActivitySubcomponentImpl
      implements BackdoorPrefActivityModule.BackdoorPrefActivitySubcomponent {
    private BackdoorPrefActivitySubcomponentImpl(BackdoorPrefActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(BackdoorPrefActivity instance) {}
  }

  /**
   * Seed-only builder; the injection uses only component singletons and appModule2, so no module
   * is needed.
   */
  private final class DefinitionsTestActivitySubcomponentBuilder
      extends DefinitionsTestActivityModule.DefinitionsTestActivitySubcomponent.Builder {
    private DefinitionsTestActivity seedInstance;

    @Override
    public DefinitionsTestActivityModule.DefinitionsTestActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            DefinitionsTestActivity.class.getCanonicalName() + " must be set");
      }
      return new DefinitionsTestActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DefinitionsTestActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class DefinitionsTestActivitySubcomponentImpl
      implements DefinitionsTestActivityModule.DefinitionsTestActivitySubcomponent {
    private DefinitionsTestActivitySubcomponentImpl(
        DefinitionsTestActivitySubcomponentBuilder builder) {}

    /**
     * Sets only the six PelnenixActivityInjector members, the first group most activities share:
     * life cycle, page-track analytics, event bus, user service, foundation configuration and
     * build config.
     */
    private DefinitionsTestActivity injectDefinitionsTestActivity(DefinitionsTestActivity instance) {
      PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
      PelnenixActivityInjector.injectPageTrackAnalytics(instance, pageTrackAnalyticsProvider.get());
      PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
      // The user service comes from a direct module call, not a provider, so each injected
      // activity triggers its own provideUserService call.
      PelnenixActivityInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      PelnenixActivityInjector.injectFoundationConfiguration(
          instance, foundationConfigurationProvider.get());
      PelnenixActivityInjector.injectAppBuildConfig(instance, appBuildConfigProvider.get());
      return instance;
    }

    @Override
    public void inject(DefinitionsTestActivity instance) {
      injectDefinitionsTestActivity(instance);
    }
  }

  /**
   * Seed-only builder; BaseBrowserActivity uses only component singletons.
   */
  private final class BaseBrowserActivitySubcomponentBuilder
      extends BaseBrowserActivityModule.BaseBrowserActivitySubcomponent.Builder {
    private BaseBrowserActivity seedInstance;

    @Override
    public BaseBrowserActivityModule.BaseBrowserActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            BaseBrowserActivity.class.getCanonicalName() + " must be set");
      }
      return new BaseBrowserActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BaseBrowserActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class BaseBrowserActivitySubcomponentImpl
      implements BaseBrowserActivityModule.BaseBrowserActivitySubcomponent {
    private BaseBrowserActivitySubcomponentImpl(BaseBrowserActivitySubcomponentBuilder builder) {}

    /**
     * Like the definitions-test activity, it gets just the six-member first group and no members
     * of its own.
     */
    private BaseBrowserActivity injectBaseBrowserActivity(BaseBrowserActivity instance) {
      PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
      PelnenixActivityInjector.injectPageTrackAnalytics(instance, pageTrackAnalyticsProvider.get());
      PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
      PelnenixActivityInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      PelnenixActivityInjector.injectFoundationConfiguration(
          instance, foundationConfigurationProvider.get());
      PelnenixActivityInjector.injectAppBuildConfig(instance, appBuildConfigProvider.get());
      return instance;
    }

    @Override
    public void inject(BaseBrowserActivity instance) {
      injectBaseBrowserActivity(instance);
    }
  }

  /**
   * CameraModule has a no-argument default, so callers normally set only the seed; the module is
   * created once per subcomponent and shared by all of its helper methods.
   */
  private final class EditPictureActivitySubcomponentBuilder
      extends EditPictureActivityModule.EditPictureActivitySubcomponent.Builder {
    private CameraModule cameraModule;

    private EditPictureActivity seedInstance;

    @Override
    public EditPictureActivityModule.EditPictureActivitySubcomponent build() {
      if (cameraModule == null) {
        this.cameraModule = new CameraModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(
            EditPictureActivity.class.getCanonicalName() + " must be set");
      }
      return new EditPictureActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EditPictureActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Holds the builder's CameraModule so sightApi and ocrRequestMonitor use the same module object.
   */
  private final class EditPictureActivitySubcomponentImpl
      implements EditPictureActivityModule.EditPictureActivitySubcomponent {
    private CameraModule cameraModule;

    private EditPictureActivitySubcomponentImpl(EditPictureActivitySubcomponentBuilder builder) {
      this.cameraModule = builder.cameraModule;
    }

    /**
     * New EditPictureAnalytics per call, over the single analytics service.
     */
    private EditPictureAnalytics editPictureAnalytics() {
      return EditPictureAnalyticsFactory.newInstance(analyticsServiceProvider.get());
    }

    /**
     * Assembles the OCR upload chain in argument order: media client singleton, a SightApi from
     * the camera module, the config data singleton, then an OcrRequestMonitor that wraps its own
     * CameraAnalytics. Nothing here caches the SightApi, monitor or analytics results, so each
     * injection makes those calls again.
     */
    private ImageTextRecognizer imageTextRecognizer() {
      return ImageTextRecognizer_Factory.newInstance(
          mediaApiClientProvider.get(),
          sightApi(),
          configDataProvider.get(),
          ocrRequestMonitor());
    }

    /**
     * The monitor reports through a CameraAnalytics obtained by its own call, not one shared with
     * any other member.
     */
    private OcrRequestMonitor ocrRequestMonitor() {
      return CameraModule_ProvideOcrRequestMonitorFactory.proxyProvideOcrRequestMonitor(
          cameraModule, cameraAnalytics());
    }

    /**
     * SightApi from the camera module over the shared API client.
     */
    private SightApi sightApi() {
      return CameraModule_ProvideSightAnalyzeApiFactory.proxyProvideSightAnalyzeApi(
          cameraModule, apiClientProvider.get());
    }

    private CameraAnalytics cameraAnalytics() {
      return CameraAnalytics_Factory.newCameraAnalytics(analyticsServiceProvider.get());
    }

    /**
     * Three groups run in a fixed order: the six PelnenixActivityInjector members, three
     * BasePelnenixSdkAppActivityInjector members, then the IAP notifier; after them come the two
     * EditPictureActivity members. Most SDK activities below repeat these first ten assignments.
     */
    private EditPictureActivity injectEditPictureActivity(EditPictureActivity instance) {
      PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
      PelnenixActivityInjector.injectPageTrackAnalytics(instance, pageTrackAnalyticsProvider.get());
      PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
      PelnenixActivityInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      PelnenixActivityInjector.injectFoundationConfiguration(
          instance, foundationConfigurationProvider.get());
      PelnenixActivityInjector.injectAppBuildConfig(instance, appBuildConfigProvider.get());
      // The user service is injected again through a second injector from a second
      // provideUserService call; the two members are filled independently.
      BasePelnenixSdkAppActivityInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      // The analytics set by this injector is AuthAnalytics, not the general analytics service.
      BasePelnenixSdkAppActivityInjector.injectAnalytics(instance, authAnalyticsProvider.get());
      BasePelnenixSdkAppActivityInjector.injectRateAppDialogController(instance, rateAppDialogControllerProvider.get());
      BaseActivityMembersInjector.injectIapManager(instance, iapResultNotifierProvider.get());
      // The upload service is the ImageTextRecognizer assembled above, rebuilt on each injection.
      EditPictureActivityMembersInjector.injectUploadService(instance, imageTextRecognizer());
      EditPictureActivityMembersInjector.injectAnalyticsTracker(instance, editPictureAnalytics());
      return instance;
    }

    @Override
    public void inject(EditPictureActivity instance) {
      injectEditPictureActivity(instance);
    }
  }

  /**
   * Seed-only builder; the NanoRep browser needs no feature module.
   */
  private final class NanoRepBrowserActivitySubcomponentBuilder
      extends NanoRepBrowserActivityModule.NanoRepBrowserActivitySubcomponent.Builder {
    private NanoRepBrowserActivity seedInstance;

    @Override
    public NanoRepBrowserActivityModule.NanoRepBrowserActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            NanoRepBrowserActivity.class.getCanonicalName() + " must be set");
      }
      return new NanoRepBrowserActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NanoRepBrowserActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class NanoRepBrowserActivitySubcomponentImpl
      implements NanoRepBrowserActivityModule.NanoRepBrowserActivitySubcomponent {
    private NanoRepBrowserActivitySubcomponentImpl(NanoRepBrowserActivitySubcomponentBuilder builder) {}

    /**
     * Built directly with new over the analytics service, once per injection.
     */
    private HelpAnalytics helpAnalytics() {
      return new HelpAnalytics(analyticsServiceProvider.get());
    }

    /**
     * First group only, plus its help analytics; it skips the SDK-app and IAP groups.
     */
    private NanoRepBrowserActivity injectNanoRepBrowserActivity(NanoRepBrowserActivity instance) {
      PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
      PelnenixActivityInjector.injectPageTrackAnalytics(instance, pageTrackAnalyticsProvider.get());
      PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
      PelnenixActivityInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      PelnenixActivityInjector.injectFoundationConfiguration(
          instance, foundationConfigurationProvider.get());
      PelnenixActivityInjector.injectAppBuildConfig(instance, appBuildConfigProvider.get());
      NanoRepBrowserActivity_MembersInjector.injectHelpAnalytics(instance, helpAnalytics());
      return instance;
    }

    @Override
    public void inject(NanoRepBrowserActivity instance) {
      injectNanoRepBrowserActivity(instance);
    }
  }

  /**
   * Seed-only builder for the splash screen.
   */
  private final class SplashActivitySubcomponentBuilder
      extends SplashActivityModule.SplashActivitySubcomponent.Builder {
    private SplashActivity seedInstance;

    @Override
    public SplashActivityModule.SplashActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
      }
      return new SplashActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SplashActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class SplashActivitySubcomponentImpl
      implements SplashActivityModule.SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilder builder) {}

    /**
     * Injects two members and none of the shared activity groups: the push registration service
     * and the rate-us manager singleton. Either get may be the first request for that binding and
     * so build it here.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivityInjector.injectPushNotificationManager(
          instance, pushNotificationManagerProvider.get());
      SplashActivityInjector.injectLocalRateUsManager(instance, rateUsManagerProvider.get());
      return instance;
    }

    @Override
    public void inject(SplashActivity instance) {
      injectSplashActivity(instance);
    }
  }

  /**
   * Seed-only builder; SBSActivity draws everything from component singletons plus one helper.
   */
  private final class SBSActivitySubcomponentBuilder
      extends SBSActivityModule.SBSActivitySubcomponent.Builder {
    private SBSActivity seedInstance;

    @Override
    public SBSActivityModule.SBSActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SBSActivity.class.getCanonicalName() + " must be set");
      }
      return new SBSActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SBSActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class SBSActivitySubcomponentImpl
      implements SBSActivityModule.SBSActivitySubcomponent {
    private SBSActivitySubcomponentImpl(SBSActivitySubcomponentBuilder builder) {}

    /**
     * SbsAnalytics is constructed directly here, whereas the fragment subcomponents obtain it
     * through SbsModule.
     */
    private SbsAnalytics sbsAnalytics() {
      return new SbsAnalytics(analyticsServiceProvider.get());
    }

    /**
     * Ten shared members, then five of its own: the AccessManager as dialog presenter,
     * SbsAnalytics, shared preferences, rate-us manager and bundle store; all but the analytics
     * helper are singletons.
     */
    private SBSActivity injectSBSActivity(SBSActivity instance) {
      PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
      PelnenixActivityInjector.injectPageTrackAnalytics(instance, pageTrackAnalyticsProvider.get());
      PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
      PelnenixActivityInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      PelnenixActivityInjector.injectFoundationConfiguration(
          instance, foundationConfigurationProvider.get());
      PelnenixActivityInjector.injectAppBuildConfig(instance, appBuildConfigProvider.get());
      BasePelnenixSdkAppActivityInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      BasePelnenixSdkAppActivityInjector.injectAnalytics(instance, authAnalyticsProvider.get());
      BasePelnenixSdkAppActivityInjector.injectRateAppDialogController(instance, rateAppDialogControllerProvider.get());
      BaseActivityMembersInjector.injectIapManager(instance, iapResultNotifierProvider.get());
      SBSActivity_MembersInjector.setDialogPresenter(instance, accessManagerProvider.get());
      SBSActivity_MembersInjector.setAnalytics(instance, sbsAnalytics());
      SBSActivity_MembersInjector.setPreferences(
          instance, sharedPreferencesProvider.get());
      SBSActivity_MembersInjector.setRateUsManager(instance, rateUsManagerProvider.get());
      SBSActivity_MembersInjector.setBundleStore(instance, bundleStoreProvider.get());
      return instance;
    }

    @Override
    public void inject(SBSActivity instance) {
      injectSBSActivity(instance);
    }
  }

  /**
   * Defaults SbsModule so the LaTeX reporter can be provided without the caller supplying a
   * module.
   */
  private final class GraphActivitySubcomponentBuilder
      extends GraphActivityModule.GraphActivitySubcomponent.Builder {
    private SbsModule sbsModule;

    private GraphActivity seedInstance;

    @Override
    public GraphActivityModule.GraphActivitySubcomponent build() {
      if (sbsModule == null) {
        this.sbsModule = new SbsModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(GraphActivity.class.getCanonicalName() + " must be set");
      }
      return new GraphActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GraphActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class GraphActivitySubcomponentImpl
      implements GraphActivityModule.GraphActivitySubcomponent {
    private SbsModule sbsModule;

    private GraphActivitySubcomponentImpl(GraphActivitySubcomponentBuilder builder) {
      this.sbsModule = builder.sbsModule;
    }

    /**
     * Obtains the LatexAnalyticsReporter from SbsModule through SbsDatabaseFactory, passing
     * context and analytics service; called anew on every injection.
     */
    private LatexAnalyticsReporter latexAnalyticsReporter() {
      return SbsDatabaseFactory.proxyProvideDatabase(
          sbsModule, contextProvider.get(), analyticsServiceProvider.get());
    }

    /**
     * Ten shared members plus the LaTeX reporter and the bundle store.
     */
    private GraphActivity injectGraphActivity(GraphActivity instance) {
      PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
      PelnenixActivityInjector.injectPageTrackAnalytics(instance, pageTrackAnalyticsProvider.get());
      PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
      PelnenixActivityInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      PelnenixActivityInjector.injectFoundationConfiguration(
          instance, foundationConfigurationProvider.get());
      PelnenixActivityInjector.injectAppBuildConfig(instance, appBuildConfigProvider.get());
      BasePelnenixSdkAppActivityInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      BasePelnenixSdkAppActivityInjector.injectAnalytics(instance, authAnalyticsProvider.get());
      BasePelnenixSdkAppActivityInjector.injectRateAppDialogController(instance, rateAppDialogControllerProvider.get());
      BaseActivityMembersInjector.injectIapManager(instance, iapResultNotifierProvider.get());
      GraphActivity_MembersInjector.injectLatexAnalyticsReporter(instance, latexAnalyticsReporter());
      GraphActivity_MembersInjector.injectBundleStore(instance, bundleStoreProvider.get());
      return instance;
    }

    @Override
    public void inject(GraphActivity instance) {
      injectGraphActivity(instance);
    }
  }

  /**
   * Defaults both ProvidersModule and SbsModule: the why repository needs the first, the LaTeX
   * reporter the second.
   */
  private final class DefinitionsActivitySubcomponentBuilder
      extends DefinitionsActivityModule.DefinitionsActivitySubcomponent.Builder {
    private ProvidersModule providersModule;

    private SbsModule sbsModule;

    private DefinitionsActivity seedInstance;

    @Override
    public DefinitionsActivityModule.DefinitionsActivitySubcomponent build() {
      if (providersModule == null) {
        this.providersModule = new ProvidersModule();
      }
      if (sbsModule == null) {
        this.sbsModule = new SbsModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(
            DefinitionsActivity.class.getCanonicalName() + " must be set");
      }
      return new DefinitionsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DefinitionsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class DefinitionsActivitySubcomponentImpl
      implements DefinitionsActivityModule.DefinitionsActivitySubcomponent {
    private ProvidersModule providersModule;

    private SbsModule sbsModule;

    private DefinitionsActivitySubcomponentImpl(
        DefinitionsActivitySubcomponentBuilder builder) {
      this.providersModule = builder.providersModule;
      this.sbsModule = builder.sbsModule;
    }

    /**
     * Same SbsModule recipe as GraphActivity's reporter, repeated per subcomponent.
     */
    private LatexAnalyticsReporter latexAnalyticsReporter() {
      return SbsDatabaseFactory.proxyProvideDatabase(
          sbsModule, contextProvider.get(), analyticsServiceProvider.get());
    }

    /**
     * Why repository built on the BFF adapter and the shared WhyCache, so every why repository in
     * the graph uses one cache object.
     */
    private WhyExplanationRepository whyExplanationRepository() {
      return WhyRepository_Factory
          .proxyProvideWhyRepository(
              providersModule, bffAdapterProvider.get(), whyCacheProvider.get());
    }

    /**
     * New DefinitionAnalytics per injection.
     */
    private DefinitionAnalytics definitionAnalytics() {
      return DefinitionAnalytics_Factory.provideDefinitionAnalytics(analyticsServiceProvider.get());
    }

    /**
     * After the ten shared members it sets four of its own; the ConfigManager goes in twice, once
     * as foundation configuration and once as math settings, both the same singleton.
     */
    private DefinitionsActivity injectDefinitionsActivity(DefinitionsActivity instance) {
      PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
      PelnenixActivityInjector.injectPageTrackAnalytics(instance, pageTrackAnalyticsProvider.get());
      PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
      PelnenixActivityInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      PelnenixActivityInjector.injectFoundationConfiguration(
          instance, foundationConfigurationProvider.get());
      PelnenixActivityInjector.injectAppBuildConfig(instance, appBuildConfigProvider.get());
      BasePelnenixSdkAppActivityInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      BasePelnenixSdkAppActivityInjector.injectAnalytics(instance, authAnalyticsProvider.get());
      BasePelnenixSdkAppActivityInjector.injectRateAppDialogController(instance, rateAppDialogControllerProvider.get());
      BaseActivityMembersInjector.injectIapManager(instance, iapResultNotifierProvider.get());
      DefinitionsActivity_MembersInjector.injectAnalytics(instance, definitionAnalytics());
      DefinitionsActivity_MembersInjector.injectDefinitionService(
          instance, whyExplanationRepository());
      DefinitionsActivity_MembersInjector.injectLatexErrorReporter(
          instance, latexAnalyticsReporter());
      DefinitionsActivity_MembersInjector.injectMathSettings(
          instance, foundationConfigurationProvider.get());
      return instance;
    }

    @Override
    public void inject(DefinitionsActivity instance) {
      injectDefinitionsActivity(instance);
    }
  }

  /**
   * Seed-only builder.
   */
  private final class KermitActivitySubcomponentBuilder
      extends PelnenixKermitActivityModule.PelnenixKermitActivitySubcomponent.Builder {
    private PelnenixKermitActivity seedInstance;

    @Override
    public PelnenixKermitActivityModule.PelnenixKermitActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            PelnenixKermitActivity.class.getCanonicalName() + " must be set");
      }
      return new KermitActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PelnenixKermitActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class KermitActivitySubcomponentImpl
      implements PelnenixKermitActivityModule.PelnenixKermitActivitySubcomponent {
    private KermitActivitySubcomponentImpl(KermitActivitySubcomponentBuilder builder) {}

    /**
     * Six first-group and three SDK-app members, but no IAP notifier, unlike the other SDK-app
     * activities here.
     */
    private PelnenixKermitActivity injectKermitActivity(PelnenixKermitActivity instance) {
      PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
      PelnenixActivityInjector.injectPageTrackAnalytics(instance, pageTrackAnalyticsProvider.get());
      PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
      PelnenixActivityInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      PelnenixActivityInjector.injectFoundationConfiguration(
          instance, foundationConfigurationProvider.get());
      PelnenixActivityInjector.injectAppBuildConfig(instance, appBuildConfigProvider.get());
      BasePelnenixSdkAppActivityInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      BasePelnenixSdkAppActivityInjector.injectAnalytics(instance, authAnalyticsProvider.get());
      BasePelnenixSdkAppActivityInjector.injectRateAppDialogController(instance, rateAppDialogControllerProvider.get());
      return instance;
    }

    @Override
    public void inject(PelnenixKermitActivity instance) {
      injectKermitActivity(instance);
    }
  }

  /**
   * Seed-only builder.
   */
  private final class AboutActivitySubcomponentBuilder
      extends AboutActivityModule.AboutActivitySubcomponent.Builder {
    private AboutActivity seedInstance;

    @Override
    public AboutActivityModule.AboutActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AboutActivity.class.getCanonicalName() + " must be set");
      }
      return new AboutActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AboutActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class AboutActivitySubcomponentImpl
      implements AboutActivityModule.AboutActivitySubcomponent {
    private AboutActivitySubcomponentImpl(AboutActivitySubcomponentBuilder builder) {}

    /**
     * Builds a HomeIntentFactory from context, config data, the ConfigManager and a direct
     * user-service call; HomeActivity's subcomponent has an identical copy, so a change to its
     * inputs belongs in both.
     */
    private HomeIntentFactory homeIntentFactory() {
      return new HomeIntentFactory(
          contextProvider.get(),
          configDataProvider.get(),
          foundationConfigurationProvider.get(),
          UserServiceProvider.provideUserService(appModule2));
    }

    /**
     * AboutPresenter receives config data and a new intent factory on each injection.
     */
    private AboutPresenter aboutPresenter() {
      return new AboutPresenter(configDataProvider.get(), homeIntentFactory());
    }

    /**
     * Ten shared members, then the presenter.
     */
    private AboutActivity injectAboutActivity(AboutActivity instance) {
      PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
      PelnenixActivityInjector.injectPageTrackAnalytics(instance, pageTrackAnalyticsProvider.get());
      PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
      PelnenixActivityInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      PelnenixActivityInjector.injectFoundationConfiguration(
          instance, foundationConfigurationProvider.get());
      PelnenixActivityInjector.injectAppBuildConfig(instance, appBuildConfigProvider.get());
      BasePelnenixSdkAppActivityInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      BasePelnenixSdkAppActivityInjector.injectAnalytics(instance, authAnalyticsProvider.get());
      BasePelnenixSdkAppActivityInjector.injectRateAppDialogController(instance, rateAppDialogControllerProvider.get());
      BaseActivityMembersInjector.injectIapManager(instance, iapResultNotifierProvider.get());
      AboutActivityMembersInjector.injectPresenter(instance, aboutPresenter());
      return instance;
    }

    @Override
    public void inject(AboutActivity instance) {
      injectAboutActivity(instance);
    }
  }

  /**
   * Seed-only builder.
   */
  private final class LicensesActivitySubcomponentBuilder
      extends LicensesActivityModule.LicensesActivitySubcomponent.Builder {
    private LicensesActivity seedInstance;

    @Override
    public LicensesActivityModule.LicensesActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LicensesActivity.class.getCanonicalName() + " must be set");
      }
      return new LicensesActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LicensesActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class LicensesActivitySubcomponentImpl
      implements LicensesActivityModule.LicensesActivitySubcomponent {
    private LicensesActivitySubcomponentImpl(LicensesActivitySubcomponentBuilder builder) {}

    /**
     * Ten shared members plus the Foundation singleton.
     */
    private LicensesActivity injectLicensesActivity(LicensesActivity instance) {
      PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
      PelnenixActivityInjector.injectPageTrackAnalytics(instance, pageTrackAnalyticsProvider.get());
      PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
      PelnenixActivityInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      PelnenixActivityInjector.injectFoundationConfiguration(
          instance, foundationConfigurationProvider.get());
      PelnenixActivityInjector.injectAppBuildConfig(instance, appBuildConfigProvider.get());
      BasePelnenixSdkAppActivityInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      BasePelnenixSdkAppActivityInjector.injectAnalytics(instance, authAnalyticsProvider.get());
      BasePelnenixSdkAppActivityInjector.injectRateAppDialogController(instance, rateAppDialogControllerProvider.get());
      BaseActivityMembersInjector.injectIapManager(instance, iapResultNotifierProvider.get());
      LicensesActivity_MembersInjector.injectFoundation(instance, foundationProvider.get());
      return instance;
    }

    @Override
    public void inject(LicensesActivity instance) {
      injectLicensesActivity(instance);
    }
  }

  /**
   * Seed-only builder.
   */
  private final class OnboardingActivitySubcomponentBuilder
      extends OnboardingActivityModule.OnboardingActivitySubcomponent.Builder {
    private OnboardingActivity seedInstance;

    @Override
    public OnboardingActivityModule.OnboardingActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            OnboardingActivity.class.getCanonicalName() + " must be set");
      }
      return new OnboardingActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OnboardingActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class OnboardingActivitySubcomponentImpl
      implements OnboardingActivityModule.OnboardingActivitySubcomponent {
    private OnboardingActivitySubcomponentImpl(OnboardingActivitySubcomponentBuilder builder) {}

    /**
     * OnboardingAnalytics wraps the analytics service and is new per injection.
     */
    private OnboardingAnalytics onboardingAnalytics() {
      return new OnboardingAnalytics(analyticsServiceProvider.get());
    }

    /**
     * Ten shared members, then three of its own.
     */
    private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
      PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
      PelnenixActivityInjector.injectPageTrackAnalytics(instance, pageTrackAnalyticsProvider.get());
      PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
      PelnenixActivityInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      PelnenixActivityInjector.injectFoundationConfiguration(
          instance, foundationConfigurationProvider.get());
      PelnenixActivityInjector.injectAppBuildConfig(instance, appBuildConfigProvider.get());
      BasePelnenixSdkAppActivityInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      BasePelnenixSdkAppActivityInjector.injectAnalytics(instance, authAnalyticsProvider.get());
      BasePelnenixSdkAppActivityInjector.injectRateAppDialogController(instance, rateAppDialogControllerProvider.get());
      BaseActivityMembersInjector.injectIapManager(instance, iapResultNotifierProvider.get());
      OnboardingActivityMembersInjector.injectOnboardingAnalytics(instance, onboardingAnalytics());
      // Hands over the same AnalyticsService singleton the onboarding helper wraps, so both report
      // through one service.
      OnboardingActivityMembersInjector.injectAnalyticsService(
          instance, analyticsServiceProvider.get());
      OnboardingActivityMembersInjector.injectFeatureConfiguration(
          instance, featureConfigurationProvider.get());
      return instance;
    }

    @Override
    public void inject(OnboardingActivity instance) {
      injectOnboardingActivity(instance);
    }
  }

  /**
   * Seed-only builder.
   */
  private final class HomeActivitySubcomponentBuilder
      extends HomeActivityModule.HomeActivitySubcomponent.Builder {
    private HomeActivity seedInstance;

    @Override
    public HomeActivityModule.HomeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomeActivity.class.getCanonicalName() + " must be set");
      }
      return new HomeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomeActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class HomeActivitySubcomponentImpl
      implements HomeActivityModule.HomeActivitySubcomponent {
    private HomeActivitySubcomponentImpl(HomeActivitySubcomponentBuilder builder) {}

    /**
     * PermissionAnalytics through PermissionAnalyticsFactory.create; CameraPermissionFragment
     * builds its own the same way.
     */
    private PermissionAnalytics permissionAnalytics() {
      return PermissionAnalyticsFactory.create(analyticsServiceProvider.get());
    }

    /**
     * New NavigationAnalytics per injection.
     */
    private NavigationAnalytics navigationAnalytics() {
      return NavigationAnalytics_Factory.newInstance(analyticsServiceProvider.get());
    }

    /**
     * Same inputs as AboutActivity's intent factory.
     */
    private HomeIntentFactory homeIntentFactory() {
      return new HomeIntentFactory(
          contextProvider.get(),
          configDataProvider.get(),
          foundationConfigurationProvider.get(),
          UserServiceProvider.provideUserService(appModule2));
    }

    /**
     * The largest injection here: ten shared members plus eleven of its own. Singletons come
     * straight from providers; the intent factory, navigation analytics and permission analytics
     * are built fresh.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
      PelnenixActivityInjector.injectPageTrackAnalytics(instance, pageTrackAnalyticsProvider.get());
      PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
      PelnenixActivityInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      PelnenixActivityInjector.injectFoundationConfiguration(
          instance, foundationConfigurationProvider.get());
      PelnenixActivityInjector.injectAppBuildConfig(instance, appBuildConfigProvider.get());
      BasePelnenixSdkAppActivityInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      BasePelnenixSdkAppActivityInjector.injectAnalytics(instance, authAnalyticsProvider.get());
      BasePelnenixSdkAppActivityInjector.injectRateAppDialogController(instance, rateAppDialogControllerProvider.get());
      BaseActivityMembersInjector.injectIapManager(instance, iapResultNotifierProvider.get());
      HomeActivityMembersInjector.injectFoundation(instance, foundationProvider.get());
      HomeActivityMembersInjector.injectAuthServices(instance, authServicesProvider.get());
      HomeActivityMembersInjector.injectAnalyticsService(instance, openAppTrackerProvider.get());
      HomeActivityMembersInjector.injectMenuAnalytics(instance, menuAnalyticsProvider.get());
      // Third user-service injection for this activity, each from its own provideUserService call.
      HomeActivityMembersInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      HomeActivityMembersInjector.injectIntentFactory(instance, homeIntentFactory());
      HomeActivityMembersInjector.injectNavigationAnalytics(instance, navigationAnalytics());
      HomeActivityMembersInjector.injectSharedPreferences(
          instance, sharedPreferencesProvider.get());
      HomeActivityMembersInjector.injectPermissionTracker(instance, permissionAnalytics());
      HomeActivityMembersInjector.injectRateUsManager(instance, rateUsManagerProvider.get());
      // The IAP notifier is injected twice, here and through BaseActivityMembersInjector; both get
      // calls return the same singleton.
      HomeActivityMembersInjector.injectIapService(
          instance, iapResultNotifierProvider.get());
      return instance;
    }

    @Override
    public void inject(HomeActivity instance) {
      injectHomeActivity(instance);
    }
  }

  /**
   * Defaults ReviewModule, whose only use here is providing ReviewAnalytics.
   */
  private final class ReviewDialogFragmentSubcomponentBuilder
      extends ReviewDialogFragmentModule.ReviewDialogFragmentSubcomponent.Builder {
    private ReviewModule reviewModule;

    private ReviewDialogFragment seedInstance;

    @Override
    public ReviewDialogFragmentModule.ReviewDialogFragmentSubcomponent build() {
      if (reviewModule == null) {
        this.reviewModule = new ReviewModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(
            ReviewDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new ReviewDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ReviewDialogFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ReviewDialogFragmentSubcomponentImpl
      implements ReviewDialogFragmentModule.ReviewDialogFragmentSubcomponent {
    private ReviewModule reviewModule;

    private ReviewDialogFragmentSubcomponentImpl(ReviewDialogFragmentSubcomponentBuilder builder) {
      this.reviewModule = builder.reviewModule;
    }

    private ReviewAnalytics reviewAnalytics() {
      return ReviewModuleProvideFactory.provideReviewAnalytics(
          reviewModule, analyticsServiceProvider.get());
    }

    /**
     * Only review analytics is injected; the dialog gets nothing else from the graph.
     */
    private ReviewDialogFragment injectReviewDialogFragment(ReviewDialogFragment instance) {
      ReviewDialogFragmentMembersInjector.injectReviewAnalytics(instance, reviewAnalytics());
      return instance;
    }

    @Override
    public void inject(ReviewDialogFragment instance) {
      injectReviewDialogFragment(instance);
    }
  }

  /**
   * Seed-only builder; the three onboarding page fragments are wired identically.
   */
  private final class ThirdPageFragmentSubcomponentBuilder
      extends ThirdPageFragmentModule.ThirdPageFragmentSubcomponent.Builder {
    private ThirdPageFragment seedInstance;

    @Override
    public ThirdPageFragmentModule.ThirdPageFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ThirdPageFragment.class.getCanonicalName() + " must be set");
      }
      return new ThirdPageFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ThirdPageFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ThirdPageFragmentSubcomponentImpl
      implements ThirdPageFragmentModule.ThirdPageFragmentSubcomponent {
    private ThirdPageFragmentSubcomponentImpl(ThirdPageFragmentSubcomponentBuilder builder) {}

    /**
     * One member, the user service, through the shared onboarding-page injector.
     */
    private ThirdPageFragment injectThirdPageFragment(ThirdPageFragment instance) {
      OnboardingPageFragmentMembersInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      return instance;
    }

    @Override
    public void inject(ThirdPageFragment instance) {
      injectThirdPageFragment(instance);
    }
  }

  /**
   * Seed-only builder, same as the third page.
   */
  private final class SecondPageFragmentSubcomponentBuilder
      extends SecondPageFragmentModule.SecondPageFragmentSubcomponent.Builder {
    private SecondPageFragment seedInstance;

    @Override
    public SecondPageFragmentModule.SecondPageFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            SecondPageFragment.class.getCanonicalName() + " must be set");
      }
      return new SecondPageFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SecondPageFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class SecondPageFragmentSubcomponentImpl
      implements SecondPageFragmentModule.SecondPageFragmentSubcomponent {
    private SecondPageFragmentSubcomponentImpl(SecondPageFragmentSubcomponentBuilder builder) {}

    /**
     * Same single user-service member as the other pages.
     */
    private SecondPageFragment injectSecondPageFragment(SecondPageFragment instance) {
      OnboardingPageFragmentMembersInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      return instance;
    }

    @Override
    public void inject(SecondPageFragment instance) {
      injectSecondPageFragment(instance);
    }
  }

  /**
   * Seed-only builder, same as the other pages.
   */
  private final class FirstPageFragmentSubcomponentBuilder
      extends FirstPageFragmentModule.FirstPageFragmentSubcomponent.Builder {
    private FirstPageFragment seedInstance;

    @Override
    public FirstPageFragmentModule.FirstPageFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            FirstPageFragment.class.getCanonicalName() + " must be set");
      }
      return new FirstPageFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FirstPageFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class FirstPageFragmentSubcomponentImpl
      implements FirstPageFragmentModule.FirstPageFragmentSubcomponent {
    private FirstPageFragmentSubcomponentImpl(FirstPageFragmentSubcomponentBuilder builder) {}

    /**
     * Same single user-service member as the other pages.
     */
    private FirstPageFragment injectFirstPageFragment(FirstPageFragment instance) {
      OnboardingPageFragmentMembersInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      return instance;
    }

    @Override
    public void inject(FirstPageFragment instance) {
      injectFirstPageFragment(instance);
    }
  }

  /**
   * Defaults SbsModule and ProvidersModule: the first yields SbsAnalytics, the second
   * SbsRepository.
   */
  private final class MethodPickerFragmentSubcomponentBuilder
      extends MethodPickerFragmentModule.MethodPickerFragmentSubcomponent.Builder {
    private SbsModule sbsModule;

    private ProvidersModule providersModule;

    private MethodPickerFragment seedInstance;

    @Override
    public MethodPickerFragmentModule.MethodPickerFragmentSubcomponent build() {
      if (sbsModule == null) {
        this.sbsModule = new SbsModule();
      }
      if (providersModule == null) {
        this.providersModule = new ProvidersModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(
            MethodPickerFragment.class.getCanonicalName() + " must be set");
      }
      return new MethodPickerFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MethodPickerFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class MethodPickerFragmentSubcomponentImpl
      implements MethodPickerFragmentModule.MethodPickerFragmentSubcomponent {
    private SbsModule sbsModule;

    private ProvidersModule providersModule;

    private MethodPickerFragmentSubcomponentImpl(MethodPickerFragmentSubcomponentBuilder builder) {
      this.sbsModule = builder.sbsModule;
      this.providersModule = builder.providersModule;
    }

    /**
     * SbsRepository from ProvidersModule over context, BFF adapter and AccessManager; made anew on
     * each call, and the same recipe appears in five subcomponents.
     */
    private SbsRepository sbsRepository() {
      return SbsRepository_Factory.proxyProvideSbsRepository(
          providersModule,
          contextProvider.get(),
          bffAdapterProvider.get(),
          accessManagerProvider.get());
    }

    /**
     * SbsControllerFactory returns the SbsAnalytics used here.
     */
    private SbsAnalytics sbsAnalytics() {
      return SbsControllerFactory.proxyProvideSbsController(
          sbsModule, analyticsServiceProvider.get());
    }

    /**
     * Context, bundle store, analytics and repository; only the last two are built per injection.
     */
    private MethodPickerFragment injectMethodPickerFragment(MethodPickerFragment instance) {
      MethodPickerFragment_MembersInjector.injectContext(instance, contextProvider.get());
      MethodPickerFragment_MembersInjector.injectBundleStore(instance, bundleStoreProvider.get());
      MethodPickerFragment_MembersInjector.injectSbsAnalytics(instance, sbsAnalytics());
      MethodPickerFragment_MembersInjector.injectSolutionRepository(instance, sbsRepository());
      return instance;
    }

    @Override
    public void inject(MethodPickerFragment instance) {
      injectMethodPickerFragment(instance);
    }
  }

  /**
   * Defaults ProvidersModule for the why repository.
   */
  private final class WhyDialogFragmentSubcomponentBuilder
      extends WhyFragmentModule.WhyFragmentSubcomponent.Builder {
    private ProvidersModule providersModule;

    private WhyDialogFragment seedInstance;

    @Override
    public WhyFragmentModule.WhyFragmentSubcomponent build() {
      if (providersModule == null) {
        this.providersModule = new ProvidersModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(
            WhyDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new WhyDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WhyDialogFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class WhyDialogFragmentSubcomponentImpl
      implements WhyFragmentModule.WhyFragmentSubcomponent {
    private ProvidersModule providersModule;

    private WhyDialogFragmentSubcomponentImpl(WhyDialogFragmentSubcomponentBuilder builder) {
      this.providersModule = builder.providersModule;
    }

    /**
     * Why repository over the BFF adapter and the shared WhyCache.
     */
    private WhyExplanationRepository whyExplanationRepository() {
      return WhyRepository_Factory
          .proxyProvideWhyRepository(
              providersModule, bffAdapterProvider.get(), whyCacheProvider.get());
    }

    /**
     * New WhyAnalytics per call over the analytics service.
     */
    private WhyAnalytics whyAnalytics() {
      return WhyAnalyticsFactory.proxyProvideWhyAnalytics(analyticsServiceProvider.get());
    }

    /**
     * Two members, the repository and WhyAnalytics, both new per injection.
     */
    private WhyDialogFragment injectWhyDialogFragment(WhyDialogFragment instance) {
      WhyDialogInjector.injectRepository(
          instance, whyExplanationRepository());
      WhyDialogInjector.injectAnalytics(instance, whyAnalytics());
      return instance;
    }

    @Override
    public void inject(WhyDialogFragment instance) {
      injectWhyDialogFragment(instance);
    }
  }

  /**
   * Defaults four modules; each is created once here and shared by every helper of the resulting
   * subcomponent.
   */
  private final class SolutionFragmentSubcomponentBuilder
      extends SbsFragmentModule.SbsFragmentSubcomponent.Builder {
    private SbsModule sbsModule;

    private ProvidersModule providersModule;

    private ReviewModule reviewModule;

    private GraphModule graphModule;

    private SolutionFragment seedInstance;

    @Override
    public SbsFragmentModule.SbsFragmentSubcomponent build() {
      if (sbsModule == null) {
        this.sbsModule = new SbsModule();
      }
      if (providersModule == null) {
        this.providersModule = new ProvidersModule();
      }
      if (reviewModule == null) {
        this.reviewModule = new ReviewModule();
      }
      if (graphModule == null) {
        this.graphModule = new GraphModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(
            SolutionFragment.class.getCanonicalName() + " must be set");
      }
      return new SolutionFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SolutionFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class SolutionFragmentSubcomponentImpl
      implements SbsFragmentModule.SbsFragmentSubcomponent {
    private SbsModule sbsModule;

    private ProvidersModule providersModule;

    private ReviewModule reviewModule;

    private GraphModule graphModule;

    /**
     * Copies all four modules so every helper below reads the same module objects.
     */
    private SolutionFragmentSubcomponentImpl(SolutionFragmentSubcomponentBuilder builder) {
      this.sbsModule = builder.sbsModule;
      this.providersModule = builder.providersModule;
      this.reviewModule = builder.reviewModule;
      this.graphModule = builder.graphModule;
    }

    /**
     * Same SbsModule reporter recipe as the activities.
     */
    private LatexAnalyticsReporter latexAnalyticsReporter() {
      return SbsDatabaseFactory.proxyProvideDatabase(
          sbsModule, contextProvider.get(), analyticsServiceProvider.get());
    }

    /**
     * ReviewAnalytics from the shared ReviewModule.
     */
    private ReviewAnalytics reviewAnalytics() {
      return ReviewModuleProvideFactory.provideReviewAnalytics(
          reviewModule, analyticsServiceProvider.get());
    }

    /**
     * Review repository over the BFF adapter; new per call.
     */
    private ReviewInteractor reviewRepository() {
      return ReviewRepository_Factory.proxyProvideReviewRepository(
          providersModule, bffAdapterProvider.get());
    }

    /**
     * Review session built from ReviewModule, a fresh review repository and the AccessManager.
     */
    private ReviewProvider reviewInteractor() {
      return ReviewSessionFactory.provideReviewSession(
          reviewModule, reviewRepository(), accessManagerProvider.get());
    }

    /**
     * Called twice per injection, once for the presenter and once for the fragment's member.
     */
    private SbsAnalytics sbsAnalytics() {
      return SbsControllerFactory.proxyProvideSbsController(
          sbsModule, analyticsServiceProvider.get());
    }

    /**
     * SbsRepository for the fragment's own member.
     */
    private SbsRepository sbsRepository() {
      return SbsRepository_Factory.proxyProvideSbsRepository(
          providersModule,
          contextProvider.get(),
          bffAdapterProvider.get(),
          accessManagerProvider.get());
    }

    /**
     * Ten inputs evaluated left to right; several helpers used here run again elsewhere in the
     * same injection, and sbsAnalytics() gives the presenter and the fragment two separate module
     * calls whose results nothing here caches.
     */
    private SolutionPresenter solutionPresenter() {
      return SbsPresenterFactory.proxyProvideSbsPresenter(
          sbsModule,
          accessManagerProvider.get(),
          whyExplanationRepository(),
          reviewInteractor(),
          reviewAnalytics(),
          sbsAnalytics(),
          latexAnalyticsReporter(),
          sharedPreferencesProvider.get(),
          graphAnalytics(),
          rateUsManagerProvider.get());
    }

    /**
     * Why repository for the presenter, on the same WhyCache as the why dialog and the definitions
     * screen.
     */
    private WhyExplanationRepository whyExplanationRepository() {
      return WhyRepository_Factory
          .proxyProvideWhyRepository(
              providersModule, bffAdapterProvider.get(), whyCacheProvider.get());
    }

    /**
     * GraphAnalytics from GraphModule, the module's only use here.
     */
    private GraphAnalytics graphAnalytics() {
      return GraphModule_ProvideGraphAnalyticsFactory.proxyProvideGraphAnalytics(
          graphModule, analyticsServiceProvider.get());
    }

    /**
     * Sets analytics, bundle store, presenter, repository, the AccessManager as feature flags,
     * then page-track analytics; the fragment's SbsRepository is built separately from anything
     * inside the presenter.
     */
    private SolutionFragment injectSolutionFragment(SolutionFragment instance) {
      SolutionFragmentInjector.injectSbsAnalytics(instance, sbsAnalytics());
      SolutionFragmentInjector.injectSolutionStore(instance, bundleStoreProvider.get());
      SolutionFragmentInjector.injectSolutionPresenter(instance, solutionPresenter());
      SolutionFragmentInjector.injectSolutionRepository(instance, sbsRepository());
      SolutionFragmentInjector.injectFeatureFlags(instance, accessManagerProvider.get());
      SolutionFragmentInjector.injectAnalyticsTracker(
          instance, pageTrackAnalyticsProvider.get());
      return instance;
    }

    @Override
    public void inject(SolutionFragment instance) {
      injectSolutionFragment(instance);
    }
  }

  /**
   * Defaults MySolutionsModule, which is used only for analytics.
   */
  private final class MySolutionsFragmentSubcomponentBuilder
      extends MySolutionsFragmentModule.MySolutionsFragmentSubcomponent.Builder {
    private MySolutionsModule mySolutionsModule;

    private MySolutionsFragment seedInstance;

    @Override
    public MySolutionsFragmentModule.MySolutionsFragmentSubcomponent build() {
      if (mySolutionsModule == null) {
        this.mySolutionsModule = new MySolutionsModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(
            MySolutionsFragment.class.getCanonicalName() + " must be set");
      }
      return new MySolutionsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MySolutionsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class MySolutionsFragmentSubcomponentImpl
      implements MySolutionsFragmentModule.MySolutionsFragmentSubcomponent {
    private MySolutionsModule mySolutionsModule;

    private MySolutionsFragmentSubcomponentImpl(
        MySolutionsFragmentSubcomponentBuilder builder) {
      this.mySolutionsModule = builder.mySolutionsModule;
    }

    /**
     * MySolutionAnalytics from the module, new per injection.
     */
    private MySolutionAnalytics mySolutionAnalytics() {
      return MySolutionsModuleAnalyticsFactory.provideAnalytics(
          mySolutionsModule, analyticsServiceProvider.get());
    }

    /**
     * Each fragment gets a new view-model factory, but all of them wrap the single repository from
     * mySolutionsRepositoryProvider.
     */
    private MySolutionsViewModelFactory mySolutionsViewModelFactory() {
      return new MySolutionsViewModelFactory(mySolutionsRepositoryProvider.get());
    }

    /**
     * Constructed directly with new, whereas other subcomponents get their LatexAnalyticsReporter
     * through a module.
     */
    private LatexAnalyticsReporter latexAnalyticsReporter() {
      return new LatexAnalyticsReporter(contextProvider.get(), analyticsServiceProvider.get());
    }

    /**
     * Six members; the AccessManager is passed as the tracker.
     */
    private MySolutionsFragment injectMySolutionsFragment(MySolutionsFragment instance) {
      MySolutionsFragmentInjector.injectViewModelFactory(
          instance, mySolutionsViewModelFactory());
      MySolutionsFragmentInjector.injectLatexAnalyticsReporter(
          instance, latexAnalyticsReporter());
      MySolutionsFragmentInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      MySolutionsFragmentInjector.injectTracker(
          instance, accessManagerProvider.get());
      MySolutionsFragmentInjector.injectAnalytics(instance, mySolutionAnalytics());
      MySolutionsFragmentInjector.injectRateUsManager(
          instance, rateUsManagerProvider.get());
      return instance;
    }

    @Override
    public void inject(MySolutionsFragment instance) {
      injectMySolutionsFragment(instance);
    }
  }

  /**
   * Defaults three modules: ApproachesModule for the approaches repository, presenter, analytics
   * and LaTeX reporter, ProvidersModule for SbsRepository, and KeypadModule for keypad analytics.
   */
  private final class LatexKeypadFragmentSubcomponentBuilder
      extends LatexKeypadFragmentModule.LatexKeypadFragmentSubcomponent.Builder {
    private ApproachesModule approachesModule;

    private ProvidersModule providersModule;

    private KeypadModule keypadModule;

    private LatexKeypadFragment seedInstance;

    @Override
    public LatexKeypadFragmentModule.LatexKeypadFragmentSubcomponent build() {
      if (approachesModule == null) {
        this.approachesModule = new ApproachesModule();
      }
      if (providersModule == null) {
        this.providersModule = new ProvidersModule();
      }
      if (keypadModule == null) {
        this.keypadModule = new KeypadModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(
            LatexKeypadFragment.class.getCanonicalName() + " must be set");
      }
      return new LatexKeypadFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LatexKeypadFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class LatexKeypadFragmentSubcomponentImpl
      implements LatexKeypadFragmentModule.LatexKeypadFragmentSubcomponent {
    private ApproachesModule approachesModule;

    private ProvidersModule providersModule;

    private KeypadModule keypadModule;

    private LatexKeypadFragmentSubcomponentImpl(LatexKeypadFragmentSubcomponentBuilder builder) {
      this.approachesModule = builder.approachesModule;
      this.providersModule = builder.providersModule;
      this.keypadModule = builder.keypadModule;
    }

    /**
     * Approaches repository over the BFF adapter; new per call.
     */
    private ApproachesInteractor approachesRepository() {
      return ProvideRepositoryFactory.proxyProvideRepositoryWith(
          approachesModule, bffAdapterProvider.get());
    }

    /**
     * Presenter built from an approaches repository, an SbsRepository, approaches analytics and a
     * LaTeX reporter, each obtained anew; ApproachesFragment and FormulaPreviewFragment use the
     * same recipe.
     */
    private ApproachesPresenter approachesPresenter() {
      return ProvidePresenterFactory.proxyProvidePresenterWith(
          approachesModule,
          approachesRepository(),
          sbsRepository(),
          approachesAnalytics(),
          latexAnalyticsReporter());
    }

    /**
     * Returns the KeypadAnalytics from KeypadModule over the analytics service.
     */
    private KeypadAnalytics keyboardListenersController() {
      return KeypadModuleProvideKeypadFactory
          .provideKeypadInstance(keypadModule, analyticsServiceProvider.get());
    }

    /**
     * Here the LaTeX reporter comes from ApproachesModule, not SbsModule.
     */
    private LatexAnalyticsReporter latexAnalyticsReporter() {
      return ProvideLatexAnalyticsReporterFactory
          .proxyProvideLatexAnalyticsReporterWith(
              approachesModule, contextProvider.get(), analyticsServiceProvider.get());
    }

    /**
     * RendererAnalytics over the analytics service; new per call.
     */
    private RendererAnalytics rendererAnalytics() {
      return RendererAnalyticsFactory.createWithService(analyticsServiceProvider.get());
    }

    /**
     * SbsRepository, same recipe as in the other four subcomponents.
     */
    private SbsRepository sbsRepository() {
      return SbsRepository_Factory.proxyProvideSbsRepository(
          providersModule,
          contextProvider.get(),
          bffAdapterProvider.get(),
          accessManagerProvider.get());
    }

    /**
     * ApproachesAnalytics from the module.
     */
    private ApproachesAnalytics approachesAnalytics() {
      return ProvideAnalyticsFactory.proxyProvideAnalyticsWith(
          approachesModule, analyticsServiceProvider.get());
    }

    /**
     * approachesAnalytics() runs twice per injection, once inside the presenter and once for the
     * approach tracker member, so each gets its own module call.
     */
    private LatexKeypadFragment injectLatexKeypadFragment(LatexKeypadFragment instance) {
      LatexKeypadFragmentMembersInjector.injectApproaches(instance, approachesPresenter());
      LatexKeypadFragmentMembersInjector.injectKeypadAnalytics(
          instance, keyboardListenersController());
      LatexKeypadFragmentMembersInjector.injectRendererAnalytics(instance, rendererAnalytics());
      LatexKeypadFragmentMembersInjector.injectApproachTracker(instance, approachesAnalytics());
      return instance;
    }

    @Override
    public void inject(LatexKeypadFragment instance) {
      injectLatexKeypadFragment(instance);
    }
  }

  /**
   * Defaults ApproachesModule and ProvidersModule; no KeypadModule is needed here.
   */
  private final class FormulaPreviewFragmentSubcomponentBuilder
      extends FormulaPreviewFragmentModule.FormulaPreviewFragmentSubcomponent.Builder {
    private ApproachesModule approachesModule;

    private ProvidersModule providersModule;

    private FormulaPreviewFragment seedInstance;

    @Override
    public FormulaPreviewFragmentModule.FormulaPreviewFragmentSubcomponent build() {
      if (approachesModule == null) {
        this.approachesModule = new ApproachesModule();
      }
      if (providersModule == null) {
        this.providersModule = new ProvidersModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(
            FormulaPreviewFragment.class.getCanonicalName() + " must be set");
      }
      return new FormulaPreviewFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FormulaPreviewFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class FormulaPreviewFragmentSubcomponentImpl
      implements FormulaPreviewFragmentModule.FormulaPreviewFragmentSubcomponent {
    private ApproachesModule approachesModule;

    private ProvidersModule providersModule;

    private FormulaPreviewFragmentSubcomponentImpl(
        FormulaPreviewFragmentSubcomponentBuilder builder) {
      this.approachesModule = builder.approachesModule;
      this.providersModule = builder.providersModule;
    }

    private ApproachesInteractor approachesRepository() {
      return ProvideRepositoryFactory.proxyProvideRepositoryWith(
          approachesModule, bffAdapterProvider.get());
    }

    /**
     * Same presenter recipe as the keypad fragment.
     */
    private ApproachesPresenter approachesPresenter() {
      return ProvidePresenterFactory.proxyProvidePresenterWith(
          approachesModule,
          approachesRepository(),
          sbsRepository(),
          approachesAnalytics(),
          latexAnalyticsReporter());
    }

    /**
     * CameraAnalytics for the preview, new per injection.
     */
    private CameraAnalytics cameraAnalytics() {
      return CameraAnalytics_Factory.newCameraAnalytics(analyticsServiceProvider.get());
    }

    private LatexAnalyticsReporter latexAnalyticsReporter() {
      return ProvideLatexAnalyticsReporterFactory
          .proxyProvideLatexAnalyticsReporterWith(
              approachesModule, contextProvider.get(), analyticsServiceProvider.get());
    }

    private RendererAnalytics rendererAnalytics() {
      return RendererAnalyticsFactory.createWithService(analyticsServiceProvider.get());
    }

    private SbsRepository sbsRepository() {
      return SbsRepository_Factory.proxyProvideSbsRepository(
          providersModule,
          contextProvider.get(),
          bffAdapterProvider.get(),
          accessManagerProvider.get());
    }

    private ApproachesAnalytics approachesAnalytics() {
      return ProvideAnalyticsFactory.proxyProvideAnalyticsWith(
          approachesModule, analyticsServiceProvider.get());
    }

    /**
     * Four members: camera analytics, approaches tracker, renderer tracker, and the approaches
     * presenter as solver; approaches analytics again comes from two separate calls.
     */
    private FormulaPreviewFragment injectFormulaPreviewFragment(FormulaPreviewFragment instance) {
      FormulaPreviewFragmentInjector.injectAnalytics(instance, cameraAnalytics());
      FormulaPreviewFragmentInjector.injectApproachesTracker(
          instance, approachesAnalytics());
      FormulaPreviewFragmentInjector.injectRendererTracker(instance, rendererAnalytics());
      FormulaPreviewFragmentInjector.injectSolver(
          instance, approachesPresenter());
      return instance;
    }

    @Override
    public void inject(FormulaPreviewFragment instance) {
      injectFormulaPreviewFragment(instance);
    }
  }

  /**
   * Defaults CameraModule; the seed is required and, unlike in most subcomponents, is read later
   * by the subcomponent.
   */
  private final class CameraFragmentSubcomponentBuilder
      extends CameraFragmentModule.CameraFragmentSubcomponent.Builder {
    private CameraModule cameraModule;

    private CameraFragment seedInstance;

    @Override
    public CameraFragmentModule.CameraFragmentSubcomponent build() {
      if (cameraModule == null) {
        this.cameraModule = new CameraModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(
            CameraFragment.class.getCanonicalName() + " must be set");
      }
      return new CameraFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CameraFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class CameraFragmentSubcomponentImpl
      implements CameraFragmentModule.CameraFragmentSubcomponent {
    private CameraModule cameraModule;

    /**
     * Kept because the camera view binding is produced from the fragment being injected.
     */
    private CameraFragment seedInstance;

    private CameraFragmentSubcomponentImpl(CameraFragmentSubcomponentBuilder builder) {
      this.cameraModule = builder.cameraModule;
      this.seedInstance = builder.seedInstance;
    }

    /**
     * Same OCR chain as the edit-picture screen.
     */
    private ImageTextRecognizer imageTextRecognizer() {
      return ImageTextRecognizer_Factory.newInstance(
          mediaApiClientProvider.get(),
          sightApi(),
          configDataProvider.get(),
          ocrRequestMonitor());
    }

    /**
     * The monitor reports through its own CameraAnalytics call.
     */
    private OcrRequestMonitor ocrRequestMonitor() {
      return CameraModule_ProvideOcrRequestMonitorFactory.proxyProvideOcrRequestMonitor(
          cameraModule, cameraAnalytics());
    }

    /**
     * Trace for one CameraFragment f: the map lookup returns this builder, seedInstance stores f,
     * build copies f into this subcomponent, cameraView() passes f to the camera module, and the
     * resulting view goes into the presenter that f then receives as its OCR presenter.
     */
    private CameraContract.Presenter cameraPresenter() {
      return CameraModule_ProvideOCRPresenterFactory.proxyProvideOCRPresenter(
          cameraModule,
          contextProvider.get(),
          cameraView(),
          imageTextRecognizer(),
          cameraAnalytics());
    }

    private SightApi sightApi() {
      return CameraModule_ProvideSightAnalyzeApiFactory.proxyProvideSightAnalyzeApi(
          cameraModule, apiClientProvider.get());
    }

    /**
     * Passes the seeded fragment to the camera module, the only place a seed is used after build.
     */
    private CameraContract.View cameraView() {
      return CameraModule_ProvideOCRViewFactory.proxyProvideOCRView(cameraModule, seedInstance);
    }

    private CameraAnalytics cameraAnalytics() {
      return CameraAnalytics_Factory.newCameraAnalytics(analyticsServiceProvider.get());
    }

    /**
     * cameraAnalytics() is called three times per injection, for the monitor, the presenter and
     * this member; nothing here shares their results.
     */
    private CameraFragment injectCameraFragment(CameraFragment instance) {
      CameraFragment_MembersInjector.injectOcrPresenter(instance, cameraPresenter());
      CameraFragment_MembersInjector.injectCameraAnalytics(instance, cameraAnalytics());
      return instance;
    }

    @Override
    public void inject(CameraFragment instance) {
      injectCameraFragment(instance);
    }
  }

  /**
   * Seed-only builder.
   */
  private final class CameraPermissionFragmentSubcomponentBuilder
      extends CameraPermissionFragmentModule.CameraPermissionFragmentSubcomponent.Builder {
    private CameraPermissionFragment seedInstance;

    @Override
    public CameraPermissionFragmentModule.CameraPermissionFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            CameraPermissionFragment.class.getCanonicalName() + " must be set");
      }
      return new CameraPermissionFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CameraPermissionFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class CameraPermissionFragmentSubcomponentImpl
      implements CameraPermissionFragmentModule.CameraPermissionFragmentSubcomponent {
    private CameraPermissionFragmentSubcomponentImpl(
        CameraPermissionFragmentSubcomponentBuilder builder) {}

    /**
     * New PermissionAnalytics per injection, the fragment's only member.
     */
    private PermissionAnalytics permissionAnalytics() {
      return PermissionAnalyticsFactory.create(analyticsServiceProvider.get());
    }

    private CameraPermissionFragment injectCameraPermissionFragment(
        CameraPermissionFragment instance) {
      CameraPermissionFragmentMembersInjector.injectAnalytics(
          instance, permissionAnalytics());
      return instance;
    }

    @Override
    public void inject(CameraPermissionFragment instance) {
      injectCameraPermissionFragment(instance);
    }
  }

  /**
   * Defaults ApproachesModule and ProvidersModule.
   */
  private final class ApproachesFragmentSubcomponentBuilder
      extends ApproachesFragmentModule.ApproachesFragmentSubcomponent.Builder {
    private ApproachesModule approachesModule;

    private ProvidersModule providersModule;

    private ApproachesFragment seedInstance;

    @Override
    public ApproachesFragmentModule.ApproachesFragmentSubcomponent build() {
      if (approachesModule == null) {
        this.approachesModule = new ApproachesModule();
      }
      if (providersModule == null) {
        this.providersModule = new ProvidersModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(
            ApproachesFragment.class.getCanonicalName() + " must be set");
      }
      return new ApproachesFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ApproachesFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ApproachesFragmentSubcomponentImpl
      implements ApproachesFragmentModule.ApproachesFragmentSubcomponent {
    private ApproachesModule approachesModule;

    private ProvidersModule providersModule;

    private ApproachesFragmentSubcomponentImpl(ApproachesFragmentSubcomponentBuilder builder) {
      this.approachesModule = builder.approachesModule;
      this.providersModule = builder.providersModule;
    }

    private ApproachesInteractor approachesRepository() {
      return ProvideRepositoryFactory.proxyProvideRepositoryWith(
          approachesModule, bffAdapterProvider.get());
    }

    /**
     * Same presenter recipe as the keypad and preview fragments.
     */
    private ApproachesPresenter approachesPresenter() {
      return ProvidePresenterFactory.proxyProvidePresenterWith(
          approachesModule,
          approachesRepository(),
          sbsRepository(),
          approachesAnalytics(),
          latexAnalyticsReporter());
    }

    private LatexAnalyticsReporter latexAnalyticsReporter() {
      return ProvideLatexAnalyticsReporterFactory
          .proxyProvideLatexAnalyticsReporterWith(
              approachesModule, contextProvider.get(), analyticsServiceProvider.get());
    }

    private SbsRepository sbsRepository() {
      return SbsRepository_Factory.proxyProvideSbsRepository(
          providersModule,
          contextProvider.get(),
          bffAdapterProvider.get(),
          accessManagerProvider.get());
    }

    private ApproachesAnalytics approachesAnalytics() {
      return ProvideAnalyticsFactory.proxyProvideAnalyticsWith(
          approachesModule, analyticsServiceProvider.get());
    }

    /**
     * Context, bundle store as cache, presenter and analytics; approaches analytics again comes
     * from two separate calls.
     */
    private ApproachesFragment injectApproachesFragment(ApproachesFragment instance) {
      ApproachesFragment_MembersInjector.injectContext(instance, contextProvider.get());
      ApproachesFragment_MembersInjector.injectCache(instance, bundleStoreProvider.get());
      ApproachesFragment_MembersInjector.injectPresenter(instance, approachesPresenter());
      ApproachesFragment_MembersInjector.injectAnalytics(instance, approachesAnalytics());
      return instance;
    }

    @Override
    public void inject(ApproachesFragment instance) {
      injectApproachesFragment(instance);
    }
  }

  /**
   * Seed-only builder; the subcomponent sets the same two members as the component-level
   * injectBackdoor.
   */
  private final class BackdoorPreferenceFragmentSubcomponentBuilder
      extends BackdoorFragmentModule.BackdoorFragmentSubcomponent.Builder {
    private BackdoorPreferenceFragment seedInstance;

    @Override
    public BackdoorFragmentModule.BackdoorFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            BackdoorPreferenceFragment.class.getCanonicalName() + " must be set");
      }
      return new BackdoorPreferenceFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BackdoorPreferenceFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class BackdoorPreferenceFragmentSubcomponentImpl
      implements BackdoorFragmentModule.BackdoorFragmentSubcomponent {
    private BackdoorPreferenceFragmentSubcomponentImpl(
        BackdoorPreferenceFragmentSubcomponentBuilder builder) {}

    /**
     * User service and rate-us manager, identical to the component's own
     * injectBackdoorPreferenceFragment, so both paths give the fragment the same members only
     * while both are edited together.
     */
    private BackdoorPreferenceFragment injectBackdoorPreferenceFragment(
        BackdoorPreferenceFragment instance) {
      BackdoorPreferenceFragmentInjector.injectUserService(
          instance, UserServiceProvider.provideUserService(appModule2));
      BackdoorPreferenceFragmentInjector.injectRateAppDialogHelper(
          instance, rateUsManagerProvider.get());
      return instance;
    }

    @Override
    public void inject(BackdoorPreferenceFragment instance) {
      injectBackdoorPreferenceFragment(instance);
    }
  }
}
