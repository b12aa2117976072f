/*
 * Binds an injector for WhyDialogFragment whose subcomponent installs SbsModule. The Builder is
 * placed in the androidx Fragment map under WhyDialogFragment.class.
 */
package app.di.bindings;

import androidx.fragment.app.Fragment;

import com.pelnenix.math.features.sbs.di.SbsModule;
import com.pelnenix.math.features.why.WhyDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = WhyFragmentModule.WhyFragmentSubcomponent.class)
public abstract class WhyFragmentModule {

  private WhyFragmentModule() {}

  @Subcomponent(modules = {SbsModule.class})
  public interface WhyFragmentSubcomponent extends AndroidInjector<WhyDialogFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<WhyDialogFragment>{

    }

  }

  /**
   * The key is WhyDialogFragment.class whatever the method is called; contributeWhyFragment
   * registers the same key.
   */
  @Binds
  @IntoMap
  @FragmentKey(WhyDialogFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindWhyFragment(WhyFragmentSubcomponent.Builder builder);

}
