/*
 * Gives PelnenixKermitActivity a subcomponent with no modules of its own, so everything it injects
 * comes from the parent graph. The Builder is what the map lookup returns; seeded with the
 * activity, it builds the subcomponent and injects it.
 */
package app.di.bindings;

import android.app.Activity;

import com.pelnenix.math.kermit.PelnenixKermitActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers the PelnenixKermitActivity injector in the Activity map.
 */
@Module(subcomponents = PelnenixKermitActivityModule.PelnenixKermitActivitySubcomponent.class)
public abstract class PelnenixKermitActivityModule {

  private PelnenixKermitActivityModule() {}

  @Subcomponent
  public interface PelnenixKermitActivitySubcomponent extends AndroidInjector<PelnenixKermitActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PelnenixKermitActivity>{

    }

  }

  /**
   * The key duplicates contributePelnenixKermitActivity in ActivityAndFragmentModule; a component
   * holding both modules fails to compile.
   */
  @Binds
  @IntoMap
  @ActivityKey(PelnenixKermitActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindPelnenixKermitActivity(PelnenixKermitActivitySubcomponent.Builder builder);

}
