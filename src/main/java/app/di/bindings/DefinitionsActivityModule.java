/*
 * Registers an injector for DefinitionsActivity whose subcomponent installs SbsModule. The Builder
 * is bound into the Activity map under DefinitionsActivity.class, so this module matches
 * contributeDefinitionsActivity in ActivityAndFragmentModule.
 */
package app.di.bindings;

import android.app.Activity;

import com.pelnenix.math.features.definitions.DefinitionsActivity;
import com.pelnenix.math.features.sbs.di.SbsModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DefinitionsActivityModule.DefinitionsActivitySubcomponent.class)
public abstract class DefinitionsActivityModule {

  private DefinitionsActivityModule() {}

  @Subcomponent(modules = {SbsModule.class})
  public interface DefinitionsActivitySubcomponent extends AndroidInjector<DefinitionsActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DefinitionsActivity>{

    }

  }

  /**
   * Installing this module together with ActivityAndFragmentModule would put the
   * DefinitionsActivity key in the map twice, which Dagger rejects.
   */
  @Binds
  @IntoMap
  @ActivityKey(DefinitionsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindDefinitionsActivity(DefinitionsActivitySubcomponent.Builder builder);

}
