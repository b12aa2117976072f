/*
 * Lets FormulaPreviewFragment be injected through the support fragment injector map. Its class is
 * the map key and a subcomponent builder is the value. That subcomponent's graph holds the
 * fragment plus ApproachesModule's bindings, on top of those of the component that installs this
 * module.
 */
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
@Module(subcomponents = FormulaPreviewFragmentModule.FormulaPreviewFragmentSubcomponent.class)
public abstract class FormulaPreviewFragmentModule {

  /**
   * Never instantiated; Dagger reads only the declarations.
   */
  private FormulaPreviewFragmentModule() {}

  /**
   * A new instance of this graph is built each time a FormulaPreviewFragment is injected.
   */
  @Subcomponent(modules = {ApproachesModule.class})
  public interface FormulaPreviewFragmentSubcomponent extends AndroidInjector<FormulaPreviewFragment> {

    // Dagger generates the builder; seedInstance receives the fragment being injected.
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
  abstract AndroidInjector.Factory<? extends Fragment> bindFormulaPreviewFragment(FormulaPreviewFragmentSubcomponent.Builder builder);

}
