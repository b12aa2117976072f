/*
 * Registers an injector for ThirdPageFragment in the androidx Fragment map. Its subcomponent
 * installs OnboardingModule, as contributeThirdPageFragment does, and the Builder is bound under
 * ThirdPageFragment.class.
 */
package app.di.bindings;

import androidx.fragment.app.Fragment;

import com.pelnenix.math.features.onboarding.OnboardingModule;
import com.pelnenix.math.features.onboarding.pages.ThirdPageFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ThirdPageFragmentModule.ThirdPageFragmentSubcomponent.class)
public abstract class ThirdPageFragmentModule {

  private ThirdPageFragmentModule() {}

  @Subcomponent(modules = {OnboardingModule.class})
  public interface ThirdPageFragmentSubcomponent extends AndroidInjector<ThirdPageFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ThirdPageFragment>{

    }

  }

  /**
   * FragmentKey comes from dagger.android.support, so the entry goes to the support Fragment map.
   * A second entry for ThirdPageFragment, such as the one in ActivityAndFragmentModule, would
   * collide.
   */
  @Binds
  @IntoMap
  @FragmentKey(ThirdPageFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindThirdPageFragment(ThirdPageFragmentSubcomponent.Builder builder);

}
