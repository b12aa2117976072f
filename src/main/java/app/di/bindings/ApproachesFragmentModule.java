/*
 * Registers an injector for ApproachesFragment in the androidx Fragment map. The subcomponent
 * installs ProvidersModule and ApproachesModule on top of its parent's bindings, and the @Binds
 * method maps ApproachesFragment.class to the subcomponent's Builder.
 */
package app.di.bindings;

import androidx.fragment.app.Fragment;

import app.math.di.ProvidersModule;

import com.pelnenix.math.features.approaches.ApproachesFragment;
import com.pelnenix.math.features.approaches.ApproachesModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ApproachesFragmentModule.ApproachesFragmentSubcomponent.class)
public abstract class ApproachesFragmentModule {

  private ApproachesFragmentModule() {}

  @Subcomponent(modules = {ProvidersModule.class, ApproachesModule.class})
  public interface ApproachesFragmentSubcomponent extends AndroidInjector<ApproachesFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ApproachesFragment>{

    }

  }

  /**
   * FragmentKey from dagger.android.support keys the androidx Fragment map declared by
   * AndroidSupportInjectionModule. Installing this module next to contributeApproachesFragment
   * would register the same key twice.
   */
  @Binds
  @IntoMap
  @FragmentKey(ApproachesFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindApproachesFragment(ApproachesFragmentSubcomponent.Builder builder);

}
