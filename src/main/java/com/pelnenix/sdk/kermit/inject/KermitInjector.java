/*
 * Declares the injection entry points for the kermit package. Each inject overload takes one kind
 * of target and sets its dependencies, and KermitModule is the only source of bindings. The
 * @Singleton scope lets the module's @Singleton methods be cached once per injector instance.
 */
package com.pelnenix.sdk.kermit.inject;

import com.pelnenix.sdk.kermit.PayPalNativeActivity;
import com.pelnenix.sdk.kermit.KermitActivityDelegate;
import com.pelnenix.sdk.kermit.KermitWebView2;
import com.pelnenix.sdk.kermit.LightKermitWebView;
import com.pelnenix.sdk.kermit.MobileApiFragment;
import com.pelnenix.sdk.kermit.cordova.AuthenticationPlugin;
import com.pelnenix.sdk.kermit.cordova.ContestAuthenticationPlugin;
import com.pelnenix.sdk.kermit.cordova.PelnenixCordovaSharePlugin;
import com.pelnenix.sdk.kermit.cordova.LoggingPlugin;
import com.pelnenix.sdk.kermit.cordova.MessagingPlugin;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {KermitModule.class})
public interface KermitInjector {

    void inject(KermitActivityDelegate kermitManager);

    void inject(PelnenixCordovaSharePlugin sharePlugin);

    void inject(LoggingPlugin loggingPlugin);

    void inject(AuthenticationPlugin authenticationPlugin);

    void inject(LightKermitWebView lightKermitWebView);

    void inject(KermitWebView2 kermitWebView);

    void inject(MobileApiFragment mobileApiFragment);

    void inject(ContestAuthenticationPlugin contestAuthenticationPlugin);

    void inject(PayPalNativeActivity payPalNativeActivity);

    void inject(MessagingPlugin messagingPlugin);

    void inject(com.pelnenix.mobileapi.navigation.CheckoutPagePresenter mobilePresenter);
  // Interface fields are implicitly public static final. This one lists the single module the
  // component is built from.
  Class<?>[] MODULES = {KermitModule.class};

}
