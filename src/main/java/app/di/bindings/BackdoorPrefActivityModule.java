/*
 * Binds a Builder for a module-less subcomponent as the injector factory of BackdoorPrefActivity.
 * At injection time, the map lookup by class hands back this Builder, which is seeded with the
 * activity, builds the subcomponent and injects the activity.
 */
package app.di.bindings;

import android.app.Activity;

import com.pelnenix.math.features.backdoor.BackdoorPrefActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BackdoorPrefActivityModule.BackdoorPrefActivitySubcomponent.class)
public abstract class BackdoorPrefActivityModule {

  private BackdoorPrefActivityModule() {}

  @Subcomponent
  public interface BackdoorPrefActivitySubcomponent extends AndroidInjector<BackdoorPrefActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BackdoorPrefActivity>{

    }

  }

  /**
   * Uses the same key as contributeBackdoorPrefActivity, so only one of the two modules may be
   * installed in a component.
   */
  @Binds
  @IntoMap
  @ActivityKey(BackdoorPrefActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindBackdoorPrefActivity(BackdoorPrefActivitySubcomponent.Builder builder);

}
