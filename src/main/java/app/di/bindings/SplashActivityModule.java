/*
 * Registers SplashActivity's injector in the Activity map through a subcomponent that lists no
 * modules, so it relies only on bindings from its parent component.
 */
package app.di.bindings;

import android.app.Activity;

import com.pelnenix.math.features.splash.SplashActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SplashActivityModule.SplashActivitySubcomponent.class)
public abstract class SplashActivityModule {

  private SplashActivityModule() {}

  @Subcomponent
  public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SplashActivity>{

    }

  }

  /**
   * The same key comes from contributeSplashActivity, so this module and ActivityAndFragmentModule
   * cannot share a component.
   */
  @Binds
  @IntoMap
  @ActivityKey(SplashActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindSplashActivity(SplashActivitySubcomponent.Builder builder);

}
