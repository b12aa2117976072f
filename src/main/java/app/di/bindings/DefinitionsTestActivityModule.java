/*
 * Supplies a module-less subcomponent for DefinitionsTestActivity and binds its Builder as that
 * activity's injector factory. The Activity map returns the Builder when the activity requests
 * injection.
 */
package app.di.bindings;

import android.app.Activity;

import com.pelnenix.math.features.backdoor.definitions.DefinitionsTestActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DefinitionsTestActivityModule.DefinitionsTestActivitySubcomponent.class)
public abstract class DefinitionsTestActivityModule {

  private DefinitionsTestActivityModule() {}

  @Subcomponent
  public interface DefinitionsTestActivitySubcomponent extends AndroidInjector<DefinitionsTestActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DefinitionsTestActivity>{

    }

  }

  /**
   * The key matches contributeDefinitionsTestActivity, so one component may install only this
   * module or ActivityAndFragmentModule, not both.
   */
  @Binds
  @IntoMap
  @ActivityKey(DefinitionsTestActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindDefinitionsTestActivity(DefinitionsTestActivitySubcomponent.Builder builder);

}
