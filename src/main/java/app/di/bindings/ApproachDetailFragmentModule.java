package app.di.bindings;

import androidx.fragment.app.Fragment;

import app.math.formula.preview.FormulaPreviewFragment;

import com.pelnenix.math.features.approaches.ApproachesModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Injects FormulaPreviewFragment through a subcomponent that installs ApproachesModule.
 */
@Module(subcomponents = ApproachDetailFragmentModule.ApproachDetailFragmentSubcomponent.class)
public abstract class ApproachDetailFragmentModule {

  private ApproachDetailFragmentModule() {}

  @Subcomponent(modules = {ApproachesModule.class})
  public interface ApproachDetailFragmentSubcomponent extends AndroidInjector<FormulaPreviewFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FormulaPreviewFragment>{

    }

  }

  /**
   * Adds the builder as the fragment map's factory for FormulaPreviewFragment; only one entry per
   * key is allowed.
   */
  @Binds
  @IntoMap
  @FragmentKey(FormulaPreviewFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindApproachDetailFragment(ApproachDetailFragmentSubcomponent.Builder builder);

}
