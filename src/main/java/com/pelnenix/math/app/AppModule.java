/*
 * Dagger module that supplies app-wide singletons. The application Context and the default
 * SharedPreferences come from MathApplication's static instance, and the config objects come from
 * ConfigRegistry. It also supplies the default EventBus, a new FeatureConfiguration, and a
 * LocalRateUsManager built from the injected Context and RateAppAnalytics.
 */
package com.pelnenix.math.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.math.analytics.LocalRateUsManager;
import app.math.analytics.RateAppAnalytics;

import com.pelnenix.config.ConfigData;
import com.pelnenix.config.Foundation;
import com.pelnenix.featureconfiguration.FeatureConfiguration;

import app.analytics.ConfigRegistry;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Module
public class AppModule {
  @Provides
  @Singleton
  public Context provideContext() {
    // getInstance returns null until MathApplication.onCreate has stored the instance, and the
    // generated factory's null check would then throw.
    return MathApplication.getInstance();
  }

  @Provides
  @Singleton
  public SharedPreferences provideSharedPreferences() {
    return PreferenceManager.getDefaultSharedPreferences(MathApplication.getInstance());
  }

  @Provides
  @Singleton
  public Foundation provideFoundation() {
    return ConfigRegistry.getFoundation();
  }

  @Provides
  @Singleton
  public ConfigData provideConfigData() {
    // The registry result is cast, so any object that is not a ConfigData throws
    // ClassCastException here.
    return (ConfigData) ConfigRegistry.getConfigData();
  }

  @Provides
  @Singleton
  public EventBus provideEventBus() {
    return EventBus.getDefault();
  }

  @Provides
  @Singleton
  public FeatureConfiguration provideFeatureConfiguration() {
    return  new FeatureConfiguration();
  }

  @Provides
  @Singleton
  public LocalRateUsManager provideLocalRateUsManager(Context context, RateAppAnalytics rateAppAnalytics) {
    return new LocalRateUsManager(context, rateAppAnalytics);
  }
}
