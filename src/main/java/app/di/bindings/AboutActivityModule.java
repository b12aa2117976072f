/*
 * Registers a subcomponent that injects AboutActivity, keyed by AboutActivity.class in the
 * Activity injector map. It lists no modules, so it sees only bindings from its parent component.
 */
package app.di.bindings;

import android.app.Activity;

import com.pelnenix.math.features.about.AboutActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AboutActivityModule.AboutActivitySubcomponent.class)
public abstract class AboutActivityModule {

  private AboutActivityModule() {}

  @Subcomponent
  public interface AboutActivitySubcomponent extends AndroidInjector<AboutActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AboutActivity>{

    }

  }

  /**
   * The same AboutActivity key comes from contributeAboutActivity in ActivityAndFragmentModule, so
   * one component can install only one of these two modules.
   */
  @Binds
  @IntoMap
  @ActivityKey(AboutActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAboutActivity(AboutActivitySubcomponent.Builder builder);

}
