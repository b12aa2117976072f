/*
 * The math app's concrete Kermit web activity. It fills the base class's hooks: account, cart and
 * product-detail options come from MathNavigation, the presenters come from
 * MathKermitHandlerFactory, a commerce Cordova plugin is registered, and the fallback intent opens
 * HomeActivity. Two hooks only log a warning, and createPageEntry returns null. Dependencies are
 * injected before super.onCreate runs.
 */
package com.pelnenix.math.kermit;

import android.content.Intent;
import android.os.Bundle;

import app.analytics.ConfigRegistry;

import com.pelnenix.config.ConfigData;
import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.math.kermit.plugin.CommercePlugin;
import com.pelnenix.mobileapi.BasePelnenixKermitActivity;
import com.pelnenix.mobileapi.KermitActivityModule;
import com.pelnenix.sdk.kermit.NavigateOptions;
import com.pelnenix.sdk.kermit.PageEntry;
import com.pelnenix.sdk.log.Logger;

import dagger.android.AndroidInjection;

import java.util.Map;

import org.apache.cordova.CordovaPlugin;

public class PelnenixKermitActivity extends BasePelnenixKermitActivity {

    @Override
    public NavigateOptions getAccountOptions() {
        // Passes an explicit config, which the one-argument overload would also read from
        // ConfigRegistry.
        return MathNavigation.createMyAccountOptions(this, (ConfigData) ConfigRegistry.getConfigData());
    }

    @Override
    public NavigateOptions getCartOptions() {
        return MathNavigation.shoppingCartOptions(this);
    }

    @Override
    protected KermitActivityModule createActivityModule() {
        return new MathKermitHandlerFactory();
    }


    @Override
    protected PageEntry createPageEntry() {
        Logger.w("Math PelnenixKermitActivity should support PdpPresenter");
        // Null is returned after the warning, so any caller of createPageEntry must cope with a
        // missing page entry.
        return null;
    }

    @Override
    protected void registerPlugins(Map<String, Class<? extends CordovaPlugin>> plugins) {
        // The plugin is registered under this key name.
        plugins.put("PelnenixCordovaCommercePlugin", CommercePlugin.class);
    }

    @Override
    protected void onPostInject() {
        // Only logs. No post-injection setup is done.
        Logger.w("Math PelnenixKermitActivity do not support Books Promotions");
    }

    @Override
    protected Intent createIntent() {
        return new Intent(this, HomeActivity.class);
    }

    @Override
    public NavigateOptions buildKermitOptions(String isbn13, String isbn10) {
        return MathNavigation.productDetailOptions(isbn13, isbn10);
    }

    @Override
    protected final void inject() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so that the injected members are already set when
        // the base class's creation code runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }
}
