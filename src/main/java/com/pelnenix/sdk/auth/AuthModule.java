/*
 * Wires the auth layer for Dagger: API clients over PelnenixAPIClient, the cookie bridge, request
 * resolvers, auth listeners, the social login helpers and AuthServicesImpl. Every binding except
 * provideAccountManager is a singleton, so each is built once per component. Several bindings
 * return an injected object under another type or name instead of building one; SessionStore, for
 * example, is exposed again as UserService and as Identifiable. The auth resolver chosen here goes
 * into the resolver list, where it follows the terms-of-service resolver.
 */
package com.pelnenix.sdk.auth;

import android.accounts.AccountManager;
import android.content.Context;

import app.access.AccessManager;
import app.analytics.ConfigManager;
import app.analytics.ConfigRegistry;
import app.analytics.ConfigSettings;
import app.prefs.PreferenceStore;

import com.pelnenix.sdk.access.AccessApi;
import com.pelnenix.sdk.access.AccessApiClient;
import com.pelnenix.sdk.access.AccessDetailsService;
import com.pelnenix.sdk.analytics.AuthAnalytics;
import com.pelnenix.sdk.analytics.SocialAuthAnalytics;
import com.pelnenix.sdk.auth.api.AuthEventPublisher;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.auth.api.impl.AuthServicesImpl;
import com.pelnenix.sdk.auth.api.impl.facebook.FacebookAuthHelper;
import com.pelnenix.sdk.auth.api.impl.google.GoogleAuthHelper;
import com.pelnenix.sdk.auth.hook.HooksManager;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;
import com.pelnenix.sdk.network.cheggapiclient.RequestResolver;
import com.pelnenix.sdk.tos.TosResolver;
import com.pelnenix.sdk.utils.PelnenixCookieManager;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

/**
 * Dependency Injection module for auth package.
 *
 */
@Module
public class AuthModule {

  /**
   * Fixed when the module is constructed. Only provideAccessDetailsService reads it, and it passes
   * this same list reference to the service.
   */
  private List<String> scopes;

  public AuthModule(List<String> scopes) {
    this.scopes = scopes;
  }

  @Provides
  @Singleton
  PelnenixAuthApi provideAuthApiClient(PelnenixAPIClient client) {
    return new PelnenixAuthApi(client);
  }

  @Provides
  @Singleton
  UserInfoService provideCredentialsApi(PelnenixAPIClient client) {
    return new UserInfoApiClient(client);
  }

  @Provides
  @Singleton
  SuperAuthBridge provideCookieAuthHandler(UserService userService,
                                               SessionStore mSuperAuthTokenStore,
                                               PelnenixCookieManager cookieManager,
                                               EventBus eventBus) {
    return new SuperAuthBridge(userService, mSuperAuthTokenStore, cookieManager, eventBus);
  }

  @Provides
  @Singleton
  AccessApi provideAccessApi(PelnenixAPIClient client, UserService userService) {
    return new AccessApiClient(client, userService);
  }

  @Provides
  public AccountManager provideAccountManager(Context context) {
    // This binding is unscoped, so each injection calls AccountManager.get again for the given
    // Context.
    return AccountManager.get(context);
  }

  @Provides
  @Singleton
  @Named("authResolver")
  RequestResolver provideAuthResolver(OAuthResolver oAuthResolver, SuperAuthResolver superAuthResolver) {
    // The flag is read once, when this singleton is first built, so a later change does not switch
    // resolvers inside that component. Both resolvers are still constructed, because Dagger must
    // supply both parameters before this method runs.
    return ConfigRegistry.getFoundation().getIsSuperAuthEnabled() ? superAuthResolver : oAuthResolver;
  }

  @Provides
  @Singleton
  public List<RequestResolver> provideRequestResolvers(
          @Named("TOSResolver") RequestResolver tOSResolver,
          @Named("authResolver") RequestResolver authResolver
  ) {
    // Order is kept: the terms-of-service resolver comes first and the auth resolver second, and
    // anything that iterates the list sees them in that order.
    List<RequestResolver> resolvers = new ArrayList<>();
    resolvers.add(tOSResolver);
    resolvers.add(authResolver);
    return resolvers;
  }

    @Provides
    @Singleton
    public List<AuthTask> provideAuthListeners(SuperAuthBridge superAuthBridge, AccessManager accessManager) {
        // The cookie bridge goes ahead of AccessManager, so code that walks the list in order
        // reaches the bridge first.
        List<AuthTask> listeners = new ArrayList<>();
        listeners.add(superAuthBridge);
        listeners.add(accessManager);
        return listeners;
    }

    @Provides
    @Singleton
    public AccessDetailsService provideAccessDetailsService(AccessApi accessApi, PreferenceStore preferenceStore) {
        // The access service receives the scope list that was given to this module's constructor.
        return new AccessDetailsService(accessApi, preferenceStore, scopes);
    }

    @Provides
    @Singleton
    public HooksManager provideAuthRepository(ConfigManager configManager) {
        return new HooksManager(configManager);
    }

  @Provides
  @Singleton
  public AuthEventPublisher provideAuthEventHub(EventBus eventBus) {
    return new AuthEventPublisher(eventBus);
  }

  @Provides
  @Singleton
  public FacebookAuthHelper provideAuthHelper(FacebookAuthManager facebookAuthManager, AuthServices authServices, SocialAuthAnalytics socialAuthAnalytics, SessionStore userService) {
    // The SessionStore parameter named userService fills the helper's session argument.
    return new FacebookAuthHelper(facebookAuthManager, authServices, socialAuthAnalytics, userService);
  }

  @Provides
  @Singleton
  public GoogleAuthHelper provideGoogleAuthHelper(AuthServices authServices, ConfigSettings appConfig, SocialAuthAnalytics analyticsEvents, SessionStore sessionManager) {
    return new GoogleAuthHelper(authServices, appConfig, analyticsEvents, sessionManager);
  }

    @Provides
    @Singleton
    public AuthServices provideAuthServices(AuthEventPublisher authEventPublisher, HooksManager hooksManager,
                                    SuperAuthApi superAuthApi, UserInfoService userInfoService, AuthAnalytics authAnalytics,
                                    SessionStore userService, FacebookAuthManager facebookAuthManager) {
        // The foundation config is read from ConfigRegistry directly, not injected, so it is
        // whatever that registry holds when AuthServices is first built.
        return new AuthServicesImpl(authEventPublisher, hooksManager, superAuthApi, userInfoService, authAnalytics, userService, facebookAuthManager,
                ConfigRegistry.getFoundation());
    }

    /**
     * Returns the injected SessionStore unchanged, exposed as Identifiable under
     * "oauth_access_token". No new object is created.
     */
    @Provides
    @Named("oauth_access_token")
    @Singleton
    public Identifiable provideOAuthAccessToken(SessionStore userService) {
        // This method and provideUserService both return their injected SessionStore. When
        // SessionStore is itself bound as a singleton, state set through either type is visible
        // through the other.
        return userService;
    }

    @Provides
    @Named("TOSResolver")
    @Singleton
    public RequestResolver provideTosResolver(TosResolver tosResolver) {
        // Passes the injected TosResolver through under the name that provideRequestResolvers asks
        // for.
        return tosResolver;
    }

  /**
   * Rebinds the injected SessionStore as UserService without wrapping it.
   */
  @Provides
  @Singleton
  public UserService provideUserService(SessionStore userService) {
    return userService;
  }
}
